/*
 * Draws a 34 by 20 dp BoxWithConstraints with a graphics layer from
 * LambdaDispatcher.GRAPHICS_LAYER, a transparent background and a 14 dp rounded shape. Its content
 * is a LoginSwitchBoxLambda built from z, the callback and two colors. The int i carries the
 * caller's three-bit change state for each argument, so the body can be skipped when nothing
 * changed. On restart, LoginSwitchRecompose calls LoginSwitch again with the same i, z and
 * callback.
 */
package app.ui.compose;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.unit.Dp;

import app.lambda.LambdaDispatcher;
import chat.ometv.dating.R;
import functions.Callback;

public abstract class LoginSwitchKt {
  public static final void LoginSwitch(final boolean z, Callback function1, Composer composer, final int i) {
    int i2;
    final Callback function12;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function1, "onCheckedChange");
    Composer composerStartRestartGroup = composer.startRestartGroup(954804384);
    // Slot 14 holds z's state. If the caller left it 0, the composer decides: 4 means changed and
    // 2 means unchanged. Mask 112 below does the same for the callback, with 32 or 16.
    if ((i & 14) == 0) {
      i2 = (composerStartRestartGroup.changed(z) ? 4 : 2) | i;
      function12 = function1;
    } else {
      function12 = function1;
      i2 = i;
    }
    if ((i & 112) == 0) {
      i2 |= composerStartRestartGroup.changedInstance(function12) ? 32 : 16;
    }
    // Mask 91 equals 18 only when the low force bit is clear and both slots read unchanged, as 2
    // and 16 or as static 6 and 48. Otherwise the body runs.
    if ((i2 & 91) != 18 || !composerStartRestartGroup.getSkipping()) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(954804384, i2, -1, "com.valrebex.ui.compose.components.LoginSwitch (LoginSwitch.kt:46)");
      }
      final int i3 = i2;
      // Both colors read the same resource, and the third color is a fixed literal.
      long jColorResource = ColorResources_androidKt.colorResource(R.color.textLightGreenColor, composerStartRestartGroup, 6);
      long jColorResource2 = ColorResources_androidKt.colorResource(R.color.textLightGreenColor, composerStartRestartGroup, 6);
      long jColor = ColorKt.Color(4289703855L);
      // Flags 3072 mark the content lambda, the fourth argument, as static. Default mask 6 leaves
      // the second and third arguments at their defaults.
      BoxWithConstraintsKt.BoxWithConstraints(BackgroundKt.background_bw27NRU(GraphicsLayerModifierKt.graphicsLayer(SizeKt.size_VpY3zN4(Modifier.Companion, Dp.constructor_impl(34), Dp.constructor_impl(20)), LambdaDispatcher.GRAPHICS_LAYER), Color.Companion.getTransparent_0d7_KjU(), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(14))), null, false, ComposableLambdaKt.composableLambda(composerStartRestartGroup, -28760330, true, new LoginSwitchBoxLambda(jColorResource, jColor, z, i3, jColorResource2, function12)), composerStartRestartGroup, 3072, 6);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composerStartRestartGroup.skipToGroupEnd();
    }
    ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
    if (scopeUpdateScopeEndRestartGroup == null) {
      return;
    }
    scopeUpdateScopeEndRestartGroup.updateScope(new LoginSwitchRecompose(i, z, function12));
  }
}
