package app.agreement

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.getColor
import com.ralvovio.unipaper.common.getString2
import router.openUrl

/**
 * Dialog link for the use protocol. It goes through openUrl rather than an external intent, and
 * its colour matches the other links.
 */
class UseProtocolDialogSpan  : ClickableSpan()
{
    override fun onClick(widget: View) {
        getString2( R.string.use_protocol_url).openUrl( )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = getColor( R.color.colorThirdly3 )
        ds.isUnderlineText = false
    }
}
