/*
 * Builds the country picker screen: a gray full-size backdrop centers a width-capped column of
 * inset spacers, an action bar and a scrolling country grid. One grid scroll state feeds two
 * derived states, so scrolling reshapes the action bar and shows or hides a divider under it.
 * CountryItem draws one row with flag, name and star, and passes its model back on tap and long
 * press. A model without a translated name becomes a blank white tile. padWithEmptyItem adds a
 * blank model so a multi-column grid gets an even item count.
 */
package app.selectcountry

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.compose.ActionBarCompose
import app.ui.compose.BottomInsetSpacer
import app.ui.compose.EndInsetSpacer
import app.ui.compose.HorizontalListDivider
import app.ui.compose.StartInsetSpacer
import app.ui.compose.TopInsetSpacer
import app.ui.compose.grayTileBg
import app.flags.FlagResolver
import chat.ometv.dating.R
import coil.compose.AsyncImage
import com.pelveZa.CountryModel
import shape.BackgroundShapeType
import theme.ColorPalette
import theme.Typography
import java.util.ArrayList

/**
 * Hosts the grid through ResponsiveCountryGrid, handing it the caller's state and click callbacks,
 * and calls onBack from the action bar's back button.
 */
@Composable
fun SelectCountryCompose(
    state: State<SelectCountryState>,
    onBack: () -> Unit,
    onClick: (CountryModel) -> Unit,
    onLongCLick: (CountryModel) -> Unit,
) {

    // Created outside the key block, so the scroll position survives when a width change rebuilds
    // everything inside it.
    val gridState = rememberLazyGridState()
    // A new screen width, for example after rotation, drops every value remembered in this block
    // and builds it again, so the derived states pick up the current tablet flag and pixel
    // threshold.
    key(LocalConfiguration.current.screenWidthDp) {
        val isTablet = booleanResource(id = R.bool.isTablet)
        val appDp4 = 16.dp
        val density = LocalDensity.current
        // Converts 16.dp with the current density, so at density 2.0 this is 32f. Both derived
        // states below take this value as their threshold.
        val appDp4InPixels = with(density) { appDp4.toPx() }
        // derivedStateOf runs the provider again only when the grid state it reads changes, and it
        // notifies readers only when the result differs. So the action bar recomposes on a shape
        // change, not on every scroll pixel.
        val backgroundShape = remember(LocalConfiguration.current.screenWidthDp) {
            derivedStateOf(RoundedShapeProvider(
                isRounded = isTablet,
                gridState = gridState,
                threshold = appDp4InPixels,
            ))
        }
        val shouldScrollToTop = remember {
            derivedStateOf(IsScrolledPredicate(
                gridState = gridState,
                threshold = appDp4InPixels,
            ))
        }
        val dp16 = dimensionResource(id = R.dimen.fade_in_padding)
        val dp4 = dimensionResource(id = R.dimen.fade_out_padding)
        val grayBg = grayTileBg()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(grayBg),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier
                    .widthIn(max = dimensionResource(id = R.dimen.max_width))
                    .padding(start = dp16, top = dp16, end = dp16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // On phones this strip is white so it joins the action bar. On tablets it is
                // transparent and the gray backdrop shows through.
                TopInsetSpacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(if (booleanResource(id = R.bool.isTablet)) Color.Transparent else Color.White),
                )
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    ActionBarCompose(
                        titleText = stringResource(id = R.string.Country),
                        shape = backgroundShape.value,
                        onBackClick = { onBack() },
                    )
                    // The divider is aligned to the bottom edge of the action bar box and animates
                    // in and out as shouldScrollToTop flips.
                    androidx.compose.animation.AnimatedVisibility(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        visible = shouldScrollToTop.value,
                    ) {
                        DividerAnimatedContent(this@Box)
                    }
                }
                // weight(1f) gives this row all the height left after the top spacer and action
                // bar. The grid then scrolls inside it and does not push BottomInsetSpacer off
                // screen.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    StartInsetSpacer()
                    BoxWithConstraints(modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(start = dp4, end = dp4)) {
                        // gridState is the same instance the derived states read, which ties grid
                        // scrolling to the action bar shape and the divider.
                        ResponsiveCountryGrid(state, gridState, onClick, onLongCLick, 0)
                    }
                    EndInsetSpacer()
                }
                BottomInsetSpacer()
            }
        }
    }

}
/**
 * Renders a 46dp row whose shape comes from shapeType, so neighbouring items can form one rounded
 * block.
 */
@Composable
fun CountryItem(
    countryModel: CountryModel,
    shapeType: BackgroundShapeType,
    onClick: (CountryModel) -> Unit,
    onLongClick: (CountryModel) -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = shapeType.toShape()
    // The full row is drawn only for a non-null, non-empty translatedName. Otherwise the run
    // branch draws an empty white row with the same height and shape, which keeps grid cells
    // aligned.
    countryModel.translatedName?.takeIf { it.isNotEmpty() }?.let { name ->
        Column(modifier = Modifier) {
            // Remembered so the ripple's press state persists across recompositions of this item.
            val interactionSource = remember { MutableInteractionSource() }
            val rippleColor = ColorPalette.colorSwatch59
            val ripple = ripple(true, color = rippleColor)
            // Clipping before combinedClickable keeps the ripple inside the shape. Because the
            // background comes after the clickable, the ripple is drawn over the white fill.
            Row(modifier = modifier
                .height(46.dp)
                .clip(shape)
                .combinedClickable(
                    onClick = { onClick(countryModel) },
                    onLongClick = { onLongClick(countryModel) },
                    interactionSource = interactionSource,
                    indication = ripple
                )
                .background(colorResource(id = R.color.whiteColor), shape),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.width(8.dp))
                val context = LocalContext.current
                // The flag's resource id is found from the country code and passed to AsyncImage
                // as its model, with a circular shadow under the 24dp image.
                val flagResId = FlagResolver.getFlagResId(context, countryModel.code)
                AsyncImage(
                    flagResId,
                    "",
                    Modifier.size(24.dp)
                            then Modifier.shadow(1.dp, CircleShape),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                    filterQuality = DrawScope.DefaultFilterQuality
                )
                Spacer(modifier = Modifier.width(10.dp))
                // weight(1f) lets the name take the remaining width and end in an ellipsis, so the
                // star stays at the row's end. Selected countries use the W700 style and others
                // the W400 one.
                Text(
                    AnnotatedString(name),
                    modifier = Modifier.weight(1f),
                    style = if (countryModel.selected) Typography.ptSansW700S16Black else Typography.ptSansW400S16Black,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                val resourceId = if (countryModel.selected) R.drawable.a_ic_icon_star_active else R.drawable.a_ic_icon_star_inactive
                Spacer(modifier = Modifier.width(10.dp))
                // Color.Unspecified keeps the drawable's own colors instead of tinting it.
                Icon(
                    painterResource(id = resourceId),
                    contentDescription = "",
                    modifier = Modifier.size(46.dp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            // Only items shaped ROUNDED_TOP or RECTANGLE get a divider below them. Every other
            // shape type ends without one.
            if (shapeType == BackgroundShapeType.ROUNDED_TOP || shapeType == BackgroundShapeType.RECTANGLE) {
                HorizontalListDivider()
            }
        }
    } ?: run {
        // A placeholder with no content and no click handling, used for models without a
        // displayable name.
        Row(modifier = modifier
            .height(46.dp)
            .clip(shape)
            .background(colorResource(id = R.color.whiteColor), shape),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

        }
    }

}
// In a multi-column grid, an odd-sized list gets an empty item appended to fill the last row.
fun padWithEmptyItem(list: ArrayList<CountryModel>, columnCount: Int): List<CountryModel> {
    // With two columns, a list of 7 becomes a new list of 8 ending in CountryModel(). With one
    // column, or with an even size, the same list instance is returned unchanged.
    val backingList = if(columnCount!= 1 && list.size %2!= 0)list + CountryModel() else list
    return backingList
}
