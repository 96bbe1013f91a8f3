/*
 * Turns each page about its shared vertical edge so that neighbouring pages look like faces of a
 * rotating cube. Each page it is handed must be a BaseRemoteLayout, or the cast to reach its
 * shadow layer throws. The right-hand page also darkens its shadow layer as it turns away, while
 * the left-hand page keeps that layer fully clear.
 */
package com.jalneto.videoChat.ui.cube;

import android.support.v4.media.e;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.jalneto.videoChat.ui.remoteViews.BaseRemoteLayout;

@StabilityInferred(parameters = 0)
public final class CubeOutPageTransformer extends BasePageTransformer {
    private final float cameraDistance = 11f;

    public CubeOutPageTransformer(){
        super();
    }

    @Override
    public void handleLeftPage(View page, float offset) {
        if (page == null) return;
        // The camera distance scales with page width, so the perspective looks the same on every
        // screen size and a face turned almost 90 degrees is not stretched toward the viewer.
        page.setCameraDistance(cameraDistance * page.getWidth());
        // The pivot sits on the edge shared with the neighbouring page, the right edge for a
        // negative offset and the left edge otherwise, so the two faces stay joined along that
        // edge.
        page.setPivotX(offset < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * 0.5f);
        // Worked example: an offset of -0.5 gives -45 degrees about the right edge, and -1 gives
        // -90, where the page is edge-on and unseen.
        page.setRotationY(90f * offset);
        View overlay = ((BaseRemoteLayout)page).getShadowLayout();
        if (overlay != null) {
            overlay.setAlpha(0);
        }
    }

    @Override
    public void handleInvisiblePage(View page, float position) {

    }

    // Maps x from the range [in_min, in_max] linearly onto [out_min, out_max]
    private float mapy(float x, float in_min, float in_max, float out_min,
                      float out_max) {
        return e.a(out_max, out_min, (x - in_min) / (in_max - in_min), out_min);
    }

    @Override
    public void handleRightPage(View page, float offset) {
        if (page == null) return;
        page.setCameraDistance(cameraDistance * page.getWidth());
        page.setPivotX(offset < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * offset);

        View overlay = ((BaseRemoteLayout)page).getShadowLayout();
        // The expression reduces to |offset|, so the shade grows as the page turns away from the
        // centre, with 0.75 passed as the upper bound.
        float alpha = mapy((1 - (1-Math.abs(offset))), 0, 1, 0, 0.75f);
        if (overlay != null) {
            overlay.setAlpha(alpha);
        }
    }
}
