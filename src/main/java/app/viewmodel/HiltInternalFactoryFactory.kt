package app.viewmodel

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * What an activity or fragment component hands to the view model factory: the names of the
 * classes its view model component can build, and the builder of that component.
 */
class HiltInternalFactoryFactory(
    @JvmField val viewModelKeys: Set<String>,
    @JvmField val viewModelComponentBuilder: ViewModelComponentBuilder
)
