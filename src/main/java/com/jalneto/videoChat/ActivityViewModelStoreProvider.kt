/*
 * Hands out the host activity's ViewModelStore so the ViewModels it holds outlive the fragment.
 */
package com.jalneto.videoChat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
