/*
 * Wraps a CheckListRepository and a fixed page number as a suspend function object, so invoking it
 * loads that page's check list.
 */
package checklist

import com.ralvovio.unipaper.model.CheckListBean
import com.ralvovio.unipaper.model.ResultBean

class CheckListCoroutine(
    private val repository: CheckListRepository,
    private val pageNum: Int
) : suspend () -> ResultBean<CheckListBean> {

    override suspend operator fun invoke(): ResultBean<CheckListBean> {
        return repository.loadCheckList(pageNum)
    }
}
