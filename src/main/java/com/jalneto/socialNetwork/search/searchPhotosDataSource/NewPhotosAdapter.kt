/*
 * Feeds a RecyclerView grid of photo cards from a list of PhotoModel that the owner replaces
 * through objects, with each card drawn at its photo's own width-to-height ratio.
 * onCreateViewHolder inflates one layout for every row. onBindViewHolder sets the premium badge,
 * lets PhotoItemHolder size the card and wire the click, then has Glide warm its cache with the
 * poster's cropped avatar and load the cropped photo into the card. The photo starts fully
 * transparent and fades in once Glide reports it ready. Binding the last row tells the owner that
 * the end was reached, passing this adapter's search type, so more results can be fetched.
 */
package com.jalneto.socialNetwork.search.searchPhotosDataSource

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evneren.GlobalConstants
import com.pelveZa.profile.PhotoModel
import com.jalneto.socialNetwork.search.SearchType
import com.utils.ThreadUtils
import applog.AppLogs
import java.util.ArrayList

class NewPhotosAdapter(
    val fragment: Fragment,
    val type: SearchType,
    private val listener: OnItemClickListener,
    private val onBottomReachedListener: OnBottomReachedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read on every bind and count and replaced as a whole; nothing in this adapter calls a notify
     * method, so the owner has to do so after assigning a new list.
     */
    var objects: List<PhotoModel> = ArrayList()

    class PhotoItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: AppCompatImageView = itemView.findViewById(R.id.photoImageView)
        var premiumIcon: ImageView = itemView.findViewById(R.id.searchPhotoItemPremiumIcon)
        var containerLayout: ConstraintLayout = itemView.findViewById(R.id.itemImageContainerLayout)
        var cardViewLayout: CardView = itemView.findViewById(R.id.cardViewLayout)
        private val set = ConstraintSet()

        // Turns the stored pixel size into a ConstraintLayout dimension ratio, e.g. a 1080 by 1350
        // photo gives "1080:1350", so the card's free side is derived from the other; without
        // photoData neither the ratio nor the click handler is set.
        fun bind(model: PhotoModel, listener: OnItemClickListener) {
            model.photoData?.let {
                val aspectRatio = String.format("%d:%d", it.initWidth, it.initHeight)
                val params = cardViewLayout.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = aspectRatio
                cardViewLayout.layoutParams = params

                itemView.setOnClickListener { view ->
                    listener.onItemClick(model)
                }
            }
        }
    }

    fun interface OnItemClickListener {
        fun onItemClick(photo: PhotoModel)
    }

    fun interface OnBottomReachedListener {
        fun onBottomReached(position: Int, type: SearchType)
    }

    /**
     * Every row uses the same layout, so a single view type 0 is reported.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
        return PhotoItemHolder(view)
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Fires each time the final row is bound, so it can repeat for the same position when that
        // row is bound again after scrolling back; an empty list binds nothing and never fires it.
        if (position == objects.size - 1) {
            onBottomReachedListener.onBottomReached(position, type)
        }
        val model = objects[position]
        // A model without photo data leaves the holder's badge, image and click handler untouched.
        val photoData = model.photoData ?: return
        (holder as? PhotoItemHolder)?.let {
            if (photoData.userPremium) {
                it.premiumIcon.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the icon's space, so the layout does not shift between premium
                // and other rows.
                it.premiumIcon.visibility = View.INVISIBLE
            }

            // Reset before loading so a recycled view starts hidden; the photo listener below
            // fades it back in.
            it.imageView.alpha = 0f
            it.bind(model, listener)
            // Only logs the avatar outcome; returning false in both callbacks keeps Glide's normal
            // handling of the request.
            val requestListener = object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    AppLogs.i("failed to load avatar: ${photoData.userCroppedAvatar}")
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    AppLogs.i("successfully loaded avatar: ${photoData.userCroppedAvatar}")
                    return false
                }
            }
            // Preload the user's cropped avatar
            Glide.with(fragment).load(photoData.userCroppedAvatar).listener(requestListener).preload()

            Glide.with(fragment)
                .load(photoData.croppedPhotoPath)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // Posted to the UI thread because the animation touches the view, with the
                        // duration taken from the shared UI constants; returning false still lets
                        // Glide place the drawable into imageView itself.
                        ThreadUtils.runOnUiThread {
                            (holder as PhotoItemHolder).imageView.animate().alpha(1f)
                                .setDuration(GlobalConstants.ui.itemAppearanceAnimationDuration)
                        }
                        return false
                    }
                }).into(it.imageView)
        }
    }
}
