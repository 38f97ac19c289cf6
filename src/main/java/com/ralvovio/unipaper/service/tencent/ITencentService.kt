package com.ralvovio.unipaper.service.tencent

import com.alibaba.android.arouter.facade.template.IProvider
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.tauth.IUiListener

/**
 * Nullable properties let callers handle a missing WeChat API or QQ listener.
 */
interface ITencentService : IProvider {
    val wxApi: IWXAPI?
    val qqListener: IUiListener?
}
