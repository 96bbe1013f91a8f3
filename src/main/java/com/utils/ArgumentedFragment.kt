package com.utils

/**
 * A fragment that reads its arguments into fields in one place, before its view is created.
 */
interface ArgumentedFragment {
    fun getInitialArguments()
}
