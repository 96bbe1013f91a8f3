/*
 * Shows a ban notice made of an avatar image, the ban ID and, when the ban carries a quote, a
 * chat-style item with that text. Each updateData call stores the BanModel and rebuilds the view
 * through setupUI, then fades views in with animateUI. setupUI swaps the inflated layout, rebinds
 * the lateinit views and repositions them through isTextBan. Because the child views are replaced
 * on every rebuild, data is written to them only after setupUI returns.
 */
package com.jalneto.videoChat.ui.unban

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import chat.ometv.dating.R

import com.pelveZa.videochat.BanModel
import com.ui.AvatarWithBottomImage

class TopBanView : FrameLayout {

    /**
     * The one inflated layout now attached as this frame's child, replaced on each setupUI call.
     */
    private var mainView: View? = null
    private var banModel: BanModel? = null

    /**
     * These are bound anew from mainView after each inflation, so they point into the layout now
     * attached.
     */
    private lateinit var avatarWithBottomImage: AvatarWithBottomImage
    private lateinit var idTextView: TextView
    private lateinit var imageBanFrameLayout: FrameLayout
    private lateinit var textBanFrameLayout: FrameLayout
    private lateinit var chatListItemForBan: ChatListItemForBan

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {
        setupUI(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        setupUI(false)
    }

    constructor(context: Context) :
            super(context) {
        setupUI(false)
    }

    /**
     * Holds the last flag passed to setupUI, and animateUI reads it to decide whether to fade the
     * image container.
     */
    private var isTextBan = false

    private fun setupUI(isTextBan: Boolean) {

        this.isTextBan = isTextBan

        this.mainView?.let { this.removeView(this.mainView) }

        // Text bans and small screens share the compact layout. Large screens without a quote, and
        // the case with no model yet, use the full layout.
        this.banModel?.let {
            if (isTextBan || !it.isLargeScreen) {
                this.mainView = inflate(context, R.layout.layout_top_ban_text_and_small_screen, null)
            } else {
                this.mainView = inflate(context, R.layout.layout_top_ban, null)
            }
        } ?: run {
            this.mainView = inflate(context, R.layout.layout_top_ban, null)
        }

        // This must run before isTextBan, which edits these views' layout params.
        this.instantiateUIComponents()

        this.addView(this.mainView)

        this.isTextBan(isTextBan)
    }

    private fun instantiateUIComponents() {

        this.mainView?.let {
            avatarWithBottomImage = it.findViewById(R.id.banImageView)
            idTextView = it.findViewById(R.id.idLabel)
            imageBanFrameLayout = it.findViewById(R.id.imageBanContainer)
            textBanFrameLayout = it.findViewById(R.id.textBanContainer)
            chatListItemForBan = it.findViewById(R.id.quoteItem)
        }
    }

    /**
     * The image container fades in over 300 ms (3 × 100), and only for text bans. The ID label
     * fades in over 450 ms (3 × 150) on every call.
     */
    private fun animateUI() {
        if (isTextBan) {
            imageBanFrameLayout.apply {
                alpha = 0F
                val animationDuration = 100f
                this.animate().alpha(1F).setDuration((3 * animationDuration).toLong()).start()
            }
        }

        idTextView.apply {
            alpha = 0F
            val animationDuration = 150f
            this.animate().alpha(1F).setDuration((3 * animationDuration).toLong()).start()
        }
    }

    /**
     * This rebuilds from the stored model and does nothing before the first updateData.
     */
    fun translate() {
        this.banModel?.let {
            this.updateData(it)
        }
    }

    fun updateData(banModel: BanModel) {
        this.banModel = banModel

        // With no banData the layout is left as it is, yet the ID label still fades in below.
        banModel.banData?.let { banData ->
            banData.quote?.let {
                // setupUI re-inflates the layout, so the quote and avatar are written after it
                // into the new views, since anything written first would go with the old layout.
                this.setupUI(true)
                this.chatListItemForBan.textView.text = it
                this.chatListItemForBan.avatar.setImageResource(banModel.sexModel.imageDrawable)
            } ?: kotlin.run {
                this.setupUI(false)
            }

            avatarWithBottomImage.mainImageView.setImageBitmap(banModel.bitmap)

            val idLabel = String.format("ID: %s", banData.banID)
            idTextView.text = idLabel
        }
        this.animateUI()
    }

    // Only the small-screen layout is rearranged for text bans.
    private fun isTextBan(isTextBan: Boolean) {
        // When banModel is still null, or a cast fails because a view sits in another parent type,
        // the exception is swallowed and the layout stays unchanged.
        try {
            if (banModel!!.isLargeScreen) {
                return
            } else {
                val imageLayoutParams: FrameLayout.LayoutParams = (avatarWithBottomImage.layoutParams as FrameLayout.LayoutParams)
                val textLayoutParams: ConstraintLayout.LayoutParams = (idTextView.layoutParams as ConstraintLayout.LayoutParams)

                val metics = context.resources.displayMetrics

                // For a text ban the avatar moves to the start and the ID label's left margin
                // becomes 168 sp. Otherwise the avatar is centered and the margin is 8 sp, both
                // converted to pixels.
                if (isTextBan) {
                    textBanFrameLayout.visibility = View.VISIBLE
                    imageLayoutParams.gravity = Gravity.START

                    textLayoutParams.leftMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        168f, metics
                    ).toInt()

                } else {
                    textBanFrameLayout.visibility = View.GONE
                    imageLayoutParams.gravity = Gravity.CENTER

                    textLayoutParams.leftMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        8f, metics
                    ).toInt()
                }
                avatarWithBottomImage.layoutParams = imageLayoutParams
                idTextView.layoutParams = textLayoutParams
                mainView!!.invalidate()
            }
        } catch (e: Exception) {}
    }
}
