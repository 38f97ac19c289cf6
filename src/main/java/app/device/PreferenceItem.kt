/*
 * Property delegate that reads and writes one key in the app's private "unipaper"
 * SharedPreferences file. The default's type picks the getter, and the runtime type of the written
 * value picks the putter. Any type other than String, Long, Int or Boolean throws
 * IllegalArgumentException.
 */
package app.device

import android.content.Context
import com.ralvovio.unipaper.App
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the app's SharedPreferences under [key]; [default] gives its type. */
class PreferenceItem<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    private val prefs get() = App.CONTEXT.getSharedPreferences("unipaper", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is String -> prefs.getString(key, default)
        is Long -> prefs.getLong(key, default)
        is Int -> prefs.getInt(key, default)
        is Boolean -> prefs.getBoolean(key, default)
        else -> throw IllegalArgumentException("unsupported preference type")
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The first apply is Kotlin's scope function. The trailing apply() is the editor's, which
        // updates memory at once and writes to disk in the background.
        prefs.edit().apply {
            when (value) {
                is String -> putString(key, value)
                is Long -> putLong(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                else -> throw IllegalArgumentException("unsupported preference type")
            }
        }.apply()
    }
}
