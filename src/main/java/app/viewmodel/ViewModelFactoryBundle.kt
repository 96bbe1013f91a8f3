package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * Default view model factory of the Hilt activities and fragments: a class named in
 * hiltViewModelKeys is built through a new view model component, any other by the owner's own
 * default factory.
 */
class ViewModelFactoryBundle(
    private val hiltViewModelKeys: Set<String>,
    private val delegateFactory: ViewModelProvider.Factory,
    viewModelComponentBuilder: ViewModelComponentBuilder
) : ViewModelProvider.Factory {
    private val hiltViewModelFactory = HiltViewModelFactory(viewModelComponentBuilder)

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (hiltViewModelKeys.contains(modelClass.name)) {
            hiltViewModelFactory.create(modelClass, extras)
        } else {
            delegateFactory.create(modelClass, extras)
        }
}
