/*
 * Switches the held date picker to year list mode when invoked, ignoring the text view passed in.
 */
package app.view

import android.widget.TextView

class YearViewClick(
    private val datePickerView: DatePickerView
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        datePickerView.setListMode(DatePickerView.ListMode.YEAR_LIST)
    }
}
