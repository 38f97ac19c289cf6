/*
 * Row click handler: it builds an InputDialog on the list activity and stores it in actionDialog,
 * so that a successful dialogModel update can dismiss it. It then shows the dialog.
 */
package com.ralvovio.unipaper.ui.modifylist

import com.ralvovio.unipaper.model.ModifyBean
import dialog.InputDialog

/**修改订单
 *
 */
class ModifyOrderDelegate(private val holderBinder: ModifyListActivity.HolderBinder<*>) :
    ModifyListHolder.ItemClickListener {

    override fun onItemClick(data: ModifyBean?) {

        with(holderBinder.activity) {
            actionDialog = InputDialog(

                holderBinder.activity,
                object : InputDialog.InputCallback {
                    override fun onConfirm(email: String) {
                        with(mViewModel) {
                            // A null row sends an empty order id.
                            submitOrderModify(email, data?.orderId ?: "")
                        }

                    }
                },

                )
        }

        holderBinder.activity.actionDialog?.show()
    }

}
