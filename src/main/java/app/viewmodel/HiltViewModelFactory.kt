/*
 * Creates each view model through a fresh component built from the saved state handle and a new
 * retained lifecycle. It looks up the view model's provider by class name in that component's map.
 * The lifecycle is cleared together with the view model it created.
 */
package app.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import javax.inject.Provider

class HiltViewModelFactory(
    @JvmField val assistedFactory: ViewModelComponentBuilder
) : AbstractSavedStateViewModelFactory() {

    public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Each view model gets its own lifecycle, so clearing one view model never dispatches to
        // another.
        val retained = ActivityRetainedLifecycleImpl()
        val component = assistedFactory.savedStateHandle(handle).viewModelLifecycle(retained).build()
        val viewModelProvider = dagger.hilt.EntryPoints.get(
            component,
            HiltViewModelMapProvider::class.java
        ).getHiltViewModelMap().get(modelClass.name) as Provider<*>?
        if (viewModelProvider == null) throw IllegalStateException("Expected the @HiltViewModel-annotated class '" + modelClass.name + "' to be available in the multi-binding of @HiltViewModelMap but none was found.")
        val createdViewModel: ViewModel = viewModelProvider.get() as ViewModel
        // The view model's lifecycle is cleared together with the view model
        createdViewModel.addCloseable(retained::dispatchOnCleared)
        @Suppress("UNCHECKED_CAST")
        return createdViewModel as T
    }
}
