/*
 * Row view holder for a reportable user. It finds the avatar view once, at construction. bind
 * copies a model's pair id and selection into fields, shows the model's bitmap in the avatar's
 * main image and applies the avatar's selected look.
 */
package com.jalneto.videoChat.ui.reportAbuse.dataSource;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.videochat.ui.ReportedUserModel;
import com.ui.AvatarWithBottomImage;

@StabilityInferred(parameters = 0)
public final class ReportUserHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 8;
    private AvatarWithBottomImage avatarWithBottomImage;
    private long pairId;
    private boolean selected;

    /**
     * The layout must hold a view with id reportedImageView of type AvatarWithBottomImage. A
     * missing view fails the not-null check, and a wrong type fails the cast.
     */
    public ReportUserHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        View findViewById = view.findViewById(R.id.reportedImageView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.avatarWithBottomImage = (AvatarWithBottomImage) findViewById;
    }

    /**
     * Clicks go to the whole row, not just the avatar.
     */
    public final void setOnClickListener(View.OnClickListener onClickListener) {
        this.itemView.setOnClickListener(onClickListener);
    }

    public final AvatarWithBottomImage getAvatarWithBottomImage() {
        return this.avatarWithBottomImage;
    }

    public final void setAvatarWithBottomImage(AvatarWithBottomImage avatarWithBottomImage) {
        Intrinsics.checkNotNullParameter(avatarWithBottomImage, "<set-?>");
        this.avatarWithBottomImage = avatarWithBottomImage;
    }

    /**
     * Fails with an uninitialized-property error, before any image is set, if the avatar's
     * mainImageView is null.
     */
    public final void bind(ReportedUserModel reportedUserModel) {
        Intrinsics.checkNotNullParameter(reportedUserModel, "model");
        this.pairId = reportedUserModel.getPairId();
        this.selected = reportedUserModel.isSelected();
        Bitmap bitmap = reportedUserModel.getBitmap();
        ImageView mainImageView = this.avatarWithBottomImage.mainImageView;
        if (mainImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainImageView");
            throw null;
        }
        mainImageView.setImageBitmap(bitmap);
        // The selection look is reapplied on every bind because holders are recycled across rows.
        this.avatarWithBottomImage.setupSelectedItem(reportedUserModel.isSelected());
    }
}
