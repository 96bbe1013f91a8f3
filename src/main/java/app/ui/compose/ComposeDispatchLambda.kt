/*
 * Holds two untyped arguments and, when the composer invokes it, calls one of four composables
 * with them. The kind field picks the target: 0 calls MessageTimedText, 1 calls shimmerColumn, 2
 * calls addUserDataSexBox, and any other value calls vipItem.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.jalneto.socialNetwork.messages.conversation.MessageModelUI
import com.utils.SocialNetworkSex

class ComposeDispatchLambda(
    val changedFlags: Int,
    val first: Any,
    val kind: Int,
    val second: Any,
) : kotlin.Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(composer: Composer, int: Int) {
        // Each branch casts first and second to the types its target expects, so a pair that does
        // not match the kind fails with ClassCastException. Every branch forwards changedFlags
        // with bit 0 set, and the int argument is ignored.
        when (kind) {
            0 -> MessageTimedText(
                model = first as MessageModelUI,
                modifier = second as Modifier,
                composer = composer,
                changedFlags = changedFlags or 1,
            )
            1 -> shimmerColumn(
                state = first as ShimmerItemState,
                modifier = second as (Int) -> Unit,
                composer = composer,
                changedFlags = changedFlags or 1,
            )
            2 -> addUserDataSexBox(
                sex = first as SocialNetworkSex,
                modifier = second as (Int) -> Unit,
                composer = composer,
                changedFlags = changedFlags or 1,
            )
            else -> vipItem(
                benefit = first as VipBenefitItem,
                modifier = second as Modifier,
                composer = composer,
                changedFlags = changedFlags or 1,
            )
        }
    }

}
