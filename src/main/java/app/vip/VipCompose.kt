/*
 * Renders the VIP screen with Jetpack Compose from a single VipFragmentState and sends user
 * actions back out as VipEvent values through an onEvent callback. The view-model overload of
 * VipFragmentCompose collects benefitsState and passes it to the state overload. That overload
 * picks a gray or orange backdrop, draws VipToolBar at the top and fills the remaining height with
 * either VipActivated or VipPropositionContent, depending on isPremium. VipActivated stacks
 * VipAvatar, a caption and a scrollable list of VipItem rows, and can slide each row in. Besides
 * the per-row animation flags, everything drawn here is read from the passed state on each
 * recomposition.
 */
package app.vip

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.compose.AutoSizeText
import app.ui.compose.grayTileBg
import app.ui.compose.orangeTileBg
import app.util.compose.VipBackground
import glide.compose.VipBannerContent
import chat.ometv.dating.R
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.valrebex.ui.vip.fragment.VipViewModel
import com.utils.SocialNetworkSex
import theme.Typography

/**
 * Lays out the premium view: an avatar header, a caption and a scrolling benefit list, with a
 * fixed panel pinned to the bottom edge that shows premiumLeft. The caller sizes it through
 * modifier, which VipFragmentCompose weights to fill the height under the toolbar.
 */
@Composable
fun VipActivated(
    state: VipFragmentState,
    modifier: Modifier,
    onEvent: (VipEvent) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val scope = rememberCoroutineScope()
            val density = LocalDensity.current
            Spacer(
                modifier = Modifier
                    .heightIn(22.dp, 40.dp)
            )
            VipAvatar(
                state
            )
            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                text = stringResource(R.string.with_premium_features_for_higher_exposure),
                color = colorResource(R.color.textGreenColor),
                fontFamily = Typography.fontFamily,
                fontWeight = FontWeight(400),
                fontSize = 18.sp,
                lineHeight = 24.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(
                modifier = Modifier
                    .height(30.dp)
            )
            // The list is capped at 640 dp wide and scrolls on its own, so the avatar and caption
            // above it stay in place while the benefits scroll.
            Column(
                modifier = Modifier
                    .padding(horizontal = 40.dp)
                    .widthIn(max = 640.dp)
                    .verticalScroll(rememberScrollState())
                    .align(Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                state.run {
                    // When showAnimation is true, each row gets its own remembered flag and offset
                    // animation. Otherwise rows are drawn in their slots with no offset at all.
                    vipBenefitItems.forEachIndexed { index, item ->
                        if (showAnimation) {
                            // Each item slides in from below once its flag is switched on
                            val shoedFlag = remember { mutableStateOf(false) }
                            // Offset values are read as dp below, so the hidden target of 800f
                            // places a row 800 dp under its slot. When the flag turns true the
                            // target becomes zero, and the row travels up over 250 ms after a 100
                            // ms delay, slowing as it arrives.
                            val offsetState: State<Offset> = animateOffsetAsState(
                                targetValue = if (shoedFlag.value) {
                                    Offset(0f, 0f)
                                } else {
                                    Offset(0f, 800f)
                                },
                                animationSpec = tween(
                                    durationMillis = 250,
                                    delayMillis = 100,
                                    easing = LinearOutSlowInEasing
                                ),
                            )
                            // Keyed on index, so the effect starts once when the row enters
                            // composition and ordinary recompositions do not restart it.
                            // ShowAfterDelay receives the index and the same flag that selects the
                            // animation target above.
                            LaunchedEffect(index) {
                                ShowAfterDelay(index, shoedFlag)
                            }
                            VipItem(
                                data = item,
                                modifier = Modifier.offset(
                                    x = offsetState.value.x.dp,
                                    y = offsetState.value.y.dp
                                )
                            )
                        } else {
                            VipItem(item, Modifier)
                        }

                    }
                }
                // This 120 dp tail is a little taller than the 115 dp bottom panel, so the last
                // benefit can be scrolled out from under that panel.
                Spacer(
                    modifier = Modifier
                        .height(120.dp)
                )
            }
        }
        // Declared after the Column inside the Box, so it draws on top of the list at the bottom
        // edge. The three-stop gradient blends from the first divider color into dividerColor by
        // the middle and keeps that color to the bottom. Navigation-bar insets pad its content so
        // the text stays above the system bar.
        Box(
            modifier = Modifier
                .height(115.dp)
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.dividerColorA1),
                            colorResource(R.color.dividerColor),
                            colorResource(R.color.dividerColor)
                        )
                    )
                )
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.navigationBars),
            contentAlignment = Alignment.Center,
        ) {
            // The panel itself is drawn even when premiumLeft is null; only the text inside it is
            // skipped.
            state.premiumLeft?.also { premiumLeft ->
                Text(
                    text = premiumLeft,
                    color = colorResource(R.color.textDarkGreyColor),
                    fontSize = 12.sp,
                    fontFamily = Typography.fontFamily,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                )
            }
        }
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }

}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun VipAvatar(state: VipFragmentState) {
    // The same isPremium test drives both the headline string and the shared color, which tints
    // the crown, the headline and the premium ring. Premium users get you_are_vip in light green;
    // everyone else gets get_more_attention in white.
    val message = if (state.isPremium) {
        stringResource(R.string.you_are_vip)
    } else {
        stringResource(R.string.get_more_attention)
    }
    val nameColor = if (state.isPremium) {
        colorResource(R.color.textLightGreenColor)
    } else {
        colorResource(R.color.whiteColor)
    }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.a_ic_icon_avatar_vip_teaser),
            contentDescription = "Vip crawn",
            modifier = Modifier
                .width(32.dp)
                .height(23.dp),
            tint = nameColor
        )
        Spacer(
            modifier = Modifier.height(4.dp)
        )
        // Premium avatars get a 4 dp white border, and further down a 2 dp ring in nameColor is
        // drawn over its outer half. That leaves 2 dp of white showing inside the colored ring.
        // Non-premium avatars keep a plain 2 dp white border.
        val border = if (state.isPremium) 4.dp else 2.dp
        val imgShape = RoundedCornerShape(5.dp)
        // Only MALE picks the male placeholder; any other sex value falls back to the female
        // placeholder.
        val placeId = if (state.sex == SocialNetworkSex.MALE) R.drawable.a_avatar_male_search else R.drawable.a_avatar_female_search
        Box(
            modifier = Modifier.size(80.dp),
        ) {
            // The placeholder shows while state.avatar loads, and transition = null shows the
            // loaded image without a cross-fade.
            GlideImage(
                modifier = Modifier
                    .size(80.dp)
                    .clip(imgShape)
                    .background(color = Color.White, shape = imgShape)
                    .border(border, Color.White, imgShape),
                model = state.avatar,
                contentDescription = "user avatar",
                loading = placeholder(placeId),
                transition = null,
            )
            // This overlay is the same 80 dp size and shape as the image, so its border lines up
            // exactly with the image edge.
            if (state.isPremium) {
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .background(Color.Transparent)
                        .border(2.dp, nameColor, imgShape)
                )
            }
        }
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
        // The headline is uppercased before it reaches AutoSizeText, which receives 24 sp as its
        // largest size and is held to a single line.
        val uppercaseName = message.uppercase()
        AutoSizeText(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = uppercaseName,
            maxSize = 24.sp,
            color = nameColor,
            fontFamily = Typography.fontFamily,
            fontWeight = FontWeight(700),
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }

}

/**
 * Binds the view model: each new value of benefitsState triggers recomposition with the latest
 * state, and events go straight to handleEvent. The call below resolves to the state-taking
 * overload by its parameter names.
 */
@Suppress("FunctionName")
@Composable
fun VipFragmentCompose(viewModel: VipViewModel) {
    val fragmentState = viewModel.benefitsState.collectAsState().value
    VipFragmentCompose(
        state = fragmentState,
        onEvent = viewModel::handleEvent
    )
}

@Composable
fun VipFragmentCompose(
    state: VipFragmentState,
    onEvent: (VipEvent) -> Unit,
) {
    // The backdrop follows isPremium in the same way as the branch below. Premium users get gray
    // tiles with the activated view, and everyone else gets orange tiles with the offer content.
    val gradient = if (state.isPremium) {
        grayTileBg()
    } else {
        orangeTileBg()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(gradient, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        // The Column's width is capped by the max_width dimension and centered by the Box around
        // it. weight(1f) on the content below gives it all the height left after the toolbar.
        Column(
            modifier = Modifier.widthIn(max = dimensionResource(R.dimen.max_width)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VipToolBar(state, { event -> onEvent(event) })
            if (state.isPremium) {
                VipActivated(
                    state,
                    Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    { event -> onEvent(event) }
                )
            } else {
                VipPropositionContent(
                    state = state,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    onEvent = { event -> onEvent(event) }
                )
            }
        }
    }
}

/**
 * Draws one benefit row: a 45 dp icon on a green rounded square, then the title with a smaller
 * subtitle under it, which is left out when subtitle is null.
 */
@Composable
fun VipItem(data: VipBenefitItem, modifier: Modifier) {

    // IntrinsicSize.Max sizes the row to the widest its children ask for, so a row hugs its text
    // instead of stretching to the list width. The weighted Column still takes whatever width the
    // icon and spacer leave.
    Row(
        modifier = modifier.width(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color.Unspecified leaves the drawable's own colors untouched instead of tinting it.
        Icon(
            painter = painterResource(id = data.imageRes),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier
                .size(45.dp)
                .background(
                    color = colorResource(id = R.color.textGreenColor),
                    shape = RoundedCornerShape(4.dp)
                ),
        )
        Spacer(
            modifier = Modifier.width(16.dp)
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = data.title,
                color = colorResource(R.color.textDarkGreyColor),
                fontFamily = Typography.fontFamily,
                fontWeight = FontWeight(400),
                fontSize = 16.sp,
                lineHeight = 20.sp,
            )
            data.subtitle?.also { nonNullSubtitle ->
                Text(
                    text = nonNullSubtitle,
                    color = colorResource(R.color.textDarkGreyColor),
                    fontFamily = Typography.fontFamily,
                    fontWeight = FontWeight(400),
                    fontSize = 13.sp,
                    lineHeight = 17.sp,
                )
            }
        }
    }
}


/**
 * Wraps the non-premium layout in VipBackground with isOnTop set to false, and hands the state and
 * callback unchanged to VipBackgroundLayout.
 */
@Composable
fun VipPropositionContent(state: VipFragmentState, modifier: Modifier, onEvent: (VipEvent) -> Unit) {
    VipBackground(
        modifier = modifier,
        isOnTop = false
    ) {
        VipBackgroundLayout(
            state, onEvent
        )
    }
}

@Composable
fun VipToolBar(state: VipFragmentState, onEvent: (VipEvent) -> Unit) {
    // Tablets get a rounded toolbar below a header margin. Phones get a square toolbar with a
    // white strip the height of the status bar above it, so the white continues up behind the
    // system bar.
    val isTablet = booleanResource(R.bool.isTablet)
    val roundedCorners = isTablet
    val roundedCornerShape = if (roundedCorners) {
        RoundedCornerShape(4.dp)
    } else {
        RectangleShape
    }
    val paddings = dimensionResource(R.dimen.fade_in_padding)
    Column(
        modifier = Modifier.padding(horizontal = paddings),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (isTablet) {
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.header_top_margin))
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsTopHeight(WindowInsets.statusBars)
                    .background(Color.White)
            )
        }
        Row(
            modifier = Modifier
                .height(44.dp)
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Tapping the 44 dp back arrow emits VipEvent.BackClicked through onEvent.
            Icon(
                painter = painterResource(id = R.drawable.a_arrow_back),
                contentDescription = "Back",
                modifier = Modifier
                    .size(44.dp)
                    .clickable(onClick = { onEvent(VipEvent.BackClicked) }),
                tint = colorResource(id = R.color.textLightGreenColor),
            )
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.vip_lounge).uppercase(),
                color = colorResource(R.color.textBlackColor),
                fontFamily = Typography.fontFamily,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                lineHeight = 21.sp
            )
            // This 44 dp spacer matches the back arrow's width, so the weighted title is centered
            // across the whole bar rather than only in the space to the right of the arrow.
            Spacer(
                modifier = Modifier.width(44.dp)
            )
        }
    }
}

/**
 * Places VipBannerContent in a ConstraintLayout and passes the whole state as its content. A click
 * emits VipPurchaseClick.INSTANCE, and helper changes are ignored.
 */
@Composable
internal fun ClickBoxConstraint(
    modifier: Modifier,
    state: VipFragmentState,
    onEvent: (VipEvent) -> Unit
) {
    ConstraintLayout(
        modifier = modifier,
        content = {
            VipBannerContent(
                onHelpersChanged = {},
                onClick = { onEvent(VipPurchaseClick.INSTANCE) },
                content = state
            )
        }
    )
}
