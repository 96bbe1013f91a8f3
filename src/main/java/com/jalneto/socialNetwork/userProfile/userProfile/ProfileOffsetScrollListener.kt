/*
 * Tracks how far the profile list has scrolled vertically and sets the fragment's divider flag
 * once that offset passes offsetPadding, relaying out the fragment only when the flag flips.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class ProfileOffsetScrollListener(private val totalScroll: Ref.IntRef, private val fragment: UserProfileFragment, private val offsetPadding: Int): RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // The total is built from dy deltas and kept in a shared IntRef, so any other holder of
        // the ref sees the same running offset.
        totalScroll.element += dy
        val r = fragment.shouldShowDivider
        fragment.shouldShowDivider = totalScroll.element > offsetPadding
        // Example: offsetPadding 40, total 30, then dy 15 gives 45, the flag turns true and
        // updateLayouts runs; a further dy 5 leaves it true and skips the call.
        if (r != fragment.shouldShowDivider) {
            fragment.updateLayouts()
        }
    }
}
