package app.coupon

import androidx.lifecycle.MutableLiveData
import app.base.SafeViewModel
import state.LoadState2

/** The coupon redeem screen (/jump/redeem): the state of the exchange; its messages go to [message]. */
class CouponViewModel(val repository: CouponRepository) : SafeViewModel() {
    /**
     * ExchangeCouponBlock sets this: RUNNING first, then either SUCCEED or FAILED.
     */
    val loadState = MutableLiveData<LoadState2>()
}
