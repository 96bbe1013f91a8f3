/*
 * Fills a lazy grid with one cell per entry of an integer list. The first cell can become an
 * upload-photo tile, and every other cell is a shimmering placeholder. The class is itself a
 * function of LazyGridScope, so it can go wherever grid content is expected, and invoking it
 * registers every cell. ShimmerItemState decides whether the upload tile appears, and a tap on
 * that tile calls the event callback with 0.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chat.ometv.dating.R
import theme.AppFonts
import theme.ColorPalette
import java.util.Locale

class LazyGridItemsBuilder(
    private val items: List<Int>,
    private val state: ShimmerItemState,
    private val content: EventCallback,
    private val index: Int,
    ) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        // A null key leaves cells keyed by position, and each entry's own value serves as its
        // content type. For example, items [1, 2, 1] give cells 0 and 2 the same type, so the grid
        // may reuse one's composition for the other.
        scope.items(
            count = items.size,
            key = null,
            contentType = { items[it] }
        ) { rowIndex ->
            val item = items[rowIndex]
            // The upload tile replaces position 0 only when the state flag is set. Otherwise cell
            // 0 is a placeholder like the rest.
            if(state.firstIsAddPhoto && rowIndex == 0) {
                // Upload-photo tile shown in place of the first item
                Column(
                    modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White, roundedShape())
                            .clip(roundedShape())
                            .aspectRatio(0.75f)
                            .noRippleClickable(onClick = remember(content) { { content(0) } }),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.a_icon_upload_photo),
                        contentDescription = null,
                        modifier = Modifier.width(38.dp).height(26.dp)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(id = R.string.zaghruzit_fotoghrafiiu).uppercase(Locale.ROOT),
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = colorResource(R.color.textBlackColor),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = AppFonts.ptSans,
                            textAlign = TextAlign.Start,
                            lineHeight = 15.53.sp,
                        ).copy(color = ColorPalette.SURFACE_1)
                    )
                }
            } else {
                // Shimmer is fixed to true and the content is empty, so these cells always stay
                // placeholders. Their 0.75 ratio matches the upload tile, which keeps grid rows
                // even.
                ShimmeredItem(true, modifier = Modifier.fillMaxWidth().aspectRatio(0.75f)) {

                }
            }
        }
    }
}
