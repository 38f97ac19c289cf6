/*
 * Reads a theme color attribute, and stores or reads string values in a named SharedPreferences
 * file. On write, each value goes through JumpRouter.encrypt with the key from
 * JumpRouter.getKey(). On read, it goes through JumpRouter.decrypt with the same key. Writes pass
 * through PreferenceEditor.putAll as a one-entry map, while reads go straight to
 * SharedPreferences. Both string methods lock on the PreferenceUtils class object, so a put and a
 * get from this object never overlap.
 */
package app.prefs

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import app.security.JumpRouter
import app.share.AppUtils

object PreferenceUtils {

    // Reads the color of the given theme attribute.
    @JvmStatic
    fun resolveColor(context: Context, attr: Int, fallback: () -> Any, defaultValue: Int): Int {
        // Obtains a one-element TypedArray for attr from the current theme, so index 0 below
        // refers to that single attribute.
        val a: TypedArray = context.getTheme().obtainStyledAttributes(
            intArrayOf(attr)
        )
        try {
            // If the attribute holds no color, Color.TRANSPARENT is returned.
            return a.getColor(0, Color.TRANSPARENT)
        } finally {
            // Recycling in finally releases the TypedArray even when getColor throws.
            a.recycle()
        }
    }

    // Stores the value encrypted under the given key.
    @JvmStatic
    fun putSecureString(context: Context?, preName: String?, key: String?, input: String?) {
        synchronized(PreferenceUtils::class.java) {
            // A blank name or key, or a null context, makes the call do nothing; input itself may
            // still be null.
            if (AppUtils.isBlank(preName) || AppUtils.isBlank(key) || context == null) {
                return
            }
            try {
                val encryped = JumpRouter.encrypt(JumpRouter.getKey(), input)
                val params: MutableMap<String?, String?> = HashMap<String?, String?>()
                params[key] = encryped
                PreferenceEditor.putAll(context, preName, params)
            } catch (e: Throwable) {
            }
        }
    }

    // Reads and decrypts the value stored under the given key.
    @JvmStatic
    fun getSecureString(context: Context?, preName: String?, key: String?): String? {
        synchronized(PreferenceUtils::class.java) {
            if (context == null || AppUtils.isBlank(preName) || AppUtils.isBlank(key)) {
                return null
            }
            try {
                val encrypted: String? =
                    context.getSharedPreferences(preName, Context.MODE_PRIVATE)
                        .getString(key, "")
                // A missing key reads as the empty default, which counts as blank and returns null
                // without calling decrypt.
                if (AppUtils.isBlank(encrypted)) {
                    return null
                }
                return JumpRouter.decrypt(JumpRouter.getKey(), encrypted)
            } catch (e: Throwable) {
            }
            return null
        }
    }
}
