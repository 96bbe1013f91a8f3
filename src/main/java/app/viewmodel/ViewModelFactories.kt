/*
 * Looks up the fragment's entry point and packs its view model keys, the given default factory and
 * its component builder into a ViewModelFactoryBundle.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

object ViewModelFactories {
  @JvmStatic
  fun createHiltFactory(owner: Fragment, defaultFactory: ViewModelProvider.Factory): ViewModelFactoryBundle {
    val hiltFactoryProvider = dagger.hilt.EntryPoints.get(owner, HiltFactoryProvider::class.java)
    val factory = hiltFactoryProvider.getHiltInternalFactoryFactory()
    return ViewModelFactoryBundle(factory.viewModelKeys, 
        defaultFactory, 
        factory.viewModelComponentBuilder)
  }
}
