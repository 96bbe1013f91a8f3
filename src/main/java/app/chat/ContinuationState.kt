@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.chat

import kotlin.coroutines.jvm.internal.ContinuationImpl
import chat.FollowersDao
import kotlin.jvm.internal.q_2

class ContinuationState protected constructor() : ContinuationImpl(null) {
    var caller: FollowersDao? = null
    var result: Any? = null
    var label: Int = 0
    var user: List<*>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in the sign bit leaves label's lower bits intact.
        this.label = this.label or Integer.MIN_VALUE
        return q_2.P(null, null, 0L, this)
    }
}
