/*
 * Builds the agreement paragraph shown in a TextView and turns two phrases inside it into tappable
 * links. The full agreement text and the two phrase strings are loaded lazily from string
 * resources. Each phrase's position is found by searching the full text once and is then cached.
 * The privacy URLs depend on a channel value read from the app's manifest metadata, while the
 * use-protocol link in the paragraph always opens one fixed resource URL. bindProtocolText ties
 * these together by attaching color and click spans at the cached positions.
 */
package app.agreement

import android.content.pm.PackageManager
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.ralvovio.unipaper.App
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.color
import com.ralvovio.unipaper.common.string
import router.openUrl

object AgreementText
{
    // Lazy values are resolved on first access and reused afterwards, so App.CONTEXT must be ready
    // by then.
    private val agreement : String    by lazy {
        R.string.agreement_text.string()
    }
    private val useProtocol : String  by lazy {
        R.string.use_protocol_text.string()
    }
    private val privacyProtocol : String by lazy {
        R.string.privacy_text.string()
    }

    val useProtocolInAgreement : Pair<Int, Int> by lazy {
        findRange(useProtocol, agreement)
    }

    val privacyProtocolInAgreement :  Pair<Int, Int> by lazy {
        findRange(privacyProtocol, agreement)
    }

    // True only when the manifest metadata key MTA_CHANNEL equals "huawei" exactly; any other
    // value, or a missing key, gives false.
    private val isHw : Boolean by lazy {
        val ai = App.CONTEXT.packageManager
            .getApplicationInfo(App.CONTEXT.packageName, PackageManager.GET_META_DATA)
        "huawei" == ai.metaData.getString("MTA_CHANNEL")
    }

    val privacyProtocolUrl : String by lazy {
        (if (isHw) R.string.privacy_protocol_url_hw else R.string.privacy_protocol_url).string()
    }

    val usePrivacyProtocolUrl : String by lazy {
        (if (isHw) R.string.use_privacy_protocol_url_hw else R.string.use_privacy_protocol_url).string()
    }

    // Returns the start index and exclusive end of the first occurrence of part in text; for "ab"
    // in "xxab" that is (2, 4). The phrase must occur in the text, because indexOf yields -1
    // otherwise.
    private fun findRange( part : String, text : String ) : Pair<Int, Int>
    {
        val startPos    = text.indexOf( part )
        val endPos      = startPos + part.length
        return Pair( startPos, endPos)
    }

    fun bindProtocolText( protocolTv : TextView )
    {
        val agreementText = agreement
        val spannableStr = SpannableString( agreementText )

        val foregroundColorSpan = ForegroundColorSpan( R.color.colorThirdly3.color())
        spannableStr.setSpan( foregroundColorSpan, useProtocolInAgreement.first, useProtocolInAgreement.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE )
        spannableStr.setSpan( object : ClickableSpan() {
            override fun onClick(widget: View) {
                R.string.use_protocol_url.string().openUrl()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = R.color.colorThirdly3.color()
                ds.isUnderlineText = false
            }
        }, useProtocolInAgreement.first, useProtocolInAgreement.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE )

        spannableStr.setSpan( foregroundColorSpan, privacyProtocolInAgreement.first, privacyProtocolInAgreement.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE )
        spannableStr.setSpan( object : ClickableSpan() {
            override fun onClick(widget: View) {
                privacyProtocolUrl.openUrl()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = R.color.colorThirdly3.color()
                ds.isUnderlineText = false
            }
        }, privacyProtocolInAgreement.first, privacyProtocolInAgreement.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE )

        // Hides the background highlight that TextView draws over a link while it is pressed.
        protocolTv.highlightColor = Color.TRANSPARENT
        protocolTv.text = spannableStr
        // Without LinkMovementMethod, touches never reach the ClickableSpans and the links do
        // nothing.
        protocolTv.movementMethod = LinkMovementMethod.getInstance()
    }
}
