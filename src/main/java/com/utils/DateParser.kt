/*
 * Turns epoch-millisecond timestamps into display strings and answers date questions in the
 * device's default time zone and calendar. It gives a localized day label, fixed dd.MM.yyyy and
 * HH:mm formats, whether a time is at or after today's midnight, the date a number of years back,
 * and the whole years between two dates. All calendar arithmetic goes through calendarFrom or
 * Calendar.getInstance.
 */
package com.utils

import android.content.Context
import android.text.format.DateUtils
import chat.ometv.dating.R
import com.utils.extensions.isYesterday
import com.utils.extensions.resolvedLocale
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateParser {

    fun localizedStringDateFromInt(int: Long, context: Context): String {
        // Checks today first, then the isYesterday case, and otherwise falls back to a numeric
        // date in the context's resolved locale.
        return when {
            DateUtils.isToday(int) -> context.getString(R.string.sieghodnia)
            int.isYesterday() -> context.getString(R.string.vchiera)
            else -> SimpleDateFormat("dd.MM.yyyy", context.resolvedLocale()).format(Date(int))
        }
    }
    fun stringDateFromInt(int: Long): String {
        return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(int))
    }

    fun stringLabelTimeDateFromInt(int: Long, locale: Locale = Locale.getDefault()): String {
        return SimpleDateFormat("HH:mm", locale).format(Date(int))
    }

    fun detectIfToday(date: Long): Boolean {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY,0)
            set(Calendar.MINUTE,0)
            set(Calendar.SECOND,0)
            set(Calendar.MILLISECOND,0)
        }.run {
            // True when the time is at or after local midnight today, so future times also count.
            !time.after(Date(date))
        }
    }

    data class DateModel(val year: Int, val month: Int, val day: Int)

    fun dateYearsAgo(yearsAgo: Int): DateModel {
        return calendarFrom(Date()).run {
            add(Calendar.YEAR, -yearsAgo)
            // Goes one more day back, and the month is made 1-based: on 15 March of year Y,
            // yearsAgo 18 gives DateModel(Y-18, 3, 14).
            add(Calendar.DAY_OF_MONTH, -1)
            DateModel(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))
        }
    }

    fun yearsCountBetween(earlierDate: Date, laterDate: Date): Int {
        val calendarEarly = calendarFrom(earlierDate)
        val calendarLater = calendarFrom(laterDate)
        val years = calendarLater.get(Calendar.YEAR) - calendarEarly.get(Calendar.YEAR)
        // Takes one year off when the later date falls before the anniversary: from 20 June of Y
        // to 19 June of Y+24 gives 24 - 1 = 23, while 20 June of Y+24 gives 24.
        return if (calendarEarly.get(Calendar.MONTH) > calendarLater.get(Calendar.MONTH) ||
            calendarEarly.get(Calendar.MONTH) == calendarLater.get(Calendar.MONTH) &&
            calendarEarly.get(Calendar.DAY_OF_MONTH) > calendarLater.get(Calendar.DAY_OF_MONTH)
        ) {
            years - 1
        } else {
            years
        }
    }

    fun calendarFrom(date: Date) = Calendar.getInstance().apply {
        time = date
    }
}
