/*
 * Loads the person's profile in the background and publishes it through two LiveData fields:
 * loadState goes to LOADING, then COMPLETE or ERROR, and personInfo is set only on success. A call
 * made while the state is already LOADING is dropped.
 */
package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import com.ralvovio.unipaper.model.PersonInfo
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.LoadState2

class PersonViewModel(private val repository: PersonInfoRepository) : SafeViewModel() {

  val personInfo = MutableLiveData<PersonInfo>()

  val loadState = MutableLiveData<LoadState2>()

  fun loadPerson() {
    if (loadState.value == LoadState2.LOADING) return

    viewModelScope.launch(Dispatchers.Main) {
      loadState.value = LoadState2.LOADING

      // Only the fetch runs on IO. The state writes around it stay on Main because LiveData.value
      // may be set only from the main thread.
      val person = withContext(Dispatchers.IO) {
        repository.fetchPersonInfo()
      }

      if (person is ResultBean.Success) {
        loadState.value = LoadState2.COMPLETE
        personInfo.value = person.data
      } else {
        loadState.value = LoadState2.ERROR
      }
    }
  }
}
