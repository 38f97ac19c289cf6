/*
 * Sets up application-wide state at process start. attachBaseContext stores the instance in the
 * companion's CONTEXT, which sendMessage depends on. onCreate starts Koin, then runs the remaining
 * library and push setup only when the process name equals the package name. That name is read
 * once from /proc and cached in the companion's processName field.
 */
package com.ralvovio.unipaper

import android.content.Context
import android.os.Message
import android.os.Process
import android.text.TextUtils
import android.util.Log

import androidx.multidex.MultiDexApplication

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.smtt.sdk.QbSdk
import com.ycbjie.webviewlib.X5InitCallback
import com.igexin.sdk.PushManager
import com.ralvovio.unipaper.manager.PushMessageHandler
import com.ralvovio.unipaper.ui.service.PaperIntentService
import com.ralvovio.unipaper.ui.service.PaperPushService

import app.calendar.factory.appModules

import process.ProcessChecker
import process.ProcessConfig

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

import kotlin.properties.Delegates

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

import com.facebook.drawee.backends.pipeline.Fresco

import lifecycle.ActivityLifecycleTracker


open class App : MultiDexApplication() {
    public override fun attachBaseContext(base: Context?) {
        // CONTEXT is stored before super.attachBaseContext so it is set as early as possible;
        // reading it before this line throws, because the Delegates.notNull property has no value
        // yet.
        CONTEXT = this
        super.attachBaseContext(base)
        if (ProcessChecker.isMainProcess(this)) {
            val config = ProcessConfig()
            ProcessChecker(config)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Koin starts in every process, ahead of the package-name check below, so injected
        // dependencies exist in secondary processes too.
        startKoin {
            androidContext(this@App)
            modules(appModules)
        }
        processName = Companion.getProcessName()
        // The default process is named after the package, while a process declared with its own
        // name carries a suffix such as ":name", so this block runs only in the default process.
        if (packageName == processName) {
            ARouter.init(this@App)
            if (!ProcessChecker.isMainProcess(this)) {
                QbSdk.initX5Environment(this, X5InitCallback())
            }
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
            Fresco.initialize(this@App)
            registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
            PushManager.getInstance().initialize(this, PaperPushService::class.java)
            PushManager.getInstance().registerPushIntentService(this, PaperIntentService::class.java)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    companion object {
        var CONTEXT: Context by Delegates.notNull()

        /** Hands a push message (PushData in obj) to the app's handler on the main thread. */
        fun sendMessage(msg: Message) = PushMessageHandler(CONTEXT).sendMessage(msg)

        /**
         * Reads /proc/<pid>/cmdline, whose first NUL-terminated entry is the process name, and
         * caches it in processName, so later calls skip the file. For example, the package name
         * followed by a zero byte yields the package name.
         */
        fun getProcessName(): String? {
            if (TextUtils.isEmpty(processName)) {
                // Setting an empty string first means a failed read returns "" rather than null;
                // since the check above treats empty as unset, the next call tries the read again.
                processName = ""
                var bufferedReader: BufferedReader? = null
                try {
                    bufferedReader = BufferedReader(
                        InputStreamReader(
                            FileInputStream("/proc/" + Process.myPid() + "/cmdline"),
                            "iso-8859-1"
                        )
                    )
                    val stringBuilder = StringBuilder()
                    var i = bufferedReader.read()
                    // The loop ends at the first zero byte, which closes the name, or at -1 at end
                    // of stream; ISO-8859-1 maps each byte to exactly one char.
                    while (i > 0) {
                        stringBuilder.append(i.toChar())
                        i = bufferedReader.read()
                    }
                    stringBuilder.trimToSize()
                    processName = stringBuilder.toString()
                } catch (e: Exception) {
                    Log.e("TAG", "read process name error", e)
                } finally {
                    if (null != bufferedReader) {
                        try {
                            bufferedReader.close()
                        } catch (e: IOException) {
                            Log.e("TAG", "close stream error", e)
                        }
                    }
                }
            }
            return processName
        }

        @JvmField
        var processName: String? = null
    }
}
