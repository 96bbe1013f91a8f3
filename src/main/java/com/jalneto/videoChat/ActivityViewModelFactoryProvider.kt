/*
 * Returns the host activity's default ViewModel factory so a fragment can create activity-scoped
 * ViewModels while attached.
 */
package com.jalneto.videoChat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
