/*
 * A no-argument callback that sets the client's connectionState to CONNECTED for variant 0 and to
 * DISCONNECTED for any other variant.
 */
package app.data2

class StateUpdateLambda(
    private val owner: ChatSocketClient,
    private val _variant: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (_variant) {
            0 -> owner.connectionState = ConnectionState.CONNECTED
            else -> owner.connectionState = ConnectionState.DISCONNECTED
        }
    }
}
