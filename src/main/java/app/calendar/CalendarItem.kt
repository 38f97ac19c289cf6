/*
 * Defines two cell kinds, weekday headers and day cells, and a day's date defaults to -1 and is
 * unselected by default.
 */
package app.calendar

sealed class CalendarItem {
    data class WeekHeader(
        val dayOfWeek: DayOfWeek,
    ) : CalendarItem()

    data class DayOfMonth(
        val dayOfWeek: DayOfWeek,
        val month: CalendarMonth,
        val date: Int = -1,
        val isSelected: Boolean = false) : CalendarItem()

}
