package app.ui.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import chat.ometv.dating.R

/** Corner shape of the header buttons and counters: the app's general corner radius. */
@Composable
fun roundedShape(): Shape = RoundedCornerShape(dimensionResource(R.dimen.round_corners_general))

/** Background of the VIP banner and sections. */
@Composable
fun vipBackgroundColor(): Color = colorResource(R.color.VipRedColor)
