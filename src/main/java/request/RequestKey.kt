package request

import app.network.HttpMethod

/**
 * Fixed requests sent through BaseApi.request(params, key).
 */
enum class RequestKey(val method: HttpMethod, val route: String) {
    /** Signs in as the owner of a store receipt (params: purchase_token); replies with a session. */
    RECEIPT(HttpMethod.POST, "sessions/receipt")
}
