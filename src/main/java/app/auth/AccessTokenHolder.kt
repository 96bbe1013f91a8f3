/*
 * Makes auth.AccessTokenHolder reachable from package app.auth under the same name.
 */
package app.auth

typealias AccessTokenHolder = auth.AccessTokenHolder
