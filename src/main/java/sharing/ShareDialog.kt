package sharing

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import bean.RouterEvent
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.share.QqShare
import com.ralvovio.unipaper.share.QzoneShare
import com.ralvovio.unipaper.share.SocialShareActivity
import com.ralvovio.unipaper.share.WechatGroupShare
import com.ralvovio.unipaper.share.WechatShare

/**
 * The share picker of [SocialShareActivity]: one row per entry of [shareInfos]; a tap (or
 * [shareSingle]) shares that entry to the platform its shareTo names. An entry of no platform is
 * handed back to the caller through ShareOutcome.pendingEvent.
 */
class ShareDialog(private val activity: SocialShareActivity) {

    @JvmField
    var shareInfos: ArrayList<RouterEvent>? = null

    @JvmField
    val holder = Holder(Dialog(activity))

    class Holder(@JvmField val dialog: Dialog)

    fun show() {
        val rows = LinearLayout(activity)
        rows.orientation = LinearLayout.VERTICAL
        shareInfos?.forEach { info ->
            val row = TextView(activity)
            row.text = PLATFORMS[info.shareTo]?.let { activity.getString(it) } ?: info.title
            row.setPadding(48, 36, 48, 36)
            row.setOnClickListener {
                // Hidden, not dismissed: a dismiss ends the screen before the platform answers.
                holder.dialog.hide()
                shareSingle(info)
            }
            rows.addView(row)
        }
        holder.dialog.setContentView(rows)
        holder.dialog.show()
    }

    fun shareSingle(info: RouterEvent) {
        val share = when (info.shareTo) {
            "qq" -> QqShare(activity, info, activity.progressHandler)
            "qzone" -> QzoneShare(activity, info, activity.progressHandler)
            "wechat" -> WechatShare(activity, info, activity.progressHandler)
            "group" -> WechatGroupShare(activity, info, activity.progressHandler)
            else -> null
        }
        if (share == null) {
            ShareOutcome.pendingEvent = info
            activity.finish()
            return
        }
        activity.platformShare = share
        share.share()
    }

    fun destroy() {
        holder.dialog.dismiss()
    }

    companion object {
        private val PLATFORMS = mapOf(
            "wechat" to R.string.share_wechat,
            "group" to R.string.share_group,
            "qq" to R.string.share_qq,
            "qzone" to R.string.share_qzone
        )
    }
}
