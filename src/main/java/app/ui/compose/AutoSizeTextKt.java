/*
 * Shows text inside BoxWithConstraints and hands the resolved settings and change flags to
 * AutoSizeTextBoxContent, which is passed as the box content. AutoSizeText first records for each
 * argument whether it changed, was omitted, or matches the last composition. It then either skips
 * the whole group, or fills in defaults and picks the box alignment from the text alignment when
 * none is given before emitting the box. The restart group opened at the start is closed on both
 * paths, and its scope gets an AutoSizeTextContent holding the same arguments so the call can be
 * run again by itself.
 */
package app.ui.compose;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnit;

public abstract class AutoSizeTextKt {
    /**
     * Parameters from text through textStyle take flag slots in order: the first ten in i3 and the
     * last six in i4. i5 has bit k set when parameter k was omitted and must take its default, so
     * 1024 marks i and 32768 marks textStyle.
     */
    public static final void AutoSizeText(
            String text,
            Modifier modifier,
            float f,
            long j,
            long j2,
            FontStyle fontStyle,
            FontWeight fontWeight,
            FontFamily fontFamily,
            long j3,
            TextDecoration textDecoration,
            int i,
            Alignment alignment,
            long j4,
            int i2,
            kotlin.jvm.functions.Function1 eventCallback,
            TextStyle textStyle,
            Composer composer,
            int i3,
            int i4,
            int i5
    ) {
        int i6;
        int dirty4;
        Modifier modifier2;
        float f2;
        long j5;
        FontStyle fontStyle3;
        FontWeight fontWeight2;
        FontFamily fontFamily2;
        long j6;
        TextDecoration textDecoration2;
        int i7;
        Alignment alignment2;
        long j7;
        int i8;
        kotlin.jvm.functions.Function1 eventCallback3;
        Alignment alignment3;
        TextStyle textStyle3;
        TextStyle textStyle4;
        Composer startRestartGroup = composer.startRestartGroup(-369222675);
        // Change flags for each parameter: 2 bits of state per slot, forced when the default is used
        if ((i5 & 1) != 0) {
            i6 = i3 | 6;
        } else {
            i6 = i3;
            if ((i3 & 14) == 0) {
                i6 |= startRestartGroup.changed(text) ? 4 : 2;
            }
        }
        // Each slot spans three bits starting at bit 1. For slot 1 (modifier) the mask is 112,
        // with 32 for changed, 16 for same and 48 when defaulted. A nonzero value the caller
        // already put in a slot is kept, and changed() is not asked.
        int i9 = i5 & 2;
        if (i9 != 0) {
            i6 |= 48;
        } else if ((i3 & 112) == 0) {
            i6 |= startRestartGroup.changed(modifier) ? 32 : 16;
        }
        int i10 = i5 & 4;
        if (i10 != 0) {
            i6 |= 384;
        } else if ((i3 & 896) == 0) {
            i6 |= startRestartGroup.changed(f) ? 256 : 128;
        }
        int i11 = i5 & 8;
        if (i11 != 0) {
            i6 |= 3072;
        } else if ((i3 & 7168) == 0) {
            i6 |= startRestartGroup.changed(j) ? 2048 : 1024;
        }
        int i12 = i5 & 16;
        if (i12 != 0) {
            i6 |= 24576;
        } else if ((57344 & i3) == 0) {
            i6 |= startRestartGroup.changed(j2) ? 16384 : 8192;
        }
        int i13 = i5 & 32;
        if (i13 != 0) {
            i6 |= 196608;
        } else if ((458752 & i3) == 0) {
            i6 |= startRestartGroup.changed(fontStyle) ? 131072 : 65536;
        }
        int i14 = i5 & 64;
        if (i14 != 0) {
            i6 |= 1572864;
        } else if ((3670016 & i3) == 0) {
            i6 |= startRestartGroup.changed(fontWeight) ? 1048576 : 524288;
        }
        int i15 = i5 & 128;
        if (i15 != 0) {
            i6 |= 12582912;
        } else if ((29360128 & i3) == 0) {
            i6 |= startRestartGroup.changed(fontFamily) ? 8388608 : 4194304;
        }
        int i16 = i5 & 256;
        if (i16 != 0) {
            i6 |= 100663296;
        } else if ((234881024 & i3) == 0) {
            i6 |= startRestartGroup.changed(j3) ? 67108864 : 33554432;
        }
        int i17 = i5 & 512;
        if (i17 != 0) {
            i6 |= 805306368;
        } else if ((i3 & 1879048192) == 0) {
            i6 |= startRestartGroup.changed(textDecoration) ? 536870912 : 268435456;
        }
        // The i slot starts at 2 instead of being forced to 6 when i is omitted, so an omitted i
        // never calls changed(); its slot is cleared later once the default is known.
        int i18 = 2;
        if ((i4 & 14) == 0) {
            if ((i5 & 1024) == 0 && startRestartGroup.changed(i)) {
                i18 = 4;
            }
            i18 |= i4;
        } else {
            i18 = i4;
        }
        int i19 = i5 & 2048;
        if (i19 != 0) {
            i18 |= 48;
        } else if ((i4 & 112) == 0) {
            i18 |= startRestartGroup.changed(alignment) ? 32 : 16;
        }
        int i20 = i5 & 4096;
        if (i20 != 0) {
            i18 |= 384;
        } else if ((i4 & 896) == 0) {
            i18 |= startRestartGroup.changed(j4) ? 256 : 128;
        }
        int i21 = i5 & 8192;
        if (i21 != 0) {
            i18 |= 3072;
        } else if ((i4 & 7168) == 0) {
            i18 |= startRestartGroup.changed(i2) ? 2048 : 1024;
        }
        int i22 = i5 & 16384;
        if (i22 != 0) {
            i18 |= 24576;
        } else if ((i4 & 57344) == 0) {
            i18 |= startRestartGroup.changedInstance(eventCallback) ? 16384 : 8192;
        }
        // An omitted textStyle gets 65536 (1 in its slot) instead of a forced value, because its
        // real default comes from LocalTextStyle and is only read further down.
        if ((i4 & 458752) == 0) {
            if ((32768 & i5) == 0) {
                i7 = startRestartGroup.changed(textStyle) ? 131072 : 65536;
            } else {
                i7 = 65536;
            }
            dirty4 = i18 | i7;
        } else {
            dirty4 = i18;
        }
        // Skips only if every slot matches the all-unchanged pattern (306783378 has 2 in each of
        // ten slots, 74898 has 2 in each of six), bit 0 of both words is clear, and the composer
        // allows skipping. The locals then just take the incoming arguments.
        if ((i6 & 1533916891) == 306783378 && (dirty4 & 374491) == 74898 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
            modifier2 = modifier;
            f2 = f;
            j5 = j2;
            fontStyle3 = fontStyle;
            fontWeight2 = fontWeight;
            fontFamily2 = fontFamily;
            j6 = j3;
            textDecoration2 = textDecoration;
            i7 = i;
            alignment2 = alignment;
            j7 = j4;
            i8 = i2;
            eventCallback3 = eventCallback;
            textStyle4 = textStyle;
        } else {
            startRestartGroup.startDefaults();
            // Defaults are filled in when bit 0 of i3 is clear or the composer reports its stored
            // defaults invalid; otherwise the else branch keeps the caller's values. Example: an
            // omitted f becomes 5 dp and an omitted i2 becomes Integer.MAX_VALUE.
            if ((i3 & 1) == 0 || startRestartGroup.getDefaultsInvalid()) {
                modifier2 = i9 != 0 ? Modifier.Companion_2 : modifier;
                f2 = i10 != 0 ? Dp.constructor_impl(5) : f;
                j = i11 != 0 ? TextUnit.Companion.getUnspecified_XSAIIZE() : j;
                Color.Companion companion2 = Color.Companion;
                long unspecified = i12 != 0 ? companion2.getUnspecified_0d7_KjU() : j2;
                FontStyle fontStyle4 = i13 != 0 ? null : fontStyle;
                FontWeight fontWeight3 = i14 != 0 ? null : fontWeight;
                FontFamily fontFamily3 = i15 != 0 ? null : fontFamily;
                long letterSpacing = i16 != 0 ? TextUnit.Companion.getUnspecified_XSAIIZE() : j3;
                TextDecoration textDecoration3 = i17 != 0 ? null : textDecoration;
                // -15 clears bits 1 to 3, the whole i slot, leaving 0 there because the value now
                // comes from this default rather than from the caller.
                if ((i5 & 1024) != 0) {
                    dirty4 &= -15;
                    i = TextAlign.Companion.getUnspecified_e0LSkKk();
                }
                Alignment alignment4 = i19 != 0 ? null : alignment;
                j7 = i20 != 0 ? TextUnit.Companion.getUnspecified_XSAIIZE() : j4;
                if (i21 != 0) {
                    i2 = Integer.MAX_VALUE;
                }
                kotlin.jvm.functions.Function1 eventCallback4 = i22 != 0 ? ContentVisibilityLambda.DEFAULT_CALLBACK : eventCallback;
                // Reading LocalTextStyle makes this composition depend on that local. -458753
                // clears bits 16 to 18, the textStyle slot, for the same reason as the i slot
                // above.
                if ((i5 & 32768) != 0) {
                    textStyle3 = startRestartGroup.consume(TextKt.getLocalTextStyle());
                    dirty4 &= -458753;
                } else {
                    textStyle3 = textStyle;
                }
                textStyle4 = textStyle3;
                j6 = letterSpacing;
                i8 = i2;
                eventCallback3 = eventCallback4;
                fontStyle3 = fontStyle4;
                fontWeight2 = fontWeight3;
                fontFamily2 = fontFamily3;
                textDecoration2 = textDecoration3;
                j5 = unspecified;
                i7 = i;
                alignment2 = alignment4;
            } else {
                // When defaults need not be recomputed, the defaults group is skipped, but the
                // same two slots are still cleared so the flags passed down match the defaulting
                // branch.
                startRestartGroup.skipToGroupEnd();
                if ((i5 & 1024) != 0) {
                    dirty4 &= -15;
                }
                if ((32768 & i5) != 0) {
                    dirty4 &= -458753;
                }
                modifier2 = modifier;
                i7 = i;
                alignment2 = alignment;
                j7 = j4;
                i8 = i2;
                eventCallback3 = eventCallback;
                textStyle4 = textStyle;
                fontStyle3 = fontStyle;
                fontWeight2 = fontWeight;
                fontFamily2 = fontFamily;
                j6 = j3;
                textDecoration2 = textDecoration;
                j5 = j2;
                f2 = f;
            }
            startRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -369222675, i6, dirty4, "com.valrebex.ui.compose.components.AutoSizeText (AutoSizeText.kt:54)");
            }
            // Without an explicit alignment the box follows the text alignment
            if (alignment2 == null) {
                TextAlign.Companion company = TextAlign.Companion;
                Alignment.Companion alignment5 = Alignment.Companion_2;
                // Left and Start map to TopStart, Right and End to TopEnd, Center to Center, and
                // Justify to TopCenter.
                if (TextAlign.equals_impl0(i7, company.getLeft_e0LSkKk())) {
                    alignment3 = alignment5.getTopStart();
                } else if (TextAlign.equals_impl0(i7, company.getRight_e0LSkKk())) {
                    alignment3 = alignment5.getTopEnd();
                } else if (TextAlign.equals_impl0(i7, company.getCenter_e0LSkKk())) {
                    alignment3 = alignment5.getCenter();
                } else if (TextAlign.equals_impl0(i7, company.getJustify_e0LSkKk())) {
                    alignment3 = alignment5.getTopCenter();
                } else if (TextAlign.equals_impl0(i7, company.getStart_e0LSkKk())) {
                    alignment3 = alignment5.getTopStart();
                } else {
                    // Any other value, including the TextAlign.Unspecified default, falls back to
                    // TopStart, so omitting both i and alignment gives TopStart.
                    if (!TextAlign.equals_impl0(i7, company.getEnd_e0LSkKk())) {
                        alignment3 = alignment5.getTopStart();
                    } else {
                        alignment3 = alignment5.getTopEnd();
                    }
                }
            } else {
                alignment3 = alignment2;
            }
            // ((i6 >> 3) & 14) moves the modifier's flag bits from slot 1 of i6 into the box's
            // slot 0. 3072 puts 6 into slot 3, where the content lambda sits. That lambda is built
            // under key -121546025 and captures the resolved values and both flag words.
            BoxWithConstraintsKt.BoxWithConstraints(modifier2, alignment3, false,
                    ComposableLambdaKt.composableLambda(startRestartGroup, -121546025, true,
                            new AutoSizeTextBoxContent(j, f2, text, j5, fontStyle3, fontWeight2, fontFamily2, j6,
                                    textDecoration2, i7, j7, i8, eventCallback3, textStyle4, i6, dirty4)),
                    startRestartGroup, ((i6 >> 3) & 14) | 3072, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = startRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // The restart lambda gets the original i3, i4 and i5, and alignment2 rather than the
            // derived alignment, so a restart works out the box alignment again from i7.
            scopeUpdateScopeEndRestartGroup.updateScope(new AutoSizeTextContent(text, modifier2, f2, j, j5, fontStyle3, fontWeight2, fontFamily2, j6, textDecoration2, i7, alignment2, j7, i8, eventCallback3, textStyle4, i3, i4, i5));
        }
    }
}
