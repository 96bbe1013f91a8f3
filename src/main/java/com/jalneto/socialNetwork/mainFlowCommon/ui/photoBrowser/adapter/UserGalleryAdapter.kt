/*
 * Displays a RecyclerView list of user photos in which each item stacks a cropped thumbnail under
 * the full original image, both loaded with Glide. onCreateViewHolder inflates the item layout,
 * and onBindViewHolder starts both loads, hides the thumbnail once the original is ready, and
 * routes the zoom view's gesture callbacks to the one OnSwipeDismissHandler given to the
 * constructor. Apart from the photo list, the adapter keeps no per-item state, so each bind resets
 * the item's views before loading.
 */
package com.jalneto.socialNetwork.mainFlowCommon.ui.photoBrowser.adapter

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.pelveZa.profile.PhotoModel
import com.ui.SafeZoomImageView
import com.utils.ThreadUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import swipe.SwipeListener
import com.bumptech.glide.load.engine.DiskCacheStrategy

class UserGalleryAdapter(
    private val fragment: Fragment,
    private var userPhotos: List<PhotoModel>,
    private val onSwipeDismissHandler: OnSwipeDismissHandler,

    var preloadWidth: Int = 1024,

    var preloadHeight: Int = 1024

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the gesture events from every item's zoom view; one instance is shared by all
     * items, so it cannot tell which position sent an event.
     */
    interface OnSwipeDismissHandler {

        fun onClick()

        fun onFromLeftToRightMoveStart()

        fun onSwipeEnd(endPoint: PointF)

        fun onSwipeProgress(progress: Float)

        fun reset()

    }

    override fun getItemCount(): Int {
        return userPhotos.size
    }

    /**
     * Only ImageItemHolder instances are bound. Both views are made visible again because a
     * recycled holder may still have its thumbnail GONE from the item it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageItemHolder) {
            holder.imageView.visibility = View.VISIBLE
            holder.thumbnailImageView.visibility = View.VISIBLE

            val userPhoto = userPhotos[position]

            // The thumbnail uses the cropped path with no animation or transform, so it shows as
            // stored while the original loads. If photoData is null, null is passed as the model.
            Glide

                .with(fragment)

                .load(userPhoto.photoData?.croppedPhotoPath)

                .diskCacheStrategy(DiskCacheStrategy.DATA)

                .apply(RequestOptions().dontAnimate().dontTransform())

                .into(holder.thumbnailImageView)

            // The original is scaled with fitCenter. DiskCacheStrategy.DATA caches the fetched
            // source data for both loads.
            Glide

                .with(fragment)

                .load(userPhoto.photoData?.originalPhotoPath)

                .diskCacheStrategy(DiskCacheStrategy.DATA)

                .apply(RequestOptions().dontAnimate())

                .listener(object : RequestListener<Drawable> {

                    override fun onLoadFailed(

                         e: GlideException?,

                         model: Any?,

                         target: Target<Drawable>,

                         isFirstResource: Boolean

                    ): Boolean {

                        // Returning false leaves failure handling to Glide, and the thumbnail
                        // stays visible under the empty main view.
                        return false

                    }

                    override fun onResourceReady(
                        resource: Drawable,

                        model: Any,

                        target: Target<Drawable>?,

                        dataSource: DataSource,

                        isFirstResource: Boolean

                    ) = run {

                        // The full-size photo is ready, so the thumbnail underneath is no longer needed
                        ThreadUtils.runOnUiThread {

                            holder.thumbnailImageView.visibility = View.GONE

                        }

                        // Returning false lets Glide still set the drawable into imageView.
                        false

                    }

                })

                .fitCenter()

                .into(holder.imageView)

            // A new listener replaces the previous one on each bind, so a recycled view never
            // reports to an old item's listener.
            holder.imageView.swipeListener = object : SwipeListener {

                // The nullable override delegates to the non-null overload below, which forwards
                // the progress to the handler.
                override fun onSwipeProgress(progress: Float?) = this.onSwipeProgress(progress!!)

                fun onSwipeProgress(progress: Float)

                    = this@UserGalleryAdapter.onSwipeDismissHandler.onSwipeProgress(progress)

                override fun onSwipeEnd(endPointImageView: PointF)

                    = this@UserGalleryAdapter.onSwipeDismissHandler.onSwipeEnd(endPointImageView)

                override fun onClick() = this@UserGalleryAdapter.onSwipeDismissHandler.onClick()

                override fun onFromLeftToRightMoveStart()

                    = this@UserGalleryAdapter.onSwipeDismissHandler.onFromLeftToRightMoveStart()

                override fun reset() = this@UserGalleryAdapter.onSwipeDismissHandler.reset()

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val  inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches item views itself.
        return ImageItemHolder(
            inflater.inflate(
                R.layout.item_image_viewer,
                parent,
                false
            ),
            onSwipeDismissHandler
        )
    }

    class ImageItemHolder(itemView: View, onSwipeDismissHandler: OnSwipeDismissHandler) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both views come from item_image_viewer and sit in the same item.
         */
        val imageView: SafeZoomImageView = itemView.findViewById(R.id.slidedPhotoImageView)

        val thumbnailImageView: SafeZoomImageView = itemView.findViewById(R.id.thumbnailImageView)

    }

}
