/*
 * Adds an inner shadow by wrapping the modifier in drawWithContent with a BlurredShadowDrawer. The
 * drawer gets the caller's color, blur radius and spread, plus three values fixed at 0 dp:
 * spreadRadius and both offsets, passed Y before X.
 */
package app.ui.compose;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.unit.Dp;

public abstract class ShadowModifiers {
    public static Modifier innerShadow(Modifier modifier,
                                       long shadowColor,
                                       float blurRadius,
                                       float spread) {
        float offsetX = Dp.constructor_impl(0);
        float offsetY = Dp.constructor_impl(0);
        float spreadRadius = Dp.constructor_impl(0);

        BlurredShadowDrawer blurredShadowDrawer = new BlurredShadowDrawer(shadowColor, blurRadius, spread, spreadRadius, offsetY, offsetX);
        return DrawModifierKt.drawWithContent(modifier, blurredShadowDrawer);
    }
}
