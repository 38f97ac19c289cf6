/*
 * Compares an old and a new list of calendar items for DiffUtil, which tells a RecyclerView which
 * cells are the same entry and which need rebinding. Headers match on day of week, days match on
 * month and date, and a header never matches a day.
 */
package app.calendar

import androidx.recyclerview.widget.DiffUtil

class CalendarDiffCallback(
    val oldItems: List<CalendarItem>,
    val newItems: List<CalendarItem>,
) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return if (oldItem is CalendarItem.WeekHeader && newItem is CalendarItem.WeekHeader) {
            oldItem.dayOfWeek == newItem.dayOfWeek
        } else if (oldItem is CalendarItem.DayOfMonth && newItem is CalendarItem.DayOfMonth) {
            // Selection counts only here, so a same-date day whose selection flipped still passes
            // areItemsTheSame and is rebound in place, not removed and reinserted.
            oldItem.month == newItem.month
                    && oldItem.date == newItem.date
                    && oldItem.isSelected == newItem.isSelected
        } else {
            false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return if (oldItem is CalendarItem.WeekHeader && newItem is CalendarItem.WeekHeader) {
            oldItem.dayOfWeek == newItem.dayOfWeek
        } else if (oldItem is CalendarItem.DayOfMonth && newItem is CalendarItem.DayOfMonth) {
            oldItem.month == newItem.month
                    && oldItem.date == newItem.date
        } else {
            false
        }
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }
}
