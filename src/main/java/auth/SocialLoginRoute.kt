package auth

/**
 * The social networks a session can be opened with; route is the session route for each.
 */
enum class SocialLoginRoute(val route: String) {
    FB("sessions/social/fb"),
    VK("sessions/social/vk")
}
