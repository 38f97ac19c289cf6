/*
 * Wraps a repository and a fixed page number into a suspend callable that fetches that report
 * page.
 */
package app.report

import com.ralvovio.unipaper.model.ReportListBean
import com.ralvovio.unipaper.model.ResultBean

class LoadPageLambda(private val repository: ReportRepository, private val pageNum: Int) {

    suspend operator fun invoke(): ResultBean<ReportListBean> {
        return repository.loadReportList(pageNum)
    }
}
