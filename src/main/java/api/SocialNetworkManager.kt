/*
 * Gives app.network.UserApi a second name for code in package api.
 */
package api

typealias SocialNetworkManager = app.network.UserApi
