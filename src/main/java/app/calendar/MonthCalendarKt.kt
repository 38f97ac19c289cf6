/*
 * Converts between a CalendarMonth and a Calendar: one builds a Calendar on a given day of that
 * month, the other keeps only a Calendar's month and year.
 */
package app.calendar

import androidx.annotation.CheckResult
import dates.setYear
import java.util.Calendar
import java.util.Locale

@CheckResult
fun CalendarMonth.toCalendarOnDay(day: Int): Calendar {
    val calendar = Calendar.getInstance(Locale.getDefault())
    calendar.setYear(year)
    calendar[Calendar.MONTH] = month
    calendar[Calendar.DAY_OF_MONTH] = day
    return calendar
}

@CheckResult
fun Calendar.toMonthSnapshot(): CalendarMonth {
    return CalendarMonth(get(Calendar.MONTH), get(Calendar.YEAR))
}
