package repository

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the current user has VIP status. Implemented by app.data2.UserStateHolder.
 */
interface PremiumRepository {
    val state: StateFlow<Boolean>
}
