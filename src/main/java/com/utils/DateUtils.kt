/*
 * Turns epoch-millisecond timestamps into display strings and dates, using the device's default
 * time zone and locale. Two helpers build today's midnight and use it to sort a timestamp into
 * today, yesterday or an older date. The rest work out year values from calendar fields obtained
 * through calendarFrom.
 */
package com.utils

import android.content.Context

import chat.ometv.dating.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    fun stringDateFromInt(value: Long): String {
        val date = Date(value)
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        return sdf.format(date)
    }

    fun stringLabelTimeDateFromInt(value: Long): String {
        val date = Date(value)
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        return sdf.format(date)
    }

    fun localizedStringDateFromInt(value: Long, context: Context): String {
        // Cutoff is today with hour, minute, second and millisecond zeroed.
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val today: Date = cal.time
        cal.add(Calendar.DAY_OF_YEAR, -1)
        val yesterday: Date = cal.time
        val date = Date(value)
        return when {
            // Both comparisons are strict. A timestamp exactly at today's midnight falls to the
            // yesterday branch, and any future timestamp gets the sieghodnia string.
            today.before(date) -> context.getString(R.string.sieghodnia)
            yesterday.before(date) -> context.getString(R.string.vchiera)
            else -> {
                // Older dates print as day.month.year, for example 05.03.2021.
                val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                sdf.format(date)
            }
        }
    }

    fun detectIfToday(clearedAt: Long): Boolean {
        // Only the lower bound is checked, so future timestamps also count as today.
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // True when clearedAt is not earlier than today's midnight, i.e. today.
        return !cal.time.after(Date(clearedAt))
    }

    fun calendarFrom(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    data class DateModel(val year: Int, val month: Int, val day: Int)

    fun dateYearsAgo(years: Int): DateModel {
        val calendar = calendarFrom(Date())
        calendar.add(Calendar.YEAR, -years)
        /**
         * Calendar.MONTH is zero-based, hence the +1. Subtracting a year from 29 February gives 28
         * February.
         */
        return DateModel(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * If earlierDate is actually the later one, the result is negative.
     */
    fun yearsCountBetween(earlierDate: Date, laterDate: Date): Int {
        val earlierCalendar = calendarFrom(earlierDate)
        val laterCalendar = calendarFrom(laterDate)
        var years = laterCalendar.get(Calendar.YEAR) - earlierCalendar.get(Calendar.YEAR)
        // Drops one year when the later date's month and day come before the earlier date's. For
        // example, 15.06.2000 to 14.06.2020 gives 20 - 1 = 19.
        if (earlierCalendar.get(Calendar.MONTH) > laterCalendar.get(Calendar.MONTH) ||
            (earlierCalendar.get(Calendar.MONTH) == laterCalendar.get(Calendar.MONTH) &&
                    earlierCalendar.get(Calendar.DAY_OF_MONTH) > laterCalendar.get(Calendar.DAY_OF_MONTH))
        ) {
            years -= 1
        }
        return years
    }
}
