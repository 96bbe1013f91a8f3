/*
 * Lists the four HTTP request methods that a call can be made with.
 */
package app.network

enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
