/*
 * Claims every touch on the RecyclerView before its children or its own scrolling get it; the
 * inherited onTouchEvent then does nothing with it.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ProfileTouchInterceptor: RecyclerView.SimpleOnItemTouchListener() {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return true
    }
}
