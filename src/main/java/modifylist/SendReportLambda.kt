/*
 * Captures a repository, email and orderId so that invoking the object later sends that report.
 */
package modifylist

import com.ralvovio.unipaper.model.ResultBean

class SendReportLambda(private val repository: ModifyListRepository,private val email:String, private val orderId:String) {

    suspend operator fun invoke():ResultBean<String>{
        return repository.sendReport(email, orderId)
    }
}
