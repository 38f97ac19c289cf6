/*
 * Acts as a TextView callback for one calendar day: whichever view calls it, it hands the day item
 * captured at construction to the selection callback.
 */
package ui.calendar

import android.widget.TextView
import app.calendar.CalendarItem

class DaySelectedLambda(private val style: CalendarStyle,
                        private val onSelection: (CalendarItem.DayItem) -> Unit,
                        private val dayOfMonth: CalendarItem.DayItem) : (TextView) -> Unit
{
    /**
     * 当日期被选中之后调用
     */
    override fun invoke(dayView: TextView) {
        //控件通知dayOfMonth被选中了
        onSelection(dayOfMonth)
    }
}
