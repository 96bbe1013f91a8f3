/*
 * Renders a horizontally swiping carousel of VIP benefit pages with a row of page-indicator dots
 * underneath. VipPager takes its page count and page models from the same adapter list. It starts
 * two effects, one keyed on scroll progress and one on the configuration. It measures its own
 * height once, keeping the pager invisible until then, and hands that height to every VipPagerItem
 * so each page fills the same height. VipPagerItem stacks a title, icon and description from a
 * model's resources, inserting benefit counts into the title on certain indices, with smaller
 * sizes and gaps when compact.
 */
package app.ui.vip

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evneren.GlobalConstants
import com.jalneto.common.vip.dataSource.VipAdapterModel
import com.jalneto.common.vip.dataSource.VipPagerAdapterKt
import theme.Typography

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VipPager(
    initialPage: Int,
    sendMessagesBenefitCount: String,
    followupUsersBenefitCount: String,
    isSmallHeight: Boolean,
    horizontalPadding: Dp
) {
    Column {
        val scope = rememberCoroutineScope()
        // The page-count lambda and the page content both read getVipAdapterData(), so each page
        // index maps straight into that list.
        val pagerState = rememberPagerState(
            initialPage = initialPage,
            initialPageOffsetFraction = 0f
        ) { VipPagerAdapterKt.getVipAdapterData().size }

        // Starts as null and is handed only to BottomVisibilityLambda; nothing else in this
        // composable reads it.
        val adaptiveBottomSpacerState = remember { mutableStateOf<Any?>(null) }

        // Keyed on isScrollInProgress, so the effect is cancelled and restarted each time a scroll
        // starts or ends.
        LaunchedEffect(pagerState.isScrollInProgress) {
            BottomVisibilityLambda(scope, adaptiveBottomSpacerState, pagerState).invoke()
        }

        val density = LocalDensity.current
        // Starts unspecified; the first layout pass stores the pager's real height here, which
        // both switches the modifier below and fixes every item's height.
        val pagerHeight = remember { mutableStateOf<Dp>(Dp.Unspecified) }
        val configuration = LocalConfiguration.current
        LaunchedEffect(configuration) {
            // Re-runs whenever the configuration value changes, passing the height state along
            // with it.
            ConfigurationObserver(configuration, pagerHeight).invoke()
        }

        // Stay invisible until the pager height has been measured.
        val pagerMod = if (pagerHeight.value == Dp.Unspecified) {
            // While unmeasured, the laid-out pixel height is converted to dp (for example 600 px
            // at density 2.0 gives 300.dp), and alpha 0 hides that first frame.
            Modifier
                .onGloballyPositioned { pagerHeight.value = with(density) { it.size.height.toDp() } }
                .alpha(0f)
        } else {
            // Once a height is stored, the positioning callback is no longer attached, so the
            // value stays as it is until something else writes the state.
            Modifier.alpha(1f)
        }

        val contentPad = PaddingValues(start = horizontalPadding, end = horizontalPadding)
        // Keeps up to six pages composed beyond the visible ones in each direction, with 24.dp
        // between neighbouring pages.
        HorizontalPager(
            state = pagerState,
            modifier = pagerMod,
            contentPadding = contentPad,
            beyondViewportPageCount = 6,
            pageSpacing = 24.dp
        ) { pageServe ->
            VipPagerItem(
                itemSpacing = pagerHeight.value,
                model = VipPagerAdapterKt.getVipAdapterData()[pageServe],
                index = pageServe,
                compact = isSmallHeight,
                sendCount = sendMessagesBenefitCount,
                followupCount = followupUsersBenefitCount
            )
        }

        val pagerBottom = if (isSmallHeight) 14.dp else 32.dp
        Spacer(Modifier.height(pagerBottom))

        val indicatorArr = Arrangement.spacedBy(8.dp)
        val rowBase = Modifier.wrapContentHeight().align(Alignment.CenterHorizontally)
        val rowMod = rowBase.padding(start = horizontalPadding, end = horizontalPadding, bottom = 8.dp)
        Row(
            modifier = rowMod,
            horizontalArrangement = indicatorArr,
            verticalAlignment = Alignment.Top
        ) {
            // The last page mirrors the first one, so it gets no dot of its own.
            val dotsCount = pagerState.pageCount - 1
            // With 7 pages, dotsCount is 6, so dots 0 to 5 are drawn; with no pages the range is
            // empty and no dots appear.
            for (dotIdx in 0 until dotsCount) {
                // Dot 0 is also lit on the last page, for example currentPage 6 of 7 lights dot 0.
                val activeDot = pagerState.currentPage == dotIdx || (dotIdx == 0 && pagerState.currentPage == pagerState.pageCount - 1)
                // Inactive dots are transparent inside a white border, so they show as outlined
                // rings.
                val dotColor = if (activeDot) Color.White else Color.Transparent
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .border(1.dp, Color.White, CircleShape)
                        .background(dotColor, CircleShape)
                        .size(8.dp)
                )
            }
        }
    }
}

/**
 * Lays out one page as title, icon and description from top to bottom; itemSpacing is the pager's
 * measured height, or Dp.Unspecified before it is measured.
 */
@Composable
fun VipPagerItem(
    itemSpacing: Dp,
    model: VipAdapterModel,
    index: Int,
    compact: Boolean,
    sendCount: String,
    followupCount: String
) {
    // The text searched for in the titles below, read from GlobalConstants.
    val key1 = GlobalConstants.stringLocalizationPlaceholder.count
    // Pages 0 and 6 (the last, a mirror of the first) insert the send-messages count and page 1 the follow-up count. Every
    // case-sensitive occurrence of the placeholder is replaced, and the other pages show the title
    // as stored.
    val labelRes = when (index) {
        0 -> stringResource(id = model.titleRes).replace(key1, sendCount.toString(), false)
        1 -> stringResource(id = model.titleRes).replace(key1, followupCount.toString(), false)
        6 -> stringResource(id = model.titleRes).replace(key1, sendCount.toString(), false)
        else -> stringResource(id = model.titleRes)
    }

    // Before measurement, the Unspecified height adds no constraint, so the column wraps its
    // content; afterwards every page takes the pager's full measured height.
    val colMod = Modifier.fillMaxWidth().height(itemSpacing)
    Column(
        modifier = colMod,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val spaceDefault = if (compact) 10.dp else 24.dp
        Text(
            text = labelRes,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight(700),
            fontFamily = Typography.fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 23.sp
        )

        // Fixed gaps are used while the height is unknown, because weights need a bounded height
        // to share. After that, the two equal weights split the leftover space evenly above and
        // below the icon.
        if (itemSpacing == Dp.Unspecified) {
            Spacer(Modifier.height(spaceDefault))
        } else {
            Spacer(Modifier.weight(1f))
        }

        // The compact icon is 126 by 99 dp, about 58 percent of the full 218 by 170 dp size.
        val iconW = if (compact) {
            Modifier.width(126.dp).height(99.dp)
        } else {
            Modifier.width(218.dp).height(170.dp)
        }
        val iconVec = painterResource(id = model.iconRes)
        Image(painter = iconVec, contentDescription = "Vip icon", modifier = iconW)

        if (itemSpacing == Dp.Unspecified) {
            Spacer(Modifier.height(spaceDefault))
        } else {
            Spacer(Modifier.weight(1f))
        }

        // The description is shown exactly as stored, with no placeholder substitution.
        val descContent = stringResource(id = model.descRes)
        Text(
            text = descContent,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight(400),
            fontFamily = Typography.fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 21.sp
        )
    }
}
