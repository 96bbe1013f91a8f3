package social

/** The social network a sign-in or account link goes through (FB or VK), by its callers' name. */
typealias ContentVisibilityLambda = auth.SocialLoginRoute
