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

/**
 * The WeChat app answers a WeChat Pay request here; the answer's code goes to the pay screen as the
 * "PAY_ACTION" broadcast ("PAY_CODE", 0 = paid), sent to this app only.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().navigation(ITencentService::class.java)?.wxApi?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(Intent("PAY_ACTION").putExtra("PAY_CODE", resp.errCode).setPackage(packageName))
        }
    }
}
