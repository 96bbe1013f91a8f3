/*
 * Emits a fixed 16dp vertical spacer as a grid item, which CountryGridContent places between the
 * primary and secondary country sections.
 */
package app.selectcountry

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerItemComposable {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Spacer(modifier = Modifier.height(16.dp))
    }
}
