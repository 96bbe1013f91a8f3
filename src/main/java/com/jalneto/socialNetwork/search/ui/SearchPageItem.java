/*
 * A search results page that inflates its own layout on construction and exposes its list, its
 * pull-to-refresh container and its empty-results text. Both constructors run initView, which
 * inflates the layout and then looks up the three children, so the references are set before any
 * caller can reach them. The setters only swap the stored reference and leave the view hierarchy
 * unchanged.
 */
package com.jalneto.socialNetwork.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.ometv.dating.R;

import com.ui.CustomSwipeRefreshLayout;
import com.ui.keyboardDismissingRecyclerView.KeyboardDismissingRecyclerView;

@StabilityInferred(parameters = 0)
public final class SearchPageItem extends ConstraintLayout {
    public static final int $stable = 8;
    public TextView noSearchResultsTextView;
    public KeyboardDismissingRecyclerView recyclerView;
    public CustomSwipeRefreshLayout swipeSearchRefreshLayout;
    
    public SearchPageItem(@org.jetbrains.annotations.NotNull()
    Context context) {
        super(context);
        initView(context);
    }
    
    public SearchPageItem(@org.jetbrains.annotations.NotNull()
    Context context, @org.jetbrains.annotations.Nullable()
    AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final TextView getNoSearchResultsTextView() {
        return noSearchResultsTextView;
    }
    
    public final void setNoSearchResultsTextView(@org.jetbrains.annotations.NotNull()
    TextView noSearchResultsTextView) {
        this.noSearchResultsTextView = noSearchResultsTextView;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final KeyboardDismissingRecyclerView getRecyclerView() {
        return recyclerView;
    }
    
    public final void setRecyclerView(@org.jetbrains.annotations.NotNull()
    KeyboardDismissingRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final CustomSwipeRefreshLayout getSwipeSearchRefreshLayout() {
        return swipeSearchRefreshLayout;
    }
    
    public final void setSwipeSearchRefreshLayout(@org.jetbrains.annotations.NotNull()
    CustomSwipeRefreshLayout swipeSearchRefreshLayout) {
        this.swipeSearchRefreshLayout = swipeSearchRefreshLayout;
    }
    
    private final void initView(Context context1) {
        // Inflating into this view must come before the lookups, since findViewById searches only
        // this view's descendants.
        View.inflate(context1, R.layout.layout_search_swipe_item, this);
        instantiateUIComponents();
    }
    
    private final void instantiateUIComponents() {
        // Each id must exist in layout_search_swipe_item with the cast type, because the getters
        // return these references as they are.
        setRecyclerView((KeyboardDismissingRecyclerView) findViewById(R.id.searchItemsRecyclerView));
        setSwipeSearchRefreshLayout((CustomSwipeRefreshLayout) findViewById(R.id.searchSwipeContainer));
        setNoSearchResultsTextView((TextView) findViewById(R.id.noSearchUsersTextView));
    }
}
