/*
 * Turns pay and cancel taps on an order-history row into calls on the fragment's view model, which
 * it reaches through the binder. Paying launches getOrderPayInfo at once on the main dispatcher.
 * Cancelling first asks in a dialog the user cannot dismiss by tapping outside it, and only the
 * confirm button launches cancelOrder.
 */
package app.order

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.ralvovio.unipaper.model.OrderHistoryBean
import com.ralvovio.unipaper.ui.orderhistory.OrderHistoryHolder
import dialog.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderActionHandler(private val binder: OrderHistoryFragment.OrderHistoryBinder<*>) :
    OrderHistoryHolder.OrderActionListener {

    override fun onPayClick(dataDetail: OrderHistoryBean) {
        binder.fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {
            // A null orderIdStr is passed on as an empty string.
            binder.fragment.viewModel.getOrderPayInfo(dataDetail.orderIdStr ?: "")
        }
    }

    override fun onCancelClick(dataDetail: OrderHistoryBean) {
        // The fragment must be attached, because context!! throws when the context is null.
        AlertDialog.Builder(binder.fragment.context!!)
            .apply { params.cancelable = false }
            .setTitle("提示信息")
            .setMessage("您真的要取消这笔订单吗")
            .setNegativeButton("点错了", NoOpDismissListener)
            .setPositiveButton("立刻取消", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    binder.fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {
                        binder.fragment.viewModel.cancelOrder(dataDetail)
                    }
                }
            }).show()
    }

    object NoOpDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
