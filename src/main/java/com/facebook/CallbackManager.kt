package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

/** Manages the callback for an activity.  */
interface CallbackManager {
    /**
     * Holds the three onActivityResult arguments as one value. Data-class equals and hashCode
     * compare all three, with data using its own equals. data may be null when no Intent came
     * back.
     */
    data class ActivityResultParameters(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
    )
    /**
     * Called (forwarded) by the containing Activity or Fragment
     *
     * @param requestCode The request code that was received when the activity exited.
     * @param resultCode The result code that was received when the activity exited.
     * @param data The Intent that was returned by the activity
     * @return true if the activity result has been handled
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    /** Factory for CallbackManager. */
    object Factory {
        /**
         * Returns a new CallbackManager
         *
         * @return a new [CallbackManager].
         */
        @JvmStatic
        fun create(): CallbackManager = CallbackManagerImpl()
    }
}
