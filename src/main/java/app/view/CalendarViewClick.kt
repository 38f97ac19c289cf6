/*
 * Switches the held date picker to calendar list mode when invoked, ignoring the text view passed
 * in.
 */
package app.view

import android.widget.TextView

class CalendarViewClick(
    private val datePickerView: DatePickerView
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        datePickerView.setListMode(DatePickerView.ListMode.CALENDAR)
    }
}
