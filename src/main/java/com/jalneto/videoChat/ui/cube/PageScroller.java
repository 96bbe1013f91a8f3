/*
 * ViewPager for the cube screen that adds swipe filtering, a custom-duration scroller and its own
 * page transforms. A touch first goes to the layer below, which can take over a whole gesture.
 * Otherwise it passes through the blocked flag, the enabled flag and the direction filter before
 * ViewPager's paging sees it. On each scroll step, the transformer is applied to every child, and
 * the pinned views are moved to the current scroll position.
 */
package com.jalneto.videoChat.ui.cube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.viewpager.widget.ViewPager;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.webrtc.AppRTCGLView;

@StabilityInferred(parameters = 0)
public final class PageScroller extends ViewPager {
    /**
     * These views are moved to the pager's scroll position on every page scroll, so they stay
     * fixed on screen while the pages slide beneath them.
     */
    private ArrayList<View> unscrollableViews = new ArrayList<>();
    private ScrollerCustomDuration scroller;
    private SwipeDirection direction;
    /**
     * X of the last ACTION_DOWN seen while the direction was LEFT, RIGHT or UNKNOWN. It is the
     * baseline for judging which way a move goes.
     */
    private float initialXValue;
    private boolean swipeEnabled = true;
    private int slop;
    private boolean blocked;
    /**
     * Applied only by transform() and only while transformEnabled is true.
     */
    private ViewPager.PageTransformer pageTransformer = (ViewPager.PageTransformer) (new CubeOutPageTransformer());
    private SwipeDirection previousDirection;
    private boolean transformEnabled;
    /**
     * The pager drawn under this one (the remote pages with their buttons). A touch that starts on
     * one of its controls goes to it whole; any other touch is this pager's (swipes, the chat).
     */
    private View layerBelow;
    /**
     * True while the current gesture's ACTION_DOWN was consumed by layerBelow. It sends the rest
     * of that gesture there.
     */
    private boolean touchBelow;

    /**
     * Worked example: with RIGHT set, a down at x=100 and a move to x=140 give diffX 40, so the
     * swipe is refused. With LEFT set, the same move is allowed. UNKNOWN matches neither test and
     * allows everything.
     */
    private boolean isSwipeAllowed(MotionEvent event) {
        if (this.direction == SwipeDirection.ALL) {
            return true;
        } else if (this.direction == SwipeDirection.NONE) {
            return false;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.initialXValue = event.getX();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                try {
                    float diffX = event.getX() - this.initialXValue;
                    if (diffX > 0 && this.direction == SwipeDirection.RIGHT) {
                        return false;
                    } else if (diffX < 0 && this.direction == SwipeDirection.LEFT) {
                        return false;
                    }
                } catch (Exception e) {
                }
                return true;
            }
            // ACTION_UP, ACTION_CANCEL and other actions always pass the filter.
            return true;
        }
    }

    /**
     * Runs from both constructors. It installs a ScrollerCustomDuration with a
     * DecelerateInterpolator in place of ViewPager's private mScroller. If the field lookup fails,
     * the exception is swallowed and this.scroller stays null, so setScrollDurationFactor would
     * then throw.
     */
    private void postInitViewPager() {
        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        this.previousDirection = SwipeDirection.UNKNOWN;
        this.slop = configuration.getScaledTouchSlop();
        try {
            // Set before the reflection calls, so swipes stay unrestricted even when those calls
            // fail.
            this.direction = SwipeDirection.ALL;
            // Replace ViewPager's private scroller to control the scroll duration
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            DecelerateInterpolator interpolatorValue = new DecelerateInterpolator();
            this.scroller = new ScrollerCustomDuration(this.getContext(), interpolatorValue);
            scroller.set(this, this.scroller);
        } catch (Exception e) {
        }
    }

    private void updateUnscrollableViews() {
        for(int i = 0; i < this.unscrollableViews.size(); ++i) {
            View view = (View) this.unscrollableViews.get(i);
            // Worked example: after scrolling one page of width 1080, scrollX is 1080, so each
            // pinned view gets x=1080 and stays where it started on screen.
            view.setX(this.getScrollX());
        }
    }

    public final SwipeDirection getAllowedSwipeDirection() {
        return this.direction;
    }

    public final boolean getSwipeEnabled() {
        return this.swipeEnabled;
    }

    public final boolean getTransformEnabled() {
        return this.transformEnabled;
    }

    public final ArrayList<View> getUnscrollableViews() {
        return this.unscrollableViews;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both pagers fill the same frame, so the event's coordinates hold for the one below.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // When layerBelow is null, or does not consume the down, the whole gesture stays with
            // this pager.
            this.touchBelow = this.layerBelow != null && this.layerBelow.dispatchTouchEvent(ev);
            if (this.touchBelow) {
                return true;
            }
        } else if (this.touchBelow) {
            return this.layerBelow.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * isSwipeAllowed runs before swipeEnabled is checked, so the down position is recorded even
     * while swiping is off. An IllegalArgumentException from ViewPager counts as not intercepting.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        try {
            if(this.blocked) {
                return false;
            } else {
                if(this.isSwipeAllowed(ev) && this.swipeEnabled) {
                    if(super.onInterceptTouchEvent(ev)) {
                        return true;
                    }
                }
            }
        } catch (IllegalArgumentException ignore) {
        }
        return false;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The superclass updates its scroll state first, so transform and pinning read the new
        // scrollX.
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        this.transform();
        this.updateUnscrollableViews();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        try {
            if(this.blocked) {
                return false;
            } else {
                // Here swipeEnabled is tested before the filter, so a disabled pager consumes
                // nothing. Any IllegalArgumentException from ViewPager also ends up as false.
                if(!this.swipeEnabled) {
                    return false;
                }
                if(this.isSwipeAllowed(event)) {
                    return super.onTouchEvent(event);
                }
            }
        } catch (IllegalArgumentException ignore) {
        }
        return false;
    }

    public final void setAllowedSwipeDirection(SwipeDirection direction) {
        // previousDirection is kept, but nothing in this class reads it.
        this.previousDirection = this.direction;
        this.direction = direction;
    }

    public final void setLayerBelow(View layerBelow) {
        this.layerBelow = layerBelow;
    }

    /**
     * blocked is tested first in both touch paths and refuses all paging regardless of the other
     * flags.
     */
    public final void setPagingBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Writes the same flag as setSwipeEnabled.
     */
    public final void setPagingEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public final void setScrollDurationFactor(double scrollDurationFactor) {
        ScrollerCustomDuration scroller = this.scroller;
        // Throws a NullPointerException when the scroller was never installed by
        // postInitViewPager.
        Intrinsics.checkNotNull(scroller);
        scroller.setScrollDurationFactor(scrollDurationFactor);
    }

    public final void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public final void setTransformEnabled(boolean enabled) {
        this.transformEnabled = enabled;
    }

    public final void setUnscrollableViews(ArrayList<View> views) {
        Intrinsics.checkNotNullParameter(views, "<set-?>");
        this.unscrollableViews = views;
    }

    public final void transform() {
        if(this.transformEnabled) {
            if(this.pageTransformer != null) {
                int scrollX = this.getScrollX();
                int childCount = this.getChildCount();

                for(int i = 0; i < childCount; ++i) {
                    View child = this.getChildAt(i);
                    // Worked example: a child with left 1080 and width 1080, at scrollX 540, gets
                    // position 0.5. A centred page gets 0, and the page one to the left gets -1.
                    float position = (float)(child.getLeft() - scrollX) / (float)child.getWidth();
                    ViewPager.PageTransformer transformer = this.pageTransformer;
                    Intrinsics.checkNotNull(transformer);
                    transformer.transformPage(child, position);
                    // Any view with id renderer must be an AppRTCGLView, or the cast throws. It is
                    // relaid out and redrawn after each transform so the video follows the rotated
                    // page.
                    View renderer = (AppRTCGLView) child.findViewById(R.id.renderer);
                    if(renderer != null) {
                        renderer.requestLayout();
                        renderer.invalidate();
                    }
                }
            }
        }
    }
    public PageScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.postInitViewPager();
    }

    public PageScroller(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.postInitViewPager();
    }
}
