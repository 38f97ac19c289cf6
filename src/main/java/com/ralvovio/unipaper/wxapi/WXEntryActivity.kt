package com.ralvovio.unipaper.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvovio.unipaper.service.tencent.ITencentService
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import session.UserSession

/**
 * Where the WeChat app answers (the SDK sends to <package>.wxapi.WXEntryActivity): the SDK reads the
 * answer from the intent; a login's answer goes to the login service, a share's is broadcast to the
 * share screen.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().navigation(ITencentService::class.java).wxApi?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            UserSession.loginService.handleWechatResponse(resp)
        } else if (resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            val result = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> "SUCCESS"
                BaseResp.ErrCode.ERR_USER_CANCEL -> "CANCEL"
                else -> "ERROR"
            }
            sendBroadcast(Intent("ACTION_WX_SHARE_RESULT_$result").setPackage(packageName))
        }
    }
}
