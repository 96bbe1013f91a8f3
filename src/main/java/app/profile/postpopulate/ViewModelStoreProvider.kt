/*
 * Returns the view model store of the lazily resolved owner; slot is unused.
 */
package app.profile.postpopulate

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    val host: Lazy<ViewModelStoreOwner>,
    val slot: Int,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = host.value.viewModelStore
}
