/*
 * A private no-argument lambda that does nothing when invoked.
 */
package com.jalneto.socialNetwork.messages.conversation

private val emptyClick: () -> Unit = {

}
