/*
 * Keeps an anchor view above whatever covers the window bottom, such as a soft keyboard, by
 * scrolling a container whenever the global layout changes.
 */
package app.phonelogin

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.ralvovio.unipaper.ui.login.phone.PhoneLoginActivity

class PhoneLoginLayoutListener(
    val activity: PhoneLoginActivity,
    val anchorView: View,
    val scrollView: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        val screenHeight = activity.window.decorView.height
        val heightDifference = screenHeight - r.bottom
        val heightDifference2 = screenHeight - anchorView.bottom

        // How far the hidden part of the window reaches over the anchor view
        val sum = heightDifference - heightDifference2
        // Example: screen 2000, visible bottom 1200 and anchor bottom 1500 give 800 − 500 = 300,
        // so it scrolls to 360; otherwise it resets to the top.
        if (sum > 0) {
            scrollView.scrollTo(0, sum + 60)
        } else {
            scrollView.scrollTo(0, 0)
        }
    }

}
