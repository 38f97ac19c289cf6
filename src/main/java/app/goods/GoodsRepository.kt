/*
 * Fetches one page of the goods list by building a query map, calling the API service and passing
 * the response to the inherited handleResponse.
 */
package app.goods

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.GoodsListBean
import com.ralvovio.unipaper.model.ResultBean

class GoodsRepository: FileDownloader() {

    suspend fun fetchGoodsList(type: String, source: String, pageNum: Int): ResultBean<GoodsListBean> {
        //请求参数
        val hashMap = HashMap<String, String>()
        hashMap["type"] = type
        hashMap.put("pageNum", pageNum.toString())
        // An empty source is left out rather than sent as an empty value.
        if (source.isNotEmpty()) {
            hashMap["source"] = source
        }
        val response = ApiClient.apiService.getGoodsList(hashMap)
        return handleResponse(response)
    }

}
