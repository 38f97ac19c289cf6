package app.device

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** LiveData for events: observers see the values set after they started observing, not an older one. */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private var version = 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val since = version
        // An observer added after a value was set skips that value until the next setValue, since
        // version must exceed since.
        super.observe(owner, Observer { if (version > since) observer.onChanged(it) })
    }

    override fun setValue(value: T?) {
        // Every set bumps version, even when it repeats the same value, so observers see it again.
        version++
        super.setValue(value)
    }
}
