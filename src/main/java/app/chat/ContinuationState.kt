@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.chat

import kotlin.coroutines.jvm.internal.ContinuationImpl
import chat.FollowersDao
import app.data.RoomHelpers
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ContinuationState protected constructor() : ContinuationImpl(null) {
    var caller: FollowersDao? = null
    var result: Any? = null
    var label: Int = 0
    var user: List<*>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The sign bit is set once the replacement has started; its completion resumes this with
        // the outcome, which is returned rather than starting the replacement again.
        if ((this.label and Integer.MIN_VALUE) != 0) return result.getOrThrow()
        this.result = result
        // OR-ing in the sign bit leaves label's lower bits intact.
        this.label = this.label or Integer.MIN_VALUE
        return suspend { RoomHelpers.replaceFollowers(caller!!, user!!, 0L) }.startCoroutineUninterceptedOrReturn(this)
    }
}
