/*
 * Resolves a ViewModel factory from a lazily obtained store owner each time it is invoked, so the
 * owner is only read when a factory is requested.
 */
package app.vip

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the owner's default ViewModelProvider.Factory, falling back to the fragment's own.
internal class DefaultViewModelFactory(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * The as? cast gives null for owners without a default factory, which sends the elvis to the
     * fragment's factory.
     */
    override fun invoke() = ownerLazy.value.let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory }
}
