/*
 * A clickable span that opens AgreementText.usePrivacyProtocolUrl with an ACTION_VIEW intent
 * started from the given TextView's context, instead of going through openUrl.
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

class PrivacyUrlLinkSpan( private val textView : TextView ) : ClickableSpan()
{
    override fun onClick(widget: View) {
        Uri.parse(AgreementText.usePrivacyProtocolUrl)?.let {
            textView.context.startActivity( Intent( Intent.ACTION_VIEW, it))
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base link styling is applied first, so the color and underline settings that follow
        // override it.
        super.updateDrawState(ds)
        ds.color = R.color.colorThirdly3.color()
        ds.isUnderlineText = false
    }
}
