package app.feedback

import androidx.lifecycle.MutableLiveData
import app.base.SafeViewModel
import state.LoadState2

/** The feedback screen (/jump/feedback): whether the last submit went through, and its progress. */
class FeedbackViewModel(val repository: FeedbackRepository) : SafeViewModel() {
    /**
     * This is true when the last submit ended in anything but ResultBean.Error, and false
     * otherwise.
     */
    val submitResult = MutableLiveData<Boolean>()
    val loadState = MutableLiveData<LoadState2>()
}
