package auth

import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser

/**
 * The current user's id as it goes into `users/{id}/…` routes. Every accessor gives the same value:
 * the loaded profile's id, else the session's user id, else null when nobody is signed in.
 */
object AccessTokenHolder {

    @JvmStatic
    fun currentUserId(): String? =
        (SocialNetworkCurrentUser.data?.id ?: SocialNetworkCurrentUser.session.data?.userId)?.toString()

    @get:JvmName("userIdValue")
    val userId: String? get() = currentUserId()

    @get:JvmName("tokenValue")
    val token: String? get() = currentUserId()

    @get:JvmName("accessTokenValue")
    val accessToken: String? get() = currentUserId()

    @JvmStatic
    fun getUserId(): String? = currentUserId()

    @JvmStatic
    fun getToken(): String? = currentUserId()

    @JvmStatic
    fun getAccessToken(): String? = currentUserId()
}
