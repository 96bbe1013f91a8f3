/*
 * Shows a user's photos as a RecyclerView list of PhotoModel, where each entry is either a photo
 * or an add-photo button, chosen by its isPhoto flag. In normal mode, binding the last entry asks
 * for more data, photo cells load their cropped image with Glide and set their aspect ratio from
 * the photo's initial size, and clicks go to the supplied listeners. In stub mode, loading, clicks
 * and texts are skipped, and the first photo cell reports its laid-out width instead. The progress
 * bar is updated in both modes.
 */
package com.jalneto.socialNetwork.userProfile.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelveZa.profile.PhotoModel
import java.util.Locale

class PhotosAdapter(
    private val fragment: Fragment,
    private val clickListener: OnItemClickListener?,
    private val onBottomReachedListener: OnBottomReachedListener?,
    private val addListener: OnAddPhotoClickListener? = null,
    private val onItemSizeObtained: OnItemSizeObtained? = null,
    private val isStub: Boolean
    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read directly by every callback; nothing here calls notify methods, so whoever changes this
     * list must tell the adapter.
     */
    var objects: MutableList<PhotoModel> = mutableListOf()

    override fun getItemCount(): Int = objects.size

    override fun getItemViewType(position: Int): Int {
        return if (objects[position].isPhoto) {
            ItemType.PHOTO.type
        } else {
            ItemType.ADD_PHOTO_BUTTON.type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Runs each time the last position is bound, including rebinds after scrolling, so the
        // listener can be called more than once for the same position.
        if (position == objects.size - 1 && !isStub) {
            onBottomReachedListener?.onBottomReached(position)
        }

        val element = objects[position]

        when (holder) {
            is AddPhotoItemHolder -> {
                // In stub mode the button keeps its layout's default text and gets no click
                // handler.
                if (!isStub) {
                    holder.bind(addListener)
                    holder.textView.text =
                        fragment.resources.getString(R.string.zaghruzit_fotoghrafiiu).uppercase(Locale.getDefault())
                }
            }
            is PhotoItemHolder -> {

                // Holders are recycled, so the listener left over from an earlier binding is
                // removed first; without this, a reused holder would keep reporting widths for
                // other positions.
                holder.layoutListener?.let { holder.itemView.removeOnLayoutChangeListener(it) }
                holder.layoutListener = null
                if (position == 0 && isStub) {
                    // Reports the laid-out width of the first stub item
                    val layoutListener = View.OnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
                        onItemSizeObtained?.onItemSizeObtained(right - left)
                    }
                    holder.layoutListener = layoutListener
                    holder.itemView.addOnLayoutChangeListener(layoutListener)
                }

                holder.progressBar.isVisible = element.isInProgress

                if (!isStub) {
                    holder.bind(element, clickListener)
                    Glide.with(holder.itemView)
                        .load(element.photoData?.croppedPhotoPath)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ItemType.ADD_PHOTO_BUTTON.type -> {
                val view = layoutInflater.inflate(R.layout.item_add_image, parent, false)
                AddPhotoItemHolder(view)
            }
            ItemType.PHOTO.type -> {
                val view = layoutInflater.inflate(R.layout.item_image, parent, false)
                PhotoItemHolder(view)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_image, parent, false)
                PhotoItemHolder(view)
            }
        }
    }

    class PhotoItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView: AppCompatImageView = itemView.findViewById(R.id.photoImageView)
        val progressBar: ProgressBar = itemView.findViewById(R.id.photoItemProgressBar)
        private val containerLayout: ConstraintLayout =
            itemView.findViewById(R.id.itemImageContainerLayout)

        /**
         * Reused for every bind; it is cloned from the live layout each time, so earlier ratios do
         * not leak in.
         */
        private val set = ConstraintSet()

        var layoutListener: View.OnLayoutChangeListener? = null

        fun bind(
            model: PhotoModel,
            listener: OnItemClickListener?
        ) {

            imageView.apply {
                // The transition name is built from the cropped path so a shared-element
                // transition can pair this image with its counterpart.
                ViewCompat.setTransitionName(this, model.photoData?.croppedPhotoPath + "imageView")
            }

            model.photoData?.let {

                // Builds a "width:height" ratio, e.g. 1080 and 1350 give "1080:1350", which sizes
                // the card to the photo's proportions; with no photoData the previous constraints
                // stay.
                val radio = String.format("%d:%d", it.initWidth, it.initHeight)

                set.clone(containerLayout)
                set.setDimensionRatio(R.id.cardViewLayout, radio)
                set.applyTo(containerLayout)
            }

            itemView.setOnClickListener {
                // Passes the whole item view so the receiver can use it, for example as the
                // transition source.
                listener?.onItemClick(model, itemView)
            }
        }
    }

    interface OnItemSizeObtained {
        fun onItemSizeObtained(size: Int)
    }

    interface OnBottomReachedListener {
        fun onBottomReached(position: Int)
    }

    interface OnItemClickListener {
        fun onItemClick(photoModel: PhotoModel, view: View)
    }

    interface OnAddPhotoClickListener {
        fun onAddPhotoClick()
    }

    class AddPhotoItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(addListener: OnAddPhotoClickListener?) {

            itemView.setOnClickListener {
                addListener?.onAddPhotoClick()
            }
        }

        val textView: TextView = itemView.findViewById(R.id.textView)
    }

    enum class ItemType(val type: Int) {
        /**
         * These ints are what getItemViewType returns and onCreateViewHolder switches on.
         */
        ADD_PHOTO_BUTTON(0), PHOTO(1)
    }
}
