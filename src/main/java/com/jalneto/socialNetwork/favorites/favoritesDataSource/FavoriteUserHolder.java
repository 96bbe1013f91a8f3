/*
 * ViewHolder for one favorites list row: the constructor looks up its seven child views once.
 * Getters expose five of them plus the context, and bind sets no text or image itself. bind posts
 * a resize through FavoritesTaskRunnable id 1, which reaches resizeToWidth, and attaches a click
 * listener to the row. notifyItemClick hands a click to the adapter's listener with the bound user
 * and the row's itemView.
 */
package com.jalneto.socialNetwork.favorites.favoritesDataSource;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import listeners.UserClickListener;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;
import com.jalneto.socialNetwork.favorites.FavoritesTaskRunnable;

@StabilityInferred(
    parameters = 0
)
public final class FavoriteUserHolder extends RecyclerView.ViewHolder {
   public static final int $stable = 8;
   private final ImageView avatarImageView;
   private final CardView avatarCardView;
   private final TextView nameAgeTextView;
   private final ImageView flagImageView;
   private final TextView cityCountryTextView;
   private final ImageView premiumImageView;
   private ConstraintLayout containerLayout;
   private final Context context;

   /**
    * Each lookup is checked at once, so a layout missing any of these ids fails while the holder
    * is created rather than on first use.
    */
   public FavoriteUserHolder(View itemView, Context context) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      View view = itemView.findViewById(R.id.avatarImageView);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.avatarImageView = (ImageView)view;
      view = itemView.findViewById(R.id.nameAgeTextView);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.nameAgeTextView = (TextView)view;
      view = itemView.findViewById(R.id.flagImageView);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.flagImageView = (ImageView)view;
      view = itemView.findViewById(R.id.cityCountryTextView);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.cityCountryTextView = (TextView)view;
      view = itemView.findViewById(R.id.searchItemPremiumIcon);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.premiumImageView = (ImageView)view;
      view = itemView.findViewById(R.id.avatarCardView);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.avatarCardView = (CardView)view;
      view = itemView.findViewById(R.id.searchContainerLayout);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.containerLayout = (ConstraintLayout)view;
   }

   public static void notifyItemClick(FavoritesAdapter.OnItemClickListener listener, SocialNetworkUser model,
         FavoriteUserHolder holder, View view) {
      reportItemClick(listener, model, holder, view);
   }

   /**
    * Public entry that FavoritesTaskRunnable calls for id 1; it only delegates to resizeToWidth.
    */
   public static void adjustLayoutHeights(FavoriteUserHolder holder) {
      resizeToWidth(holder);
   }

   /**
    * Makes the avatar square and the row that square plus a footer. With a container 300 px wide
    * and a footer dimension of 80 px, the card becomes 300 px tall and the container 380 px.
    * getDimension returns pixels as a float, and the cast drops any fraction.
    */
   private static final void resizeToWidth(FavoriteUserHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      int width = holder.containerLayout.getWidth();
      ViewGroup.LayoutParams containerParams = holder.containerLayout.getLayoutParams();
      ViewGroup.LayoutParams cardParams = holder.avatarCardView.getLayoutParams();
      containerParams.height = width + (int)holder.context.getResources().getDimension(R.dimen.user_item_footer_height);
      cardParams.height = width;
      // Only the container's params are reassigned, which requests a layout; the card's height is
      // written into its existing params object.
      holder.containerLayout.setLayoutParams(containerParams);
   }

   public final void bind(SocialNetworkUser model, FavoritesAdapter.OnItemClickListener listener) {
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(listener, "listener");
      // Posting defers the resize until the current layout pass has had a chance to run. Read here
      // in bind, a newly created row's width could still be 0, which would give a zero-height
      // avatar and a footer-only row.
      this.containerLayout.post(new FavoritesTaskRunnable(this, 1));
      // A new listener is built on every bind, so a recycled row reports the user it was bound to
      // last.
      this.itemView.setOnClickListener(new UserClickListener(listener, model, this, 1));
   }

   public final ImageView getAvatarImageView() {
      return this.avatarImageView;
   }

   public final TextView getCityCountryTextView() {
      return this.cityCountryTextView;
   }

   public final Context getContext() {
      return this.context;
   }

   public final ImageView getFlagImageView() {
      return this.flagImageView;
   }

   public final TextView getNameAgeTextView() {
      return this.nameAgeTextView;
   }

   public final ImageView getPremiumImageView() {
      return this.premiumImageView;
   }

   /**
    * Reports the bound user together with the holder's itemView, the view that bind attaches the
    * click listener to.
    */
   private static final void reportItemClick(FavoritesAdapter.OnItemClickListener listener, SocialNetworkUser model, FavoriteUserHolder holder, View it) {
      Intrinsics.checkNotNullParameter(listener, "$listener");
      Intrinsics.checkNotNullParameter(model, "$model");
      Intrinsics.checkNotNullParameter(holder, "this$0");
      View itemView = holder.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      listener.onItemClick(model, itemView);
   }
}
