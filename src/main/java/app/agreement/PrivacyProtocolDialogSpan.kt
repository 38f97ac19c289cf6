/*
 * A clickable span that opens the channel-dependent privacy URL from AgreementText and draws its
 * text in colorThirdly3 without an underline.
 */
package app.agreement

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.color
import router.openUrl

class PrivacyProtocolDialogSpan : ClickableSpan()
{
    override fun onClick(widget: View) {
        AgreementText.privacyProtocolUrl.openUrl()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = R.color.colorThirdly3.color()
        ds.isUnderlineText = false
    }
}
