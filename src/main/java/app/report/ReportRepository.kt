package app.report

import app.api.ApiClient
import app.coroutine.FileDownloader

import com.ralvovio.unipaper.model.ReportListBean
import com.ralvovio.unipaper.model.ResultBean

class ReportRepository : FileDownloader() {

    /**
     * Every request fetches a fresh API service, and handleResponse turns the raw response into a
     * ResultBean.
     */
    suspend fun loadReportList(pageIndex: Int): ResultBean<ReportListBean> {
        val apiService = ApiClient.apiService
        val response = apiService.getReportList(pageIndex)
        return handleResponse(response)
    }
}
