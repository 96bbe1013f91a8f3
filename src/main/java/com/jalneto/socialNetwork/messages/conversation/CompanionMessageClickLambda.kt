/*
 * A click handler that does nothing when invoked and returns Unit.
 */
package com.jalneto.socialNetwork.messages.conversation

internal object CompanionMessageClickLambda : () -> Unit {
    override fun invoke() = Unit
}
