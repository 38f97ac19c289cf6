/*
 * Exposes the repository's charge-list load as a suspend use case invoked like a function.
 */
package app.viewmodel

import com.ralvovio.unipaper.model.ChargeBean
import com.ralvovio.unipaper.model.ResultBean

// 加载列表
class ChargeListLambda(private val repository: ChargeRepository) {

    suspend operator fun invoke(): ResultBean<List<ChargeBean>> {
        return repository.loadChargeList()
    }
}
