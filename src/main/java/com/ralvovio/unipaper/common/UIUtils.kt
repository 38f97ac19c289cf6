/*
 * Holds UI helpers for showing the app-update dialog, parsing JSON into Kotlin objects, and
 * resolving colours, strings and toasts through the application-wide context. The update dialog is
 * tracked per activity in a weak map, so a repeat call while one is still showing does nothing.
 * The resource and toast helpers need App.CONTEXT to be set before they are called.
 */
package com.ralvovio.unipaper.common

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvovio.unipaper.App
import com.ralvovio.unipaper.model.UpdateInfoBean
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import update.DownloadHelper
import update.UpdateDialog
import utils.ApkInstaller
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.WeakHashMap

// The update dialog each activity last showed, both held weakly so no finished activity stays alive.
private val shownUpdateDialogs = WeakHashMap<Activity, WeakReference<Dialog>>()

/**
 * The dialog is built first, but nothing is shown if the APK URL or MD5 is empty. Any exception is
 * logged under the "update" tag and not rethrown.
 */
fun showUpdateDialog(activity: Activity, updateInfoBean: UpdateInfoBean) {
    try {
        val downloadHelper = DownloadHelper(activity.application)
        val updateDialog = UpdateDialog(
            activity,
            object : UpdateDialog.DownloadListener {
                override fun install(bean: UpdateInfoBean?) {
                    ApkInstaller.install(downloadHelper.context, bean!!.localSavePath)
                }

                override fun download(bean: UpdateInfoBean?) {
                    // The toast shows whatever message the download call returns.
                    showToast(downloadHelper.download(bean!!))
                }
            }
        )
        if (TextUtils.isEmpty(updateInfoBean.apkUrl) || TextUtils.isEmpty(updateInfoBean.apkMD5)) {
            return
        }
        updateDialog.updateInfo = updateInfoBean
        // This blocks stacking dialogs: if this activity's last dialog is still alive and showing,
        // the new one is dropped.
        if (shownUpdateDialogs[activity]?.get()?.isShowing == true) {
            return
        }
        updateDialog.binding.dialog.setCanceledOnTouchOutside(false)
        updateDialog.show()
        // The dialog is recorded only after show(), so the next call for the same activity sees it
        // as showing.
        shownUpdateDialogs[activity] = WeakReference(updateDialog.binding.dialog)
    } catch (e: Exception) {
        Log.e("update", e.message, e)
    }
}

@Keep
@Throws(IOException::class)
inline fun <reified T> jsonToObject(data: String): T? {
    // A new Moshi is built on each call, and only the raw class of T is used, so type arguments of
    // a generic T are not seen. The result is null for a JSON null, and malformed input throws.
    val adapter = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter<T>(T::class.java)
    return adapter.fromJson(data)
}

/**
 * This resolves against the application context, so the colour does not follow an activity's own
 * theme.
 */
fun @receiver:ColorRes Int.color(): Int = ContextCompat.getColor(App.CONTEXT, this)


fun @receiver:StringRes Int.string(): String = App.CONTEXT.getString(this)


fun @receiver:StringRes Int.showToast() {
    Toast.makeText(App.CONTEXT, this, Toast.LENGTH_SHORT).show()
}

fun showToast(message: String) {
    Toast.makeText(App.CONTEXT, message, Toast.LENGTH_SHORT).show()
}
