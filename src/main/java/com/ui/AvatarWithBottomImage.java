/*
 * Avatar view with a coloured frame and a small badge image beneath it. It is configured once from
 * XML attributes and can later be switched between a selected and an unselected look. The
 * constructor inflates its layout, caches three children and then reads the images, the frame
 * colour and the badge visibility from the AvatarWithBottomImage styleable. setupSelectedItem
 * overrides the badge and frame visibility and also sets the main image's alpha, so its result
 * replaces what the attributes set up.
 */
package com.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(
   parameters = 0
)
public final class AvatarWithBottomImage extends ConstraintLayout {
   public ImageView bottomImageView;
   public ImageView mainImageView;
   public FrameLayout frameBorderLayout;
   /**
    * Set only by setupSelectedItem and false until that method is called. The constructor does not
    * read it.
    */
   public boolean selected;

   public AvatarWithBottomImage(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      View.inflate(this.getContext(), R.layout.are_you_there_avatar_layout, this);
      View found = this.findViewById(R.id.bottomBadIcon);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.bottomImageView = (ImageView)found;
      found = this.findViewById(R.id.mainBadImageView);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.mainImageView = (ImageView)found;
      found = this.findViewById(R.id.frameBorderLayout);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.frameBorderLayout = (FrameLayout)found;
      TypedArray styledAttributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.AvatarWithBottomImage, 0, 0);
      Intrinsics.checkNotNullExpressionValue(styledAttributes, "obtainStyledAttributes(...)");
      // Missing attributes fall back to the ic_no badge and the you_there_yes_1 main image.
      int bottomImage = styledAttributes.getResourceId(R.styleable.AvatarWithBottomImage_avatarBottomImage, R.drawable.ic_no);
      int mainImage = styledAttributes.getResourceId(R.styleable.AvatarWithBottomImage_avatarMainImage, R.drawable.you_there_yes_1);
      // The frame is chosen by an integer. Exactly 1 gives the green frame, and any other value,
      // including the default 0, gives red; for example, avatarFrame=2 draws red.
      int frameSelection = styledAttributes.getInteger(R.styleable.AvatarWithBottomImage_avatarFrame, 0);
      boolean bottomShow = styledAttributes.getBoolean(R.styleable.AvatarWithBottomImage_avatarShowBottomImage, true);
      View frame;
      if (frameSelection == 1) {
         frame = this.frameBorderLayout;
         if (frame != null) {
            frame.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.avatar_green_frame));
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("frameBorderLayout");
            throw null;
         }
      } else {
         frame = this.frameBorderLayout;
         if (frame != null) {
            frame.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.avatar_red_frame));
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("frameBorderLayout");
            throw null;
         }
      }

      // The badge defaults to visible. When hidden it is set to GONE, so it gives up its layout
      // space.
      ImageView bottomView = this.bottomImageView;
      if (bottomView != null) {
         int visibility;
         if (bottomShow) {
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }

         bottomView.setVisibility(visibility);
         bottomView = this.bottomImageView;
         if (bottomView != null) {
            bottomView.setImageResource(bottomImage);
            ImageView mainView = this.mainImageView;
            if (mainView != null) {
               mainView.setImageResource(mainImage);
               // Recycled only after every value read from the attributes has been applied to the
               // views.
               styledAttributes.recycle();
               return;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("mainImageView");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("bottomImageView");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("bottomImageView");
         throw null;
      }
   }

   /**
    * Selected shows the badge and the frame and draws the main image fully opaque. Unselected
    * hides both with GONE and sets alpha to 0.75, so a fully opaque pixel (255) renders at about
    * 191.
    */
   public final void setupSelectedItem(boolean selected) {
      this.selected = selected;
      ImageView imageView = this.bottomImageView;
      if (imageView != null) {
         int visibility;
         if (this.selected) {
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }

         imageView.setVisibility(visibility);
         FrameLayout frame = this.frameBorderLayout;
         if (frame != null) {
            if (this.selected) {
               visibility = View.VISIBLE;
            } else {
               visibility = View.GONE;
            }

            frame.setVisibility(visibility);
            imageView = this.mainImageView;
            if (imageView != null) {
               float alpha;
               if (this.selected) {
                  alpha = 1.0F;
               } else {
                  alpha = 0.75F;
               }

               imageView.setAlpha(alpha);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("mainImageView");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("frameBorderLayout");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("bottomImageView");
         throw null;
      }
   }
}
