/*
 * Captures a repository and amount at construction so one invoke call submits that charge.
 */
package app.viewmodel

import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.SubmitPaperBean

// 提交充值
class ChargeSubmitLambda(private val repository: ChargeRepository, private val amount:String?) {
    suspend operator fun invoke(): ResultBean<SubmitPaperBean> {
        return repository.charge(amount)
    }
}
