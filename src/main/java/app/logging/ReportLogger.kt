/*
 * Keeps diagnostic records in a shared static delegate and uploads them as one report. Each log
 * helper returns at once when the delegate is null; otherwise it passes four fields to the
 * delegate's record method, with "-" as the default action. After flushLog the delegate is null,
 * so logging stops until a new one is assigned.
 */
package app.logging

import android.content.Context
import android.widget.Toast
import config.AppConfig
import config.DataSource

/**
 * 日志记录工具
 */
class ReportLogger(appConfig: AppConfig) : DataSource<Any?> {
    override fun createList(): Any? {
        return ArrayList<Any?>()
    }

    companion object {
        @JvmStatic
        fun logMessage(message: String?, action: String?, response: String) {
            val dataSource = delegate ?: return
            dataSource.record(message, action, response, "-")
        }

        @JvmStatic
        fun logError(type: String, url: String, e: Throwable?) {
            val dataSource = delegate ?: return
            dataSource.record(type, url, dataSource.formatThrowable(e), "-")
        }

        @JvmStatic
        fun logErrorWith(type: String, url: String, e: Throwable?, action: String) {
            val dataSource = delegate ?: return
            dataSource.record(type, url, dataSource.formatThrowable(e), action)
        }

        @JvmStatic
        fun logThrowable(message: String?, throwable: Throwable) {
            val dataSource = delegate ?: return
            dataSource.record(message, throwable.javaClass.simpleName, dataSource.formatThrowable(throwable), "-")
        }

        // 为空时不再记录
        @JvmField
        var delegate: DownloadListener? = null

        /**
         * Synchronized on the companion, so a second concurrent flush waits, then finds the
         * delegate null and returns. The report bytes are built on the calling thread; only the
         * upload runs on the new thread.
         */
        @JvmStatic
        @Synchronized
        fun flushLog(context: Context?, action: String) {
            val dataSource = delegate ?: return
            val dataBytes = dataSource.buildReport(action)
            Thread(ReportUploadTask(context, dataBytes)).start()
            //上报后清空数据
            delegate = null
        }

        @JvmStatic
        fun showToastResource(context: Context, resId: Int, duration: Int = Toast.LENGTH_SHORT) {
            showToast(context, context.getString(resId), duration)
        }

        @JvmStatic
        fun showToast(context: Context, content: String, duration: Int = Toast.LENGTH_SHORT) {
            Toast.makeText(context, content, duration).show()
        }

        /**
         * The comparison is case-sensitive: "POST" and "get" both count as mutating, and only the
         * exact strings GET and HEAD return false.
         */
        @JvmStatic
        fun isMutatingMethod(method: String): Boolean {
            return !("GET" == method || "HEAD" == method)
        }
    }
}
