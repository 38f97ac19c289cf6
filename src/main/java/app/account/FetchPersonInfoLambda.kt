/*
 * An invocable wrapper that returns the repository's person-info result unchanged, so callers can
 * write fetch() directly.
 */
package app.account

import com.ralvovio.unipaper.model.PersonInfo
import com.ralvovio.unipaper.model.ResultBean

class FetchPersonInfoLambda(private val repository: PersonInfoRepository) {

    suspend operator fun invoke(): ResultBean<PersonInfo> {
        return repository.fetchPersonInfo()
    }
}
