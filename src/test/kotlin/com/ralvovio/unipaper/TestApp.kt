package com.ralvovio.unipaper

import app.device.DeviceHeaders
import com.alibaba.android.arouter.core.InterceptorServiceImpl
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvovio.unipaper.testing.Backend
import org.koin.core.context.stopKoin
import org.robolectric.util.ReflectionHelpers.setStaticField

/**
 * Robolectric makes Test<App> the application when the test class path has one, and a new one per test.
 * The host's part before App.onCreate (unchanged) runs: the stand-in server is up and the app pointed at it; the
 * process is the app's own (as /proc tells on a device) and has the native library folder an APK's install gives;
 * and the process-wide singletons that App starts (Koin, ARouter) and the request headers (the login token) forget
 * the previous test's application.
 */
class TestApp : App() {
    override fun onCreate() {
        // Touched before super.onCreate, so the app's setup finds the server already running.
        Backend.server
        processName = packageName
        applicationInfo.nativeLibraryDir = cacheDir.path
        DeviceHeaders.params = null
        // Koin refuses a second start in one process, and stopping it here lets App start it
        // again.
        stopKoin()
        LogisticsCenter.suspend()
        // ARouter keeps its init flags in static fields across three classes. If any is left set
        // from the previous test, init is skipped for the new application.
        setStaticField(ARouter::class.java, "hasInit", false)
        setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false)
        setStaticField(InterceptorServiceImpl::class.java, "interceptorHasInit", false)
        // Last, after every static has been reset, so App starts them afresh.
        super.onCreate()
    }
}
