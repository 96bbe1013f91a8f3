/*
 * Exposes app.network.UserApi in package e.k under the name SocialNetworkManager.
 */
package e.k

typealias SocialNetworkManager = app.network.UserApi
