package logging

import android.util.Log

/**
 * The app's log: each call writes its arguments, joined by spaces, to logcat under one tag.
 */
object Logger {
    private const val TAG = "AppLogs"

    @JvmStatic
    fun i(vararg args: Any?) {
        Log.i(TAG, text(args))
    }

    @JvmStatic
    fun debug(vararg args: Any?) {
        Log.d(TAG, text(args))
    }

    @JvmStatic
    fun warn(vararg args: Any?) {
        Log.w(TAG, text(args))
    }

    @JvmStatic
    fun e(vararg args: Any?) {
        Log.e(TAG, text(args))
    }

    @JvmStatic
    fun log(vararg args: Any?) {
        Log.v(TAG, text(args))
    }

    private fun text(args: Array<out Any?>): String = args.joinToString(" ")
}
