package app.agreement

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.getColor
import com.ralvovio.unipaper.common.getString2

/**
 * Opens the web version of the use protocol through a generic VIEW intent, started from the
 * TextView's context.
 */
class UrlLinkSpan( private val textView: TextView) : ClickableSpan()
{
    override fun onClick(widget: View) {
        // The URL resource is read on every tap, not cached.
        Uri.parse(getString2(R.string.use_protocol_web_url))?.let {
            textView.context.startActivity( Intent( Intent.ACTION_VIEW, it))
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = getColor( R.color.colorThirdly3 )
        ds.isUnderlineText = false
    }
}
