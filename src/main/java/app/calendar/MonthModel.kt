package app.calendar

import app.util.ViewUtils
import androidx.annotation.VisibleForTesting
import java.util.Calendar
import kotlin.properties.Delegates

class MonthModel(@VisibleForTesting val calendar: Calendar) {

    private val daysInMonthDelegate = Delegates.notNull<Int>()
    var daysInMonth  by daysInMonthDelegate

    /**
     * month first day of week
     */
    lateinit var dayOfWeek : DayOfWeek

    /**
     * desc day of weeks display order by first day of week
     */
    var weekDayOrder: List<DayOfWeek>


    init {
        // Mutates the caller's Calendar to day 1, so dayOfWeek below is the weekday the month
        // starts on.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // Read after moving to day 1; e.g. February 2024 gives 29.
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayOfWeek = ViewUtils.toDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK))
        // Uses the Calendar's locale-dependent first weekday, not the month's first day.
        val firstDayOfWeek = ViewUtils.toDayOfWeek(calendar.firstDayOfWeek)
        weekDayOrder = ViewUtils.weekDaysFrom(firstDayOfWeek)
    }

}
