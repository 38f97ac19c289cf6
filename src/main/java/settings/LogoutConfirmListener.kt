package settings

import android.content.DialogInterface
import com.ralvovio.unipaper.ui.settings.SettingsActivity

/** The "ok" of the log-out dialog: logs out and closes the settings. */
class LogoutConfirmListener(private val activity: SettingsActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.logoutAndFinish()
    }
}
