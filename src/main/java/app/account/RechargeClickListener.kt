package app.account

import android.view.View
import router.JumpRouter

object RechargeClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // ARouter's build(Uri) checks the URI and applies a registered PathReplaceService.
        JumpRouter.navigate("ppaper:///jump/recharge?isLogin=1")
    }
}
