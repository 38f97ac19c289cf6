/*
 * When invoked with a clicked TextView, ignores it and switches the date picker into month-list
 * mode.
 */
package app.view

import android.widget.TextView

class MonthListClickListener(private val datePickerView: DatePickerView): (TextView) -> Unit {
    override fun invoke(it: TextView) {
        datePickerView.setMode(DatePickerView.ListMode.MONTH_LIST)
    }
}
