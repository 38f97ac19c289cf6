/*
 * Runs the supplied go-to-previous callback when invoked, ignoring the image view.
 */
package app.view

import android.widget.ImageView

class PreviousImageAction(
    private val onGoToPrevious: () -> Unit
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        onGoToPrevious()
    }
}
