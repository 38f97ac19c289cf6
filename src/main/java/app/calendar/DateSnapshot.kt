/*
 * Holds a month/day/year triple, converts it back to a Calendar, and orders snapshots by year,
 * then month, then day.
 */
package app.calendar

import androidx.annotation.CheckResult
import dates.setYear
import java.util.Calendar
import java.util.Locale

data class DateSnapshot(
    val month: Int,
    val day: Int,
    val year: Int
) {
    @CheckResult
    fun toCalendar(): Calendar {
        // Starts from the current time in the default locale, so fields other than year, month and
        // day keep their present values.
        return Calendar.getInstance(Locale.getDefault()).apply {
            setYear(year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
        }
    }

    operator fun compareTo(other: DateSnapshot): Int {
        if (month == other.month && year == other.year && day == other.day) return 0
        if (year < other.year) return -1
        if (year == other.year && month < other.month) return -1
        if (year == other.year && month == other.month && day < other.day) return -1
        return 1
    }
}
