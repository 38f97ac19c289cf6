/*
 * Captures a Calendar's month, day of month and year as a DateSnapshot.
 */
package app.calendar

import androidx.annotation.CheckResult
import java.util.Calendar

@CheckResult
fun Calendar.toDateSnapshot(): DateSnapshot {
    return DateSnapshot(get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), get(Calendar.YEAR))
}
