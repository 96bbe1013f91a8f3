/*
 * Shows a grid of device images with an "add photo" tile fixed at adapter position 0, followed by
 * one tile per entry of imagesModels. Every adapter position past 0 maps to model index position
 * minus one. Glide loads each image path into its tile. In MULTIPLE selection mode, a checkmark
 * shows each model's isSelected flag. Taps go to the supplied OnClickListener as zero-based model
 * indices, so callers never see the shifted adapter positions.
 */
package com.jalneto.common.mediastoreBrowser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.bumptech.glide.Glide
import com.pelveZa.mediaStore.MediaStoreImageModel

/**
 * The fragment supplies the Context for drawables and scopes Glide requests to its lifecycle, so
 * binding needs it attached (requireContext throws otherwise).
 */
class MediaStoreAdapter(
    private var imagesModels: List<MediaStoreImageModel>,
    private val fragment: Fragment,
    private val selectionType: MediaStoreFragment.SelectionType,

    private val onClickListener: OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions passed to these callbacks are model indices, not adapter positions.
     */
    interface OnClickListener {
        fun onClickImage(position: Int, bitmapPath: String)

        fun onClickAddPhoto()

        fun onClickSelectImage(position: Int)
    }

    /**
     * One extra slot for the add-photo tile, so an empty model list still yields a single item.
     */
    override fun getItemCount(): Int = imagesModels.size + 1

    /**
     * Only position 0 gets the add-photo type, so the image branch below can safely index with
     * position - 1.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) ItemType.ADD_PHOTO_BUTTON.type else ItemType.PHOTO.type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddPhotoItemHolder) {
            holder.bind(onClickListener)
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.a_icon_take_photo))
        } else if (holder is ImageViewHolder) {
            // The checkmark overlay is hidden in ONE mode; its click listener is still set in
            // bind, but a GONE view receives no taps.
            when (selectionType) {
                MediaStoreFragment.SelectionType.ONE -> holder.selectImageView.visibility =
                    View.GONE
                MediaStoreFragment.SelectionType.MULTIPLE -> {
                    holder.selectImageView.visibility = View.VISIBLE
                    // For example, adapter position 3 reads imagesModels[2]; the drawable is reset
                    // on every bind because recycled holders keep the previous item's image.
                    val drawableId =
                        if (imagesModels[position - 1].isSelected) R.drawable.ic_checkmark_on else R.drawable.ic_checkmark_off
                    holder.selectImageView.setImageDrawable(
                        ContextCompat.getDrawable(fragment.requireContext(), drawableId)
                    )
                }
            }
            val bitmapPath = imagesModels[position - 1].imagePath
            // The raw adapter position is passed, and ImageViewHolder.bind subtracts one itself.
            holder.bind(onClickListener, position, bitmapPath)
            // fitCenter scales the image to fit inside the view while keeping its aspect ratio.
            val requestBuilder = Glide.with(fragment).load(bitmapPath)
            requestBuilder.fitCenter().into(holder.imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        // Any view type other than ADD_PHOTO_BUTTON gets an image holder, matching the two values
        // getItemViewType returns.
        if (viewType == ItemType.ADD_PHOTO_BUTTON.type) {
            holder = AddPhotoItemHolder(inflater.inflate(R.layout.item_add_photo, parent, false))
        } else if (viewType == ItemType.PHOTO.type) {
            holder = ImageViewHolder(inflater.inflate(R.layout.item_media_image, parent, false))
        } else {
            holder = ImageViewHolder(inflater.inflate(R.layout.item_media_image, parent, false))
        }
        return holder
    }

    class AddPhotoItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<ImageView>(R.id.imageView)

        fun bind(listener: OnClickListener) {
            itemView.setOnClickListener { listener.onClickAddPhoto() }
        }
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<ImageView>(R.id.mediastoreImageView)
        val selectImageView = itemView.findViewById<ImageView>(R.id.selectImageView)

        fun bind(listener: OnClickListener, position: Int, bitmapPath: String) {
            // The position is captured when bound: adapter position 1 reports index 0 together
            // with that item's path.
            imageView.setOnClickListener { listener.onClickImage(position - 1, bitmapPath) }
            selectImageView.setOnClickListener { listener.onClickSelectImage(position - 1) }
        }
    }

    /**
     * These integers are the view-type values shared by getItemViewType and onCreateViewHolder.
     */
    enum class ItemType(val type: Int) {
        ADD_PHOTO_BUTTON(0), PHOTO(1)
    }

}
