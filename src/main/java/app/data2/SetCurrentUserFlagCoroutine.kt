/*
 * Sets the premium field of the stored current user to the given value, then publishes that value
 * to the holder's state.
 */
package app.data2

import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.safeId
import kotlinx.coroutines.flow.update

class SetCurrentUserFlagCoroutine(
    private val holder: UserStateHolder,
    private val value: Boolean,
) {

    suspend fun run() {
        val user =
            (holder.userRepository as UserRoomRepository).getUserById(safeId(SocialNetworkCurrentUser))

        user?.let {
            val data = user.data.copy(
                premium = value
            )

            (holder.userRepository as UserRoomRepository).saveUserData(data)
        }

        // This runs even when no current user is stored, so state can report the value without a
        // saved record.
        holder.state.update { value }
    }
}
