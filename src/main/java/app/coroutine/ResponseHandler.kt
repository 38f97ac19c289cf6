package app.coroutine

import com.ralvovio.unipaper.model.BaseResponse
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.io.IOException

/**
 * 处理不同请求结果Http code统一封装类
 * code 为 10000 时成功：有 data 返回 Success，否则返回 Empty；其他 code 返回 Error
 */
suspend fun handleResponse(response: BaseResponse,
                           successBlock:(suspend CoroutineScope.() -> Unit)? = null,
                           errorBlock:(suspend CoroutineScope.() -> Unit)? = null)
: ResultBean<Any> = coroutineScope {
    // Only code 10000 counts as success; every other code gives Error.
    if(response.code == 10000){
        // 进入成功回调
        successBlock?.invoke(this)
        // The callback runs before the result is built, and a success with null data becomes
        // Empty.
        if (response.data != null) ResultBean.Success(response.data, response.msg)
        else ResultBean.Empty(response.msg)
    } else {
        // 进入失败回调
        errorBlock?.invoke(this)
        // The server message is wrapped in an IOException, so the numeric code is dropped.
        ResultBean.Error(IOException(response.msg))
    }
}
