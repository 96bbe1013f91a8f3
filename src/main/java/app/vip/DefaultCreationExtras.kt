package app.vip

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Supplies the owner's default CreationExtras, or empty extras when the owner provides none.
internal class DefaultCreationExtras(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The owner is read from ownerLazy only when extras are requested; owners without default
     * factory support yield CreationExtras.Empty.
     */
    override fun invoke() = ownerLazy.value.let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
}
