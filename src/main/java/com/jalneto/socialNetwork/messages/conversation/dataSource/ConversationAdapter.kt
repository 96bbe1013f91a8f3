/*
 * Renders a chat conversation in a RecyclerView. Each ConversationMessageModel in objects becomes
 * a date section row, a new-messages divider, a partner bubble or an own bubble. getItemViewType
 * picks the row kind from the item flags and from the sender id compared with userData;
 * onCreateViewHolder inflates the matching layout and holder; onBindViewHolder fills it. userData
 * acts as a readiness gate: while it is null, every row is typed CURRENT_USER and binding changes
 * nothing, so callers set userData and objects before notifying the adapter. Avatar taps and
 * bubble long presses go to the OnItemClickListener given at construction.
 */
package com.jalneto.socialNetwork.messages.conversation.dataSource

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import chat.ometv.dating.R

import com.pelveZa.SocialNetworkUserData
import com.pelveZa.messages.ConversationMessageModel
import com.utils.DrawableUtils
import com.utils.EmojiUtils
import com.utils.extensions.setupAvatar

class ConversationAdapter(
    private val clickListener: OnItemClickListener,
    private val drawableUtils: DrawableUtils = DrawableUtils()
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order. Every position used by getItemViewType, onBindViewHolder and
     * bindHeaderData indexes straight into this list, so the adapter has to be notified after the
     * list is replaced.
     */
    var objects: List<ConversationMessageModel> = emptyList()
    /**
     * Partner profile. Null means not ready: both view typing and binding check it before reading
     * any item.
     */
    var userData: SocialNetworkUserData? = null
    var requiredWidth = 0

    private val emojiUtils = EmojiUtils()

    override fun getItemCount(): Int = objects.size

    // userData holds the conversation partner, so messages sent by it use the USER layout
    override fun getItemViewType(position: Int): Int {
        // Before userData is set, no item is inspected, so even section and divider items get the
        // own-message type.
        return if (userData == null) MessageType.CURRENT_USER
        else {
            val item = objects[position]
            // The section and divider flags are checked before the sender. For example, an item
            // with isSection true whose senderId equals userData.id still yields SECTION.
            if (item.isSection) {
                MessageType.SECTION
            } else if (item.isNewMessageDivider) {
                MessageType.NEW_MESSAGES_DIVIDER
            } else {
                if (item.rawMessageModel.senderId == userData!!.id) MessageType.USER else MessageType.CURRENT_USER
            }
        }
    }

    /**
     * Returns the sectionPosition stored on the item. Positions at or past objects.size map to 0
     * instead of throwing.
     */
    fun headerPositionForItem(position: Int): Int {
        return if (objects.size > position) objects[position].sectionPosition else 0
    }

    /**
     * headerPosition is not read; every header uses the same layout that SECTION rows inflate in
     * onCreateViewHolder.
     */
    fun headerLayout(headerPosition: Int): Int {
        return R.layout.item_message_seaction_header
    }

    fun isHeader(itemPosition: Int): Boolean {
       return false
    }

    /**
     * True once userData is set, which is the same condition onBindViewHolder requires before
     * filling any row.
     */
    fun isInitilized(): Boolean {
        return userData != null
    }

    /**
     * headerPosition indexes objects directly. For a position past the end, the header text is
     * left as it was.
     */
    fun bindHeaderData(header: View, headerPosition: Int) {
        if (objects.size > headerPosition) {
            val currentCalendar = objects[headerPosition]
            val bookMessageTextView = header.findViewById<TextView>(R.id.sectionItemTextView)
            bookMessageTextView.text = currentCalendar.dateTimeLocalized
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // While userData is null, binding is skipped entirely, so rows keep their inflated
        // defaults until they are rebound.
        if (userData != null) {
            val item = objects[position]
            val resources = holder.itemView.resources

            // The holder's class, not the item's flags, selects the branch.
            // NewMessageDividerItemHolder matches no branch and gets nothing bound.
            if (holder is SectionItemHolder)
            {
                holder.messageTextView.text = item.dateTimeLocalized
                // Forces the row visible, whatever state the recycled view carried.
                holder.itemView.visibility = View.VISIBLE
            }
            else
            if (holder is UserItemHolder) {
                holder.bind(item, clickListener)

                // Only the first message of a run from the partner shows the avatar, triangle and
                // premium borders. Each branch sets all four views, so a recycled holder never
                // keeps the previous row's state. INVISIBLE rather than GONE keeps their space, so
                // later bubbles keep the same offset.
                if (item.isFirstMessageFromUser) {
                    val hasAvatar =  userData!!.hasAvatar
                    val croppedAvatar = userData!!.croppedAvatar
                    val sex = userData!!.sex
                    // setupAvatar runs only when both croppedAvatar and sex are non-null. The card
                    // is made visible either way.
                    if (croppedAvatar != null && sex != null) {
                        holder.avatarImageView.setupAvatar(hasAvatar, croppedAvatar, sex, false)
                    }
                    holder.avatarCardView.visibility = View.VISIBLE
                    holder.triangleLayout.visibility = View.VISIBLE
                    // Premium with an avatar shows both borders. Premium without an avatar shows
                    // only the green one. Non-premium hides both.
                    if ( userData!!.premium) {
                        if ( userData!!.hasAvatar) {
                            holder.greenPremiumBorder.visibility = View.VISIBLE
                            holder.whitePremiumBorder.visibility = View.VISIBLE
                        } else {
                            holder.greenPremiumBorder.visibility = View.VISIBLE
                            holder.whitePremiumBorder.visibility = View.INVISIBLE
                        }
                    } else {
                        holder.greenPremiumBorder.visibility = View.INVISIBLE
                        holder.whitePremiumBorder.visibility = View.INVISIBLE
                    }
                }
                else
                {
                    holder.avatarCardView.visibility = View.INVISIBLE
                    holder.triangleLayout.visibility = View.INVISIBLE
                    holder.greenPremiumBorder.visibility = View.INVISIBLE
                    holder.whitePremiumBorder.visibility = View.INVISIBLE

                }

                holder.messageTextView.text = item.rawMessageModel.content

                holder.chatTimeTextView.text = item.timeHour

                // isLargeText receives the content and a limit of 4. The size is set in both
                // outcomes on every bind, so a recycled view never carries the emoji size over to
                // plain text.
                if (emojiUtils.isLargeText(item.rawMessageModel.content, 4)) {
                    holder.messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.social_chat_emoji_large_text_size).toFloat())
                } else {
                    holder.messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.social_chat_text_size).toFloat())
                }

            }
           else if (holder is CurrentUserItemHolder) {
                holder.bind(item, clickListener)

                if (item.isFirstMessageFromUser) {
                    holder.triangleLayout.visibility = View.VISIBLE
                } else {
                    holder.triangleLayout.visibility = View.INVISIBLE
                }

                holder.messageTextView.text = item.rawMessageModel.content
                holder.timeLabel.text = item.timeHour
                // isNew selects the sent icon; otherwise the read icon is shown.
                if (item.isNew)
                {
                    holder.imStatus.setImageResource(
                        R.drawable.ic_message_status_sent
                    )
                }
                else
                {
                    holder.imStatus.setImageResource(
                        R.drawable.ic_message_status_read
                    )
                }

                if (emojiUtils.isLargeText(item.rawMessageModel.content, 4)) {
                    holder.messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.social_chat_emoji_large_text_size).toFloat())
                } else {
                    holder.messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.social_chat_text_size).toFloat())
                }
            }
        }
    }

    private fun isMultilineTextView(textView: TextView, isCurrentUser:Boolean): Boolean {
        val maxWidth: Int = if (isCurrentUser) {
            requiredWidth - textView.context.resources.getDimensionPixelSize(R.dimen.chat_item_margin) - textView.context.resources.getDimensionPixelSize(R.dimen.current_user_chat_item_margin)
        }  else {
            requiredWidth - textView.context.resources.getDimensionPixelSize(R.dimen.chat_item_margin) - textView.context.resources.getDimensionPixelSize(R.dimen.chat_avatar_size) - textView.context.resources.getDimensionPixelSize(R.dimen.chat_avatar_margin) - textView.context.resources.getDimensionPixelSize(R.dimen.default_margin)
        }
        val widthMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        textView.measure(widthMeasureSpec, heightMeasureSpec)
        return textView.measuredWidth == maxWidth
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var message: RecyclerView.ViewHolder
        // The view type ids come from MessageType and must match what getItemViewType returns.
        when (viewType) {
            MessageType.CURRENT_USER -> {
                val view = inflater.inflate(R.layout.item_message_current_user, parent, false)
                message = CurrentUserItemHolder(view)
            }
            MessageType.USER -> {
                val view = inflater.inflate(R.layout.item_message_user, parent, false)
                message = UserItemHolder(view)
            }
            MessageType.SECTION -> {
                val view = inflater.inflate(R.layout.item_message_seaction_header, parent, false)
                message = SectionItemHolder(view)
            }
            MessageType.NEW_MESSAGES_DIVIDER -> {
                val view = inflater.inflate(R.layout.item_new_message_divider, parent, false)
                message = NewMessageDividerItemHolder(view)
            }

            else -> {
                // Unknown types fall back to the own-message layout, the same type getItemViewType
                // reports before userData is set.
                val view = inflater.inflate(R.layout.item_message_current_user, parent, false)
                message = CurrentUserItemHolder(view)
            }
        }
        return message
    }

    /**
     * Own-message rows. bind only attaches a long-press handler to the bubble, because this layout
     * has no avatar to tap.
     */
    class CurrentUserItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageTextView: TextView =
            itemView.findViewById(R.id.messageTextView)

        val bubbleContainerView: ConstraintLayout =
            itemView.findViewById(R.id.bubbleContainer)

        val triangleLayout: LinearLayout =
            itemView.findViewById(R.id.triangleLayout)

        val timeLabel: TextView =
            itemView.findViewById(R.id.chatTimeTextView)

        val imStatus: ImageView =
            itemView.findViewById(R.id.imStatus)

        /**
         * The handler is replaced on every bind, so a recycled bubble reports the model it
         * currently shows rather than the one it was created for.
         */
        fun bind(model: ConversationMessageModel, listener: OnItemClickListener) {
            bubbleContainerView.setOnLongClickListener {
                listener.onItemLongPress(model)
                // Returning false reports the long press as not consumed by this listener.
                false
            }
        }
    }

    /**
     * Partner rows. Tapping the avatar calls onItemClick and long-pressing the bubble calls
     * onItemLongPress, both with the bound model.
     */
    class UserItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val avatarCardView: CardView =
            itemView.findViewById(R.id.avatarCardView)

        val avatarImageView: AppCompatImageView =
            itemView.findViewById(R.id.avatarImageView)

        val messageTextView: TextView =
            itemView.findViewById(R.id.messageTextView)

        val bubbleContainerView: ConstraintLayout =
            itemView.findViewById(R.id.bubbleContainer)

        val triangleLayout: LinearLayout =
            itemView.findViewById(R.id.triangleLayout)

        val chatTimeTextView: TextView =
            itemView.findViewById(R.id.chatTimeTextView)
        /**
         * Border frames toggled together by the premium and avatar flags in onBindViewHolder.
         */
        val greenPremiumBorder: FrameLayout =
            itemView.findViewById(R.id.greenFrameLayout)
        val whitePremiumBorder: FrameLayout =
            itemView.findViewById(R.id.whiteFrameLayout)


        /**
         * Both handlers are reinstalled on each bind so they always capture the current model.
         */
        fun bind(model: ConversationMessageModel, listener: OnItemClickListener) {
            avatarImageView.setOnClickListener {
                listener.onItemClick(model)
            }

            bubbleContainerView.setOnLongClickListener {
                listener.onItemLongPress(model)
                false
            }
        }
    }

    /**
     * Date separator row; onBindViewHolder writes dateTimeLocalized into its text view.
     */
    class SectionItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val messageTextView: TextView =
            itemView.findViewById(R.id.sectionItemTextView)

    }

    /**
     * The divider row has no views to fill; its look comes entirely from the inflated layout.
     */
    class NewMessageDividerItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder. They must stay distinct,
     * because RecyclerView pools holders by this id.
     */
    object MessageType {
        const val CURRENT_USER = 0
        const val USER = 1
        const val SECTION = 2
        const val NEW_MESSAGES_DIVIDER = 3
    }

    /**
     * Receives row interactions. onItemClick fires from partner avatars only, while
     * onItemLongPress fires from both kinds of message bubble.
     */
    interface OnItemClickListener {
        fun onItemClick(item: ConversationMessageModel)
        fun onItemLongPress(item: ConversationMessageModel)
    }

}
