/*
 * Shows content through AnimatedContent keyed on z, with GridItemContent drawing each state from
 * innerModifier, the background shape and content. The int i holds the caller's three-bit change
 * state for each argument, and i2 flags the arguments left at their default. Both masks feed one
 * skip check. Defaults are filled only when the body runs, and ShimmeredItemRecompose calls this
 * function again with the same masks on restart.
 */
package app.ui.compose;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import functions.ContentBlock;
import shape.BackgroundShapeType;

public abstract class ShimmeredItemKt {
  public static final void ShimmeredItem(
      final boolean z,
      final BackgroundShapeType backgroundShapeType,
      final Modifier innerModifier,
      final Modifier modifier,
      final ContentBlock content,
      Composer composer,
      final int i,
      final int i2) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(innerModifier, "innerModifier");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "content");
    Composer composerStartRestartGroup = composer.startRestartGroup(-1997538391);
    int i4;
    // For each argument, a set default bit marks its slot static, as 6 shifted three bits further
    // per argument: 6, 48, 384, 3072 and 24576. Otherwise an empty slot is filled by asking the
    // composer.
    if ((i2 & 1) != 0) {
      i4 = i | 6;
    } else if ((i & 14) == 0) {
      i4 = (composerStartRestartGroup.changed(z) ? 4 : 2) | i;
    } else {
      i4 = i;
    }
    int i5 = i2 & 2;
    BackgroundShapeType backgroundShapeType2;
    if (i5 != 0) {
      i4 |= 48;
      backgroundShapeType2 = backgroundShapeType;
    } else if ((i & 112) == 0) {
      backgroundShapeType2 = backgroundShapeType;
      i4 |= composerStartRestartGroup.changed(backgroundShapeType) ? 32 : 16;
    } else {
      backgroundShapeType2 = backgroundShapeType;
    }
    if ((i2 & 4) != 0) {
      i4 |= 384;
    } else if ((i & 896) == 0) {
      i4 |= composerStartRestartGroup.changed(innerModifier) ? 256 : 128;
    }
    int i6 = i2 & 8;
    Modifier modifier3;
    if (i6 != 0) {
      i4 |= 3072;
      modifier3 = modifier;
    } else if ((i & 7168) == 0) {
      modifier3 = modifier;
      i4 |= composerStartRestartGroup.changed(modifier) ? 2048 : 1024;
    } else {
      modifier3 = modifier;
    }
    if ((i2 & 16) != 0) {
      i4 |= 24576;
    } else if ((57344 & i) == 0) {
      i4 |= composerStartRestartGroup.changedInstance(content) ? 16384 : 8192;
    }
    // Mask 46811 equals 9362 only when the force bit is clear and all five slots read unchanged,
    // as 2 or static 6. Defaulted arguments therefore never block skipping.
    if ((46811 & i4) == 9362 && composerStartRestartGroup.getSkipping()) {
      composerStartRestartGroup.skipToGroupEnd();
    } else {
      // Only default bits 2 and 8 substitute values. Bits 1, 4 and 16 only mark their slots
      // static, and innerModifier and content are null-checked above either way.
      if (i5 != 0) {
        backgroundShapeType2 = BackgroundShapeType.ROUNDED_ALL;
      }
      if (i6 != 0) {
        modifier3 = Modifier.Companion;
      }
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-1997538391, i4, -1, "com.valrebex.ui.compose.components.ShimmeredItem (ShimmeredItem.kt:53)");
      }
      // 1572864 marks the seventh argument, the content lambda, as static. z's slot passes through
      // unchanged, and the modifier slot shifts down six bits into the second slot. Default mask
      // 60 leaves arguments three to six at their defaults.
      AnimatedContentKt.AnimatedContent(Boolean.valueOf(z), modifier3, null, null, null, null,
          ComposableLambdaKt.composableLambda(composerStartRestartGroup, 137584556, true, new GridItemContent(innerModifier, backgroundShapeType2, i4, content)),
          composerStartRestartGroup, 1572864 | (i4 & 14) | ((i4 >> 6) & 112), 60);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
    ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
    if (scopeUpdateScopeEndRestartGroup == null) {
      return;
    }
    scopeUpdateScopeEndRestartGroup.updateScope(new ShimmeredItemRecompose(z, backgroundShapeType2, innerModifier, modifier3, content, i, i2));
  }
}
