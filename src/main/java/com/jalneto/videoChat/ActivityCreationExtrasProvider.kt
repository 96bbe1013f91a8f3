/*
 * Supplies ViewModel creation extras for a fragment, using the optional extras lambda when given
 * and otherwise the host activity's defaults.
 */
package com.jalneto.videoChat

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    extras: (() -> CreationExtras)?,
    fragment: Fragment
) : () -> CreationExtras {
    private val extras: (() -> CreationExtras)?
    private val fragment: Fragment

    init {
        this.extras = extras
        this.fragment = fragment
    }

    override operator fun invoke(): CreationExtras {
        var extrasClickCallback: CreationExtras? = null
        if (extras != null) {
            extrasClickCallback = extras.invoke()
        }
        // The fallback applies only when no lambda was given, and requireActivity throws if the
        // fragment is detached.
        return extrasClickCallback
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
