package settings

import android.content.DialogInterface
import app.update.DeleteAccountLambda
import app.update.UpdateViewModel
import com.ralvovio.unipaper.ui.settings.SettingsActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The "delete" of the delete-account dialog: deletes the account through the settings' view model. */
class DeleteAccountListener(private val activity: SettingsActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = activity.getViewModel(UpdateViewModel::class)
        viewModel.launchSafely { DeleteAccountLambda(viewModel).execute() }
    }
}
