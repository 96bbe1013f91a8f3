/*
 * Holds a Glide-backed composable that loads a model and exposes its painter and load state to the
 * content, plus a constraint-layout banner offering a VIP unlock. GlideSubcomposition remembers a
 * request manager per Context. Keyed on model, manager and transform, it also remembers a built
 * request, two state holders and a listener given those holders. Each recomposition reads the
 * holders into a new ImageContentScope. VipBannerContent records the scope's helper hash, resets
 * it, and lays out three constrained parts. It then calls onHelpersChanged if that hash changed
 * during composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)

package glide.compose

import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import chat.ometv.dating.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import java.util.Locale
import app.ui.vip.VipUnlockButton
import app.ui.vip.VipTerms
import vip.ButtonConstrain
import vip.TopLineConstrain
import vip.VipDescConstrain
import vip.VipOffer

@Composable
fun GlideSubcomposition(
    model: Any?,
    modifier: Modifier = Modifier,
    transform: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> = IdentityRequestFunction,
    content: @Composable ImageContentScope.() -> Unit,
) {
    // Glide.with is remembered per Context, so a new Context gives a new manager and, through the
    // keys below, a new request.
    val requestManager: RequestManager = LocalContext.current.let { remember(it) { Glide.with(it) } }

    // All four remembers share these keys. Changing model, manager or transform rebuilds the
    // request and resets state to initial and painter to null together.
    val requestBuilder = remember(model, requestManager, transform) {
        transform(requestManager.load(model))
    }

    val state = remember(model, requestManager, transform) {
        mutableStateOf<ImageState>(InitialImageState)
    }

    val painter = remember(model, requestManager, transform) {
        mutableStateOf<Painter?>(null)
    }

    val requestListener = remember(model, requestManager, transform) {
        ImageStateListener(state, painter)
    }

    // Reading both values here ties this composable to them, so a change to either recomposes it
    // with a new scope.
    val scope = ImageContentScope(painter.value, state.value)

    Box(ImageModifiers.imageRequest(modifier, requestBuilder, null, null, null, null, null, null, requestListener, false, 1662)) {
        // Content runs with the scope as receiver and sees this pass's painter and state.
        scope.content()
    }
}

@Composable
fun ConstraintLayoutScope.VipBannerContent(
    onHelpersChanged: () -> Unit,
    onClick: (Unit) -> Unit,
    content: VipOffer
    ) {
    // Taken before reset so the check at the end can spot helper changes made by this composition.
    val helpersHashCode = this.helpersHashCode
    reset()

    // Destructured in order: top line, description box, button column.
    val (topLine, vipDesc, button) = createRefs()

    val mHorizontalIndent = 32.dp

    // Shared by the unlock button and the terms, so both get the same 32 dp side insets.
    val mTextPadding = Modifier
        .fillMaxWidth()
        .padding(start = mHorizontalIndent, end = mHorizontalIndent)

    // The vertical gradient runs from VipRedColorA0 into VipRedColor, the solid colour of the
    // description box.
    Box(
        Modifier
            .height(64.dp)
            .fillMaxWidth()
            .constrainAs(topLine, TopLineConstrain)
            .background(Brush.verticalGradient(listOf(colorResource(id = R.color.VipRedColorA0), colorResource(id = R.color.VipRedColor)))))

    // Its constraint block is remembered keyed on topLine and is rebuilt only when that reference
    // changes.
    Box(
            Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.VipRedColor))
            .constrainAs(vipDesc, remember(topLine) { VipDescConstrain(topLine) }))

    Column(
        modifier = Modifier.constrainAs(button, ButtonConstrain),
        verticalArrangement = Arrangement.Top

    ) {

        Spacer(modifier = Modifier.height(24.dp))

        Column {
            // Locale.ROOT keeps the uppercasing independent of the device locale's case rules.
            val vipDescStr = stringResource(id = R.string.otkryt_s_pomoshchiu_vip).uppercase(Locale.ROOT)


            // Extends the padded full-width modifier with a fixed 80 dp height.
            val mVipDescModifier = mTextPadding.height(80.dp)

            // The click handler sits on the modifier and passes Unit to onClick.
            VipUnlockButton(iconRes = R.drawable.a_ic_icon_ontap_unlock,
                modifier = mVipDescModifier.clickable { onClick(Unit) },
                text = vipDescStr)

            Spacer(modifier = Modifier.height(16.dp))

            // Shows the offer's free days and price.
            VipTerms(count = content.daysFree, modifier = mTextPadding, price = content.price)

            Spacer(modifier = Modifier.height(16.dp))

            // Sized to the navigation bar inset, so the terms stay above the system bar.
            Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }

    // Constraint helpers changed while composing the content.
    if (this.helpersHashCode != helpersHashCode) {
        onHelpersChanged()
    }

}
