/*
 * Feeds a RecyclerView with full-size previews of media-store images. Each row inflates the same
 * item layout and wraps it in an ImageItemHolder. On binding, the row shows the image view, hides
 * the zoomable thumbnail and loads the model's image path through Glide. The list is held by
 * reference, so the item count reflects its size at each call.
 */
package com.jalneto.common.mediastoreBrowser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelveZa.mediaStore.MediaStoreImageModel;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class PhotoPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int $stable = 8;

    private final Fragment fragment;

    private final List<MediaStoreImageModel> photoModels;

    /**
     * Looks up both child views once per inflated row, so binding never repeats findViewById. The
     * casts assume the layout's ids point at these view types.
     */
    public static final class ImageItemHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        private final com.ui.SafeZoomImageView thumbnailImageView;

        public ImageItemHolder(View itemView) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");
            View imageViewFound = itemView.findViewById(chat.ometv.dating.R.id.slidedPhotoImageView);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageViewFound, "findViewById(...)");
            this.imageView = (ImageView) imageViewFound;
            View thumbnailViewFound = itemView.findViewById(chat.ometv.dating.R.id.thumbnailImageView);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thumbnailViewFound, "findViewById(...)");
            this.thumbnailImageView = (com.ui.SafeZoomImageView) thumbnailViewFound;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final com.ui.SafeZoomImageView getThumbnailImageView() {
            return this.thumbnailImageView;
        }
    }

    public PhotoPreviewAdapter(Fragment fragment, List<MediaStoreImageModel> photoModels) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(photoModels, "photoModels");
        this.fragment = fragment;
        this.photoModels = photoModels;
    }

    @Override
    public int getItemCount() {
        return this.photoModels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        // Only ImageItemHolder rows are bound. onCreateViewHolder always creates that type, so
        // holders made by this adapter pass the check.
        if (holder instanceof ImageItemHolder) {
            // The position comes from the RecyclerView and lies between 0 and getItemCount()-1;
            // for example, three models give positions 0 to 2.
            MediaStoreImageModel mediaStoreImageModel = this.photoModels.get(position);
            ImageItemHolder imageItemHolder = (ImageItemHolder) holder;
            imageItemHolder.getImageView().setVisibility(View.VISIBLE);
            // Both visibilities are set on every bind because holders are reused across positions.
            imageItemHolder.getThumbnailImageView().setVisibility(View.GONE);
            // DATA caches the original source bytes on disk rather than the resized result.
            // Loading into the view ties the request to that view and replaces any earlier request
            // on it.
            Glide.with(imageItemHolder.getImageView()).load(mediaStoreImageModel.getImagePath()).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageItemHolder.getImageView());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the view itself. The parent is still
        // passed so the layout params from the XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(chat.ometv.dating.R.layout.item_image_viewer, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNull(view);
        return new ImageItemHolder(view);
    }
}
