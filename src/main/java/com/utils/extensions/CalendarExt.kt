package com.utils.extensions

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Offset of this calendar's time zone from UTC at its time, daylight saving included, in minutes
 * (sent as the X-TZ-Offset header).
 */
val Calendar.timeZoneOffset: Int
    get() = TimeUnit.MILLISECONDS.toMinutes(
        (get(Calendar.ZONE_OFFSET) + get(Calendar.DST_OFFSET)).toLong()
    ).toInt()

/**
 * Function form of [timeZoneOffset], for callers that call it as a getter.
 */
@JvmName("timeZoneOffsetOf")
fun Calendar.getTimeZoneOffset(): Int = timeZoneOffset

/**
 * True when this timestamp (milliseconds) falls on the day before today, in the local time zone.
 */
fun Long.isYesterday(): Boolean {
    val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
    val date = Calendar.getInstance().apply { timeInMillis = this@isYesterday }
    return yesterday.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
        yesterday.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)
}
