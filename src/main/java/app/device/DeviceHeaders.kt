package app.device

import android.os.Build
import android.provider.Settings
import com.ralvovio.unipaper.App

/** The headers that every request to the server carries: the device, the app version and the login token. */
class DeviceHeaders private constructor() {
    private val ppu: String by PreferenceItem("user_ppu", "")

    /**
     * This is built once and cached in the shared params until refresh. ppu and the other values
     * are only read while building, so a new token needs refresh first.
     */
    fun getParams(): HashMap<String, String> = params ?: HashMap<String, String>().apply {
        val context = App.CONTEXT
        put("os", "android")
        // A missing ANDROID_ID is sent as an empty string rather than left out.
        put("imei", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
        put("appv", context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "")
        put("osv", Build.VERSION.RELEASE)
        put("model", Build.MODEL)
        put("pua", "android/${Build.VERSION.SDK_INT}")
        put("PPU", ppu)
        put("channel", "official")
        params = this
    }

    /** Builds the headers anew on next use, e.g. with a new login token. */
    fun refresh() {
        params = null
    }

    companion object {
        @JvmField
        val instance = DeviceHeaders()

        var params: HashMap<String, String>? = null
    }
}
