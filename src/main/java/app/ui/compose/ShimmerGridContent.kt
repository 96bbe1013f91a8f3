/*
 * Lays out a grid with a fixed number of columns that the user cannot scroll. The column count
 * comes from spanCount applied to the available width in dp, and the same spacing is used between
 * cells both across and down. items, itemProvider, itemBuilder and itemCount go unchanged to
 * LazyGridItemsBuilder, which supplies the cells.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.utils.extensions.spanCount

@Composable
fun BoxWithConstraintsScope.ShimmerGridContent(
    items: List<Int>,
    itemProvider: ShimmerColumnState,
    itemBuilder: EventCallback,
    itemCount: Int = 0,
) {
        val scope = this
        val totalWidth = scope.maxWidth
        // maxWidth.value is the width in dp, truncated to Int before it goes to spanCount.
        val cols =  spanCount(totalWidth.value.toInt())
        val spacingDp =  GlobalConstants.ui.crossItemSpacing.dp

        // cols columns have cols - 1 gaps. The result is clamped at zero, so one column gives 0
        // dp.
        val spacerWidth = (spacingDp * (cols - 1)).coerceAtLeast(0.dp)
        val padTotal = 0.dp
        val availableWidth = (totalWidth - padTotal)
        val itemWidth = availableWidth / cols // Height is 33% larger than width
        // The width here ignores spacing: 360 dp over 3 columns gives 120 dp, and 120 / 3 * 4
        // gives 160 dp of height.
        val itemHeight = itemWidth / 3 * 4
        val gridCells = GridCells.Fixed(cols)
        val arragmenHorizontalSpaced = Arrangement.spacedBy(spacingDp)
        val arragmenVerticalSpaced = Arrangement.spacedBy(spacingDp)

        // With userScrollEnabled false, the grid ignores drags and flings. Its top padding comes
        // from the list_top_padding dimension.
        LazyVerticalGrid(
            columns = gridCells,
            modifier = Modifier.padding(
                top = dimensionResource(id = R.dimen.list_top_padding),
            ),
            verticalArrangement = arragmenVerticalSpaced,
            horizontalArrangement = arragmenHorizontalSpaced,
            userScrollEnabled = false,
            content = LazyGridItemsBuilder(items, itemProvider, itemBuilder, itemCount)
        )
}
