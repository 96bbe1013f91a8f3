/*
 * Bottom navigation bar that inflates its layout and maps each of five tab names from
 * GlobalConstants to a NavBarTab holding its container and button. setUser fills the badge counts
 * for new messages and new favourites. selectTab recolours the buttons of the entries in tabItems
 * and reports the choice through onButtonClickListener, passing true for a repeat selection.
 * hideNavBar and showNavBar slide the bar by animating the container's bottom margin, and both do
 * nothing while bottomNavigationIsLocked is set.
 */
package com.ui.bottomnavbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.evneren.GlobalConstants;
import com.pelveZa.SocialNetworkUserData;
import com.jalneto.login.addUserLayout.AnimatorUpdateRouter;

import navigation.NavBarTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.functions.Function2;

@StabilityInferred(parameters = 0)
public final class BottomNavBar extends LinearLayout {
    public static final int defaultValue = 0;
    public LinearLayout buttonContainer;
    public String defaultTab;
    public LinearLayout navbarContainer;
    public CardView newFavoritedYouCountCardView;
    public TextView newFavoritedYouCountTextView;
    public CardView newMessagesCountCardView;
    public TextView newMessagesCountTextView;
    /**
     * Called with the tab name and a flag: true when that tab was already selected, false on a
     * switch.
     */
    public Function2<? super String, ? super Boolean, kotlin.Unit> onButtonClickListener;
    /**
     * While true, hideNavBar and showNavBar return without starting an animation.
     */
    public boolean bottomNavigationIsLocked;
    public String selectedTab;
    /**
     * selectTab walks this list to tint buttons; it starts empty.
     */
    public final ArrayList<NavBarTab> tabItems;
    /**
     * Keyed by the tab names read from GlobalConstants.Companion.getApp().
     */
    public final HashMap<String, NavBarTab> tabs;

    /**
     * Binds the container, the badge text and card views, and the five tab buttons with their
     * containers. A missing id throws at the matching not-null check.
     */
    public BottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.tabs = new HashMap<>();
        this.tabItems = new ArrayList<>();
        this.defaultTab = "";
        // This is the value before any tab has been selected. selectTab checks the requested name
        // against it with Intrinsics.areEqual to tell a repeat tap from a real switch.
        this.selectedTab = "-1";
        // Must run before every findViewById below, since they look up children of the inflated
        // layout.
        View.inflate(context, R.layout.layout_bottom_navbar, this);
        View navbarView = findViewById(R.id.navbar_container);
        Intrinsics.checkNotNullExpressionValue(navbarView, "findViewById(...)");
        this.navbarContainer = (LinearLayout) navbarView;
        View buttonContainerView = findViewById(R.id.buttonContainer);
        Intrinsics.checkNotNullExpressionValue(buttonContainerView, "findViewById(...)");
        this.buttonContainer = (LinearLayout) buttonContainerView;
        View messagesCountView = findViewById(R.id.messagesCountBottomNavTextView);
        Intrinsics.checkNotNullExpressionValue(messagesCountView, "findViewById(...)");
        this.newMessagesCountTextView = (TextView) messagesCountView;
        View messagesCardView = findViewById(R.id.messagesCountCardView);
        Intrinsics.checkNotNullExpressionValue(messagesCardView, "findViewById(...)");
        this.newMessagesCountCardView = (CardView) messagesCardView;
        View favoritesCountView = findViewById(R.id.favoritesCountBottomNavTextView);
        Intrinsics.checkNotNullExpressionValue(favoritesCountView, "findViewById(...)");
        this.newFavoritedYouCountTextView = (TextView) favoritesCountView;
        View favoritesCardView = findViewById(R.id.favoritesCountCardView);
        Intrinsics.checkNotNullExpressionValue(favoritesCardView, "findViewById(...)");
        this.newFavoritedYouCountCardView = (CardView) favoritesCardView;
        ImageButton profile = (ImageButton) findViewById(R.id.profileButton);
        ImageButton search = (ImageButton) findViewById(R.id.searchButton);
        ImageButton videochat = (ImageButton) findViewById(R.id.videoChatButton);
        ImageButton messages = (ImageButton) findViewById(R.id.messagesButton);
        ImageButton favorites = (ImageButton) findViewById(R.id.favoritesButton);
        ConstraintLayout profileLayout = (ConstraintLayout) findViewById(R.id.profileConstraintLayoutButtonContainer);
        ConstraintLayout searchLayout = (ConstraintLayout) findViewById(R.id.searchConstraintLayoutButtonContainer);
        ConstraintLayout videochatLayout = (ConstraintLayout) findViewById(R.id.videochatConstraintLayoutButtonContainer);
        ConstraintLayout messagesLayout = (ConstraintLayout) findViewById(R.id.messagesConstraintLayoutButtonContainer);
        ConstraintLayout favoritesLayout = (ConstraintLayout) findViewById(R.id.favoritesConstraintLayoutButtonContainer);
        // Each tab name is fetched twice from the same getter, once as the map key and once for
        // the NavBarTab.
        GlobalConstants.Companion companion = GlobalConstants.Companion;
        String profileTab = companion.getApp().getProfileTab();
        String profileTab2 = companion.getApp().getProfileTab();
        // checkNotNull throws if the layout lacks this container or button, so a missing view
        // fails here rather than inside NavBarTab.
        Intrinsics.checkNotNull(profileLayout);
        Intrinsics.checkNotNull(profile);
        this.tabs.put(profileTab, new NavBarTab(profileTab2, profileLayout, profile));
        String searchTab = companion.getApp().getSearchTab();
        String searchTab2 = companion.getApp().getSearchTab();
        Intrinsics.checkNotNull(searchLayout);
        Intrinsics.checkNotNull(search);
        this.tabs.put(searchTab, new NavBarTab(searchTab2, searchLayout, search));
        String videochatTab = companion.getApp().getVideochatTab();
        String videochatTab2 = companion.getApp().getVideochatTab();
        Intrinsics.checkNotNull(videochatLayout);
        Intrinsics.checkNotNull(videochat);
        this.tabs.put(videochatTab, new NavBarTab(videochatTab2, videochatLayout, videochat));
        String messagesTab = companion.getApp().getMessagesTab();
        String messagesTab2 = companion.getApp().getMessagesTab();
        Intrinsics.checkNotNull(messagesLayout);
        Intrinsics.checkNotNull(messages);
        this.tabs.put(messagesTab, new NavBarTab(messagesTab2, messagesLayout, messages));
        String favoritesTab = companion.getApp().getFavoritesTab();
        String favoritesTab2 = companion.getApp().getFavoritesTab();
        Intrinsics.checkNotNull(favoritesLayout);
        Intrinsics.checkNotNull(favorites);
        // Putting a key that is already present replaces its entry, so if two getters returned the
        // same name only the later tab would remain.
        this.tabs.put(favoritesTab, new NavBarTab(favoritesTab2, favoritesLayout, favorites));
    }

    /**
     * Slides the bar away by animating its bottom margin to minus the container's current height;
     * a 120-pixel-tall container ends with bottomMargin -120.
     */
    public final void hideNavBar() {
        if (!this.bottomNavigationIsLocked) {
            LinearLayout linearLayout = this.navbarContainer;
            if (linearLayout != null) {
                if (linearLayout != null) {
                    setupBottomNavigationBottomMargin(linearLayout.getHeight());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navbarContainer");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navbarContainer");
                throw null;
            }
        }
    }

    /**
     * Animates the bottom margin back to 0.
     */
    public final void showNavBar() {
        if (!this.bottomNavigationIsLocked) {
            setupBottomNavigationBottomMargin(0);
        }
    }

    /**
     * Starts a ValueAnimator at the current bottomMargin, or at 0 when the layout params carry no
     * margins, and runs it to -bottomViewHeight over the duration from GlobalConstants. Each
     * update goes to an AnimatorUpdateRouter built with 3, the animator and this bar.
     */
    private final void setupBottomNavigationBottomMargin(int bottomViewHeight) {
        LinearLayout linearLayout = this.navbarContainer;
        MarginLayoutParams mlp = null;
        if (linearLayout != null) {
            ViewGroup.LayoutParams layoutParams = linearLayout != null ? linearLayout.getLayoutParams() : null;
            if (layoutParams instanceof MarginLayoutParams) {
                mlp = (MarginLayoutParams) layoutParams;
            }
            // Animate the bottom margin from its current value to the negative target height
            ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{mlp != null ? mlp.bottomMargin : 0, -bottomViewHeight});
            // Cast to long because setDuration takes milliseconds as a long.
            valueAnimator.setDuration((long) GlobalConstants.Companion.getUi().getAnimationDuration());
            valueAnimator.addUpdateListener(new AnimatorUpdateRouter(3, valueAnimator, this));
            valueAnimator.start();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navbarContainer");
            throw null;
        }
    }

    public final boolean getBottomNavigationIsLocked() {
        return this.bottomNavigationIsLocked;
    }

    public final Function2<? super String, ? super Boolean, kotlin.Unit> getOnButtonClickListener() {
        return this.onButtonClickListener;
    }

    public final void setBottomNavigationIsLocked(boolean locked) {
        this.bottomNavigationIsLocked = locked;
    }

    public final void setOnButtonClickListener(Function2<? super String, ? super Boolean, kotlin.Unit> listener) {
        this.onButtonClickListener = listener;
    }

    /**
     * A repeat of the current tab changes nothing and only notifies the listener with true; with
     * no listener, a repeat is silent. A new tab is stored, tinted and reported with false.
     */
    public final void selectTab(String tabName) {
        Intrinsics.checkNotNullParameter(tabName, "tabName");
        if (Intrinsics.areEqual(tabName, this.selectedTab)) {
            Function2<? super String, ? super Boolean, kotlin.Unit> listener = this.onButtonClickListener;
            if (listener != null) {
                listener.invoke(tabName, Boolean.TRUE);
                return;
            }
            return;
        }
        // Stored before the loop and the callback, so a listener that calls selectTab with the
        // same name is treated as a repeat.
        this.selectedTab = tabName;
        Iterator<NavBarTab> it = this.tabItems.iterator();
        while (it.hasNext()) {
            NavBarTab tab = it.next();
            Context context = getContext();
            // Uses the highlighted colour for the entry whose kind equals the chosen name and the
            // normal colour for every other entry.
            int color = ContextCompat.getColor(context, Intrinsics.areEqual(tab.kind, tabName) ? R.color.bottomNavigationTabHighlightedColor : R.color.bottomNavigationTabNormalColor);
            ImageButton imageButton = tab.button;
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            // SRC_ATOP tints the button image with the colour while keeping its transparent areas.
            imageButton.setColorFilter(color, mode);
        }
        Function2<? super String, ? super Boolean, kotlin.Unit> listener = this.onButtonClickListener;
        if (listener != null) {
            listener.invoke(tabName, Boolean.FALSE);
        }
    }

    /**
     * Shows each badge count clamped to at least 0, so -2 displays as 0. A count of 0 hides its
     * card with INVISIBLE, which keeps its space in the layout, and any positive count shows the
     * card.
     */
    public final void setUser(SocialNetworkUserData userData) {
        Intrinsics.checkNotNullParameter(userData, "userData");
        TextView textView = null;
        int newFavoritedYouCount = Math.max(userData.getNewFavoritedYouCount(), 0);
        TextView favoritedTextView = this.newFavoritedYouCountTextView;
        if (favoritedTextView != null) {
            textView = favoritedTextView;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("newFavoritedYouCountTextView");
        }
        textView.setText(String.valueOf(newFavoritedYouCount));
        if (newFavoritedYouCount == 0) {
            CardView cardView = this.newFavoritedYouCountCardView;
            if (cardView != null) {
                cardView.setVisibility(View.INVISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("newFavoritedYouCountCardView");
                throw null;
            }
        } else {
            CardView cardView = this.newFavoritedYouCountCardView;
            if (cardView != null) {
                cardView.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("newFavoritedYouCountCardView");
                throw null;
            }
        }
        int newMessagesCount = Math.max(userData.getNewMessagesCount(), 0);
        TextView messagesTextView = this.newMessagesCountTextView;
        if (messagesTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newMessagesCountTextView");
            throw null;
        }
        messagesTextView.setText(String.valueOf(newMessagesCount));
        if (newMessagesCount == 0) {
            CardView messagesCardView = this.newMessagesCountCardView;
            if (messagesCardView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newMessagesCountCardView");
                throw null;
            }
            messagesCardView.setVisibility(View.INVISIBLE);
        } else {
            CardView messagesCardView = this.newMessagesCountCardView;
            if (messagesCardView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newMessagesCountCardView");
                throw null;
            }
            messagesCardView.setVisibility(View.VISIBLE);
        }
    }
}
