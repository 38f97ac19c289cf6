/*
 * A clickable span that views the use_protocol_web_url resource through an ACTION_VIEW intent
 * started from the TextView's context; unlike the privacy links, its URL does not depend on the
 * channel.
 */
package app.agreement

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.color
import com.ralvovio.unipaper.common.string

class UrlLinkSpan( private val textView: TextView) : ClickableSpan()
{
    override fun onClick(widget: View) {
        Uri.parse(R.string.use_protocol_web_url.string())?.let {
            textView.context.startActivity( Intent( Intent.ACTION_VIEW, it))
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Calling super first lets the fixed color and the removed underline replace the default
        // link look.
        super.updateDrawState(ds)
        ds.color = R.color.colorThirdly3.color()
        ds.isUnderlineText = false
    }
}
