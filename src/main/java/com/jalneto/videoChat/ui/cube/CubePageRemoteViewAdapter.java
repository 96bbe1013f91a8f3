/*
 * Serves a fixed three remote pages to a ViewPager. Each page is a ready-made View from the list,
 * and that View is also the key the pager uses to identify the page. Unlike the cube adapter, it
 * leaves clipping untouched.
 */
package com.jalneto.videoChat.ui.cube;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class CubePageRemoteViewAdapter extends PagerAdapter {
    private List<? extends View> views;
    /**
     * The count stays 3 whatever the list size, so the list needs at least three views, or lookups
     * by position go out of bounds.
     */
    private int pages = 3;

    public CubePageRemoteViewAdapter(List<? extends View> views) {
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
     * Finds the view's index by identity; otherwise it returns -2, PagerAdapter.POSITION_NONE, so
     * the pager rebuilds that page after notifyDataSetChanged.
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
        // The page is the list's own view, so it must be detached first, or addView throws
        // IllegalStateException.
        View view = this.views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object objectValue) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(objectValue, "objectValue");
        // Removes objectValue rather than the view at this index in the current list. After setViews
        // they may be different views.
        container.removeView((View)objectValue);
    }

    @Override
    public boolean isViewFromObject(View view, Object objectValue) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(objectValue, "objectValue");
        // The key returned by instantiateItem is the view itself, so identity is the whole test.
        return view == objectValue;
    }
}
