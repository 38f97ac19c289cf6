/*
 * A clickable span that opens the use_protocol_url resource through openUrl. This is the same
 * target as the use-protocol link built by AgreementText.bindProtocolText, and it is styled in
 * colorThirdly3 with no underline.
 */
package app.agreement

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.color
import com.ralvovio.unipaper.common.string
import router.openUrl

class UseProtocolDialogSpan  : ClickableSpan()
{
    override fun onClick(widget: View) {
        R.string.use_protocol_url.string().openUrl( )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = R.color.colorThirdly3.color()
        ds.isUnderlineText = false
    }
}
