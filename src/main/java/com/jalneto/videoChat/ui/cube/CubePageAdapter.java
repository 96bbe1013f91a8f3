/*
 * Serves a fixed three pages to a ViewPager. Each page is a ready-made View from the list, and
 * that View is also the page's key object. Pages are added to the pager and removed again, never
 * created here, and clipping is turned off around them.
 */
package com.jalneto.videoChat.ui.cube;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;
import com.utils.extensions.ViewExtensionsKt;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class CubePageAdapter extends PagerAdapter {

    private List<? extends View> views;
    /**
     * The count stays 3 whatever the list size, so the list needs at least three views, or
     * instantiateItem and getItemPosition go out of bounds.
     */
    private int pages = 3;

    public CubePageAdapter(List<? extends View> views) {
        super();
        Intrinsics.checkNotNullParameter(views, "views");
        this.views = views;
    }

    public final List<View> getViews() {
        return (List<View>)views;
    }

    public final void setViews(List<? extends View> views) {
        Intrinsics.checkNotNullParameter(views, "<set-?>");
        this.views = views;
    }

    @Override
    public int getCount() {
        return this.pages;
    }

    /**
     * Matches by identity among the first three views. A view not found returns -2,
     * PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager drops that page and asks
     * for it again.
     */
    @Override
    public int getItemPosition(Object objectValue) {
        Intrinsics.checkNotNullParameter(objectValue, "objectValue");
        int length = this.getCount();
        for(int i = 0; i < length; ++i) {
            if(objectValue == this.views.get(i)) {
                return i;
            }
        }
        return -2;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        // The view is added directly, so it must have no parent yet, or addView throws
        // IllegalStateException.
        View view = this.views.get(position);
        container.addView(view);
        // Clipping is disabled on both the container and the page, so a page's drawing is not cut
        // off at the container's bounds.
        ViewExtensionsKt.disableClipOnParents(container);
        ViewExtensionsKt.disableClipOnParents(view);
        return view;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object objectValue) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(objectValue, "objectValue");
        // Removes objectValue, not the view now at this index in the list. After setViews these
        // can differ.
        container.removeView((View)objectValue);
    }


    @Override
    public boolean isViewFromObject(View view, Object objectValue) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(objectValue, "objectValue");
        // Identity works here because instantiateItem returns the view itself as the key.
        return view == objectValue;
    }
}
