/*
 * Gathers shared helpers: lazily created QQ and WeChat API singletons, text file reading, clearing
 * a system property along with its external-storage config file, JsonPath string building, and
 * error and warning logging. As a SugarHolder binder, it gives each bound AccountDataHolder a new
 * AppUtils delegate. The Tencent and IWXAPI singletons are companion state that only the
 * @Synchronized getters create. The logging helpers share the "unknown:" tag prefix and format
 * their messages through formatMessage.
 */
package config

import android.content.Context
import android.os.Environment
import android.util.Log
import com.ralvovio.unipaper.ui.account.AccountDataHolder
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import app.share.AppUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

public open class AppConfig() :
	SugarHolder.HolderBinder<AccountDataHolder> {

	override fun bind(holder: AccountDataHolder) {
		holder.setDelegate(AppUtils())
	}

	companion object {
		private var tencent : Tencent? = null
		private var wxApi : IWXAPI? = null

		val LOG_LEVEL_NONE = 0

		var cachedSystemProp: String? = null

		val themeIds = intArrayOf(2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789)

		@JvmField
		val instance = AppConfig()

		@JvmStatic
		fun nextPowerOfTwo(value: Int): Int {
			// Rounds up to a power of two by shifting 1 left by the bit width of value - 1. For 5,
			// value - 1 = 4 has 29 leading zeros, giving 1 shl 3 = 8; for 8, value - 1 = 7 also
			// gives 8.
			return 1 shl 32 - Integer.numberOfLeadingZeros(value - 1)
		}

		@JvmStatic
		fun formatMessage(format: String, vararg args: Any?): String {
			// A null Locale makes String.format apply no localization, so the output does not vary
			// with the device locale.
			return String.format(null as Locale?, format, *args)
		}

		/**
		 * 读取文本文件
		 * @param path 文件所在目录
		 * @param fileName 文件名
		 * @return 文本字符串，文件不存在时为 null
		 */
		@JvmStatic
		fun readFileText(path: String, fileName: String): String? {

			val builder = StringBuilder()

			var input: BufferedReader? = null

			try {

				val file = File(path, fileName)
				// A missing file returns null, which tells absence apart from an existing file
				// that has no lines.
				if (!file.exists()) {
					return null
				}

				input = BufferedReader(InputStreamReader(FileInputStream(file), "UTF-8"))
				var line: String?

				while (true) {

					// Lines are joined without separators, so a file holding "a" and "b" on two
					// lines reads back as "ab".
					line = input.readLine() ?: break
					builder.append(line)
				}
			} catch (e: IOException) {
				// 读取失败时返回已读取的内容
			} finally {
				try {
					input?.close()
				} catch (ignore: Throwable) {
				}

			}

			// If an IOException occurs mid-read, the lines read before it are still returned.
			return builder.toString()
		}

		/**
		 * 清除系统属性，并删除外部存储中对应的配置文件
		 */
		@JvmStatic
		fun clearSystemConfig(key: String): String? {

			try {
				// A failure to clear the property is swallowed, so the file deletion below still
				// runs.
				System.clearProperty(key)
			} catch (t: Throwable) {
			}


			var value: String? = ""

			if (AppUtils.isBlank(value)) {
                val relativePath = ".SystemConfig" + File.separator + key

                try {
                    // Deletion only happens when external storage is mounted; the file sits at the
                    // storage root under .SystemConfig/<key>.
                    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                        val path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        val file = File(path, relativePath)
						if (file.exists()) {
							file.delete()
							// Returns value once an existing file is deleted; a missing file,
							// unmounted storage or an exception falls through to the null
							// assignment below.
							return value
						}
                    }
                } catch (ignore: Exception) {
                }

                value = null
            }

			return value
		}


		/**
		 * Construct a JsonPath string.
		 *
		 * @param pathLength The size of the pathNames and pathIndices arrays.
		 * @param pathTypes  The path element types.
		 * @param pathNames  The path names.
		 * @param pathIndices The path indices.
		 * @return The constructed JsonPath.
		 */
		@JvmStatic
		fun	buildJsonPath(pathLength: Int, pathTypes : IntArray, pathNames: Array<String?>, pathIndices: IntArray): String {
			val sb = StringBuilder()

			sb.append('$')
			// Each of the first pathLength entries adds one segment. Types 1 and 2 add a bracketed
			// index, and types 3 to 5 add a dot followed by the name when it is non-null. Any
			// other type adds nothing. For example, types [1, 3], indices [2, 0] and names [null,
			// "id"] give "$[2].id".
			for (i in 0..pathLength - 1) {
			when(pathTypes[i])
			{
				1, 2 ->
				{
					sb.append('[')
					sb.append(pathIndices[i])
					sb.append(']')
				}
				3, 4, 5 ->
				{
					sb.append('.')
					if (pathNames[i] != null) {
						sb.append(pathNames[i])
					}
				}
			}
			}
			return sb.toString()
		}

		@JvmStatic
		@Synchronized
		fun getTencentInstance(context : Context) : Tencent?
		{
			// Created on the first call under the class lock; later calls return that same
			// instance, whatever context they pass.
			if(tencent == null)
			{
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
			}
			return tencent
		}

		@JvmStatic
		@Synchronized
		fun getWxApiInstance(context : Context):IWXAPI
		{
			if(wxApi == null)
			{
				wxApi =  WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
				// The app is registered only once, when the API object is first created.
				wxApi!!.registerApp("YOUR_WX_APP_ID")
			}
			return wxApi!!
		}

		@JvmStatic
		fun logError(cls: Class<*>, format: String) {
			// The tag is "unknown:" followed by the class's simple name.
			Log.println(Log.ERROR, "unknown:" + cls.simpleName, format)
		}

		@JvmStatic
		fun logErrorWithStack(cls: Class<*>, format: String, tr: Throwable) {
			val tag = "unknown:" + cls.simpleName
			val writer = StringWriter()
			// The stack trace is rendered into a string so it can follow the message after a
			// newline in a single log entry.
			tr.printStackTrace(PrintWriter(writer))

			Log.println(Log.ERROR, tag, format + "\n" + writer.toString())
		}

		@JvmStatic
		fun logErrorTag(tag: String, format: String) {
			Log.println(Log.ERROR, "unknown:$tag", format)
		}

		@JvmStatic
		fun logErrorFormat(tag: String, format: String, vararg args: Any?) {
			Log.println(Log.ERROR, "unknown:$tag", formatMessage(format, *args))
		}

		@JvmStatic
		fun logWarnWithThr(cls: Class<*>, tr: Throwable, format: String, vararg args: Any?) {
			// Message formatting and trace rendering run only when isLoggable accepts WARN.
			if (isLoggable(Log.WARN)) {
				val message = formatMessage(format, *args)
				val tag = "unknown:" + cls.simpleName
				val writer = StringWriter()
				tr.printStackTrace(PrintWriter(writer))

				Log.println(Log.WARN, tag, message + "\n" + writer.toString())
			}
		}

		@JvmStatic
		fun logWarn(cls: Class<*>, format: String, vararg args: Any?) {
			Log.println(Log.WARN, "unknown:" + cls.simpleName, formatMessage(format, *args))
		}

		@JvmStatic
		fun logDebug(cls: Class<*>, format: String, arg1: Any?, arg2: Any?, arg3: Any?) {
			if (isLoggable(Log.VERBOSE)) {
				formatMessage(format, arg1, arg2, arg3)
			}
		}

		@JvmStatic
		fun isLoggable(level : Int):Boolean{
			// WARN, ERROR and ASSERT pass this check; VERBOSE, DEBUG and INFO do not.
			return level >= Log.WARN
		}
	}
}
