/*
 * Shows a list of social network users as RecyclerView rows and sends row taps and button presses
 * back to the screen that owns the list. onCreateViewHolder inflates the single row layout into a
 * UserItemHolder, and onBindViewHolder fills it from the entry in objects at that position. The
 * bind also wires click listeners whose calls end in the companion functions, which update the row
 * and then notify OnClickListener. The UsersListType given at construction picks which action
 * buttons a row shows, and the current user's own row hides them all. Binding the last position
 * asks the owner for more data through OnBottomReachedListener.
 */
package com.jalneto.common.usersList.dataSource

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.bumptech.glide.Glide
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.common.usersList.UsersListType
import com.ui.ImageButtonLayout
import com.ui.SocialBorderedButtonLayout
import com.utils.StringUtils
import com.utils.extensions.capitalizeWords
import com.utils.extensions.setupAvatar
import interpolators.FavoriteButtonInterpolator
import shape.GridPositionShape
import shapes.BackgroundShapeType
import java.util.Locale

/**
 * currentUserId is compared with each row's user id so the signed-in user's own row gets no action
 * buttons. listType is fixed for the adapter's lifetime, so every row uses the same button layout.
 */
class UsersListAdapter(
    private val context: Context,
    private val listType: UsersListType,
    private val currentUserId: Long?,
    private val onClickListener: OnClickListener,
    private val onBottomReachedListener: OnBottomReachedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for the rows, read by getItemCount and onBindViewHolder. Nothing in this class
     * calls a notify method, so whoever changes or replaces the list must tell the RecyclerView
     * afterwards.
     */
    var objects = mutableListOf<SocialNetworkUser>()

    override fun getItemCount(): Int {
        return objects.size
    }

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Runs on every bind of the last position, including rebinds. With 20 users, binding
        // position 19 calls onBottomReached(19). A one-item list triggers it at position 0. It
        // runs before the null-data check, so a last entry without data still triggers it.
        if (position == objects.size - 1) {
            onBottomReachedListener.onBottomReached(position)
        }

        val model = objects[position]
        // Entries with null data are skipped entirely; none of the holder's views are touched for
        // them.
        model.data ?: return
        // onCreateViewHolder only ever returns UserItemHolder, so this check serves as the cast to
        // reach its views.
        if (holder is UserItemHolder) {
            val user = model.data!!

            holder.bind(model, onClickListener)

            // Дизайн item-а
            holder.setBackground(GridPositionShape.forPosition(position, itemCount, 1))

            holder.itemView.background

            // Аватар
            val hasAvatar = user.hasAvatar
            val croppedAvatar = user.croppedAvatar
            val sex = user.sex
            // The avatar is set up only when both the cropped avatar and sex are present.
            // Otherwise any pending Glide request on the view is cancelled and the image is
            // emptied. This stops a recycled row from showing an earlier user's avatar or
            // receiving its late load.
            if (croppedAvatar != null && sex != null) {
                holder.userAvatarImageView.drawable
                holder.userAvatarImageView.setupAvatar(
                    hasAvatar,
                    croppedAvatar,
                    sex,
                    false
                )
            } else {
                Glide.with(holder.userAvatarImageView).clear(holder.userAvatarImageView)
                holder.userAvatarImageView.setImageDrawable(null)
            }

            // Имя, возраст
            user.firstName
                ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                ?.let { holder.nameAgeTextView.text = "$it, ${user.age}" }

            // The progress state is re-applied from the model on every bind. That includes the
            // state that bindRightButtonClick and bindBlockButtonClick switch on directly.
            holder.rightActionButton.applyInProgress(model.inProgress)
            holder.blockButton.applyInProgress(model.inProgress)

            // Флаг и страна
            val countryInfo = user.country
            // The flag and the city text are cleared when no value exists, so a recycled holder
            // shows nothing of its previous bind.
            val flagImage =
                CountriesDataSource.socialCountryFlagDrawable(countryInfo, context)
            // The flag drawable is set even when the lookup gives null, which clears any flag from
            // an earlier bind.
            holder.flagImageView.setImageDrawable(flagImage)
            holder.cityCountryTextView.text = ""
            countryInfo?.let {
                val countryInfoModel =
                    CountriesDataSource.socialNetworkCountryModelBy(it, context)
                holder.cityCountryTextView.text = StringUtils.userCityCountryString(
                    user.city?.capitalizeWords(),
                    countryInfoModel.translatedName
                )
            }

            // Настройка левой кнопки
            holder.leftActionButton.text =
                context.getString(R.string.soobshchieniie).uppercase(Locale.getDefault())

            // The favorite state is taken from the model on every bind. This overrides the
            // optimistic toggle made in bindFavoriteButtonClick.
            holder.favoriteButton.active = model.relationData.isFavorite
            holder.blockButton.visibility = View.INVISIBLE

            // FOLLOWERS, FRIENDS and FOLLOWING configure a row identically: message, follow and
            // favorite buttons are shown, and the block button is hidden. BLOCKED_USERS shows only
            // the block button. Any other type gets no setup here.
            when (listType) {
                UsersListType.FOLLOWERS -> {
                    holder.blockButton.visibility = View.INVISIBLE
                    holder.rightActionButton.visibility = View.VISIBLE
                    holder.favoriteButton.visibility = View.VISIBLE
                    holder.leftActionButton.visibility = View.VISIBLE
                    // The right button's active look and its label both follow inSubscription,
                    // choosing between the two resource strings.
                    holder.rightActionButton.active = model.relationData.inSubscription
                    holder.rightActionButton.text = if (model.relationData.inSubscription) {
                        context.getString(R.string.podpiski1).uppercase(Locale.getDefault())
                    } else {
                        context.getString(R.string.podpisatsia).uppercase(Locale.getDefault())
                    }

                }
                UsersListType.FRIENDS -> {
                    holder.blockButton.visibility = View.INVISIBLE
                    holder.rightActionButton.visibility = View.VISIBLE
                    holder.favoriteButton.visibility = View.VISIBLE
                    holder.leftActionButton.visibility = View.VISIBLE
                    holder.rightActionButton.active = model.relationData.inSubscription
                    holder.rightActionButton.text = if (model.relationData.inSubscription) {
                        context.getString(R.string.podpiski1).uppercase(Locale.getDefault())
                    } else {
                        context.getString(R.string.podpisatsia).uppercase(Locale.getDefault())
                    }

                }
                UsersListType.FOLLOWING -> {
                    holder.blockButton.visibility = View.INVISIBLE
                    holder.rightActionButton.visibility = View.VISIBLE
                    holder.favoriteButton.visibility = View.VISIBLE
                    holder.leftActionButton.visibility = View.VISIBLE
                    holder.rightActionButton.active = model.relationData.inSubscription
                    holder.rightActionButton.text = if (model.relationData.inSubscription) {
                        context.getString(R.string.podpiski1).uppercase(Locale.getDefault())
                    } else {
                        context.getString(R.string.podpisatsia).uppercase(Locale.getDefault())
                    }

                }
                UsersListType.BLOCKED_USERS -> {
                    holder.blockButton.active = true
                    holder.blockButton.visibility = View.VISIBLE
                    holder.rightActionButton.visibility = View.INVISIBLE
                    holder.favoriteButton.visibility = View.INVISIBLE
                    holder.leftActionButton.visibility = View.INVISIBLE
                    // The block button label toggles on isBlocked, so a user blocked from this
                    // list shows the opposite action once rebound.
                    holder.setupBlockedButtonAppearance(model.relationData.isBlocked)
                }
                else -> {}
            }

            // Для мои данных не показываем ничего
            if (currentUserId == model.data?.id) {
                holder.blockButton.visibility = View.INVISIBLE
                holder.rightActionButton.visibility = View.INVISIBLE
                holder.favoriteButton.visibility = View.INVISIBLE
                holder.leftActionButton.visibility = View.INVISIBLE
            }

            // Only the last row hides its separator; every other row shows it.
            holder.separator.visibility = if (position == objects.lastIndex) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout params resolve.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_in_list, parent, false)
        return UserItemHolder(view)
    }

    /**
     * Looks up all of the row's views once when the holder is created, so binding only reads these
     * fields.
     */
    class UserItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rippleEffectView: FrameLayout = itemView.findViewById(R.id.rippleEffectView)
        val userAvatarImageView: AppCompatImageView = itemView.findViewById(R.id.userAvatarImageView)
        val nameAgeTextView: TextView = itemView.findViewById(R.id.nameAgeTextView)
        val flagImageView: AppCompatImageView = itemView.findViewById(R.id.flagImageView)
        val cityCountryTextView: TextView = itemView.findViewById(R.id.cityCountryTextView)
        val leftActionButton: SocialBorderedButtonLayout = itemView.findViewById(R.id.leftActionButton)
        val rightActionButton: SocialBorderedButtonLayout = itemView.findViewById(R.id.rightActionButton)
        val favoriteButton: ImageButtonLayout = itemView.findViewById(R.id.favoriteButtonLayout)
        val blockButton: SocialBorderedButtonLayout = itemView.findViewById(R.id.blockButton)
        val separator: FrameLayout = itemView.findViewById(R.id.separatorLayout)

        /**
         * New listeners are created on each bind, capturing the model being bound. A tap on a
         * recycled row therefore reports the user it currently shows.
         */
        fun bind(
            model: SocialNetworkUser,
            listener: OnClickListener
        ) {
            itemView.setOnClickListener(UserItemOnClickListener(listener, model, 0))
            leftActionButton.setOnClickListener(UserItemOnClickListener(listener, model, 1))
            favoriteButton.setOnClickListener(UserItemHolderClickListener(this, listener, model, 0))

            rightActionButton.setOnClickListener(UserItemHolderClickListener(this, listener, model, 1))

            blockButton.setOnClickListener(UserItemHolderClickListener(this, listener, model, 2))
        }

        // The row's click handlers, reached through UserItemOnClickListener and
        // UserItemHolderClickListener.
        companion object {
            @JvmStatic
            fun bindItemClick(listener: OnClickListener, model: SocialNetworkUser, view: View) {
                listener.onItemClick(model)
            }

            @JvmStatic
            fun bindLeftButtonClick(listener: OnClickListener, model: SocialNetworkUser, view: View) {
                listener.onLeftButtonClick(model)
            }

            /**
             * Flips the star right away to the opposite of the model's isFavorite and plays the
             * favorite animation, then notifies the listener. The model itself is not changed
             * here, so the next bind shows whatever relationData.isFavorite says by then.
             */
            @JvmStatic
            fun bindFavoriteButtonClick(holder: UserItemHolder, model: SocialNetworkUser, listener: OnClickListener, view: View) {
                val favoriteButton = holder.favoriteButton
                favoriteButton.active = model.relationData.isFavorite.not()
                val animation = AnimationUtils.loadAnimation(favoriteButton.context, R.anim.favorite_button_anim)
                animation.interpolator = FavoriteButtonInterpolator()
                favoriteButton.imageView.startAnimation(animation)

                listener.onFavoriteButtonClick(model)

            }

            /**
             * Puts the right button into its progress state before the listener runs. It stays
             * that way until a rebind applies model.inProgress.
             */
            @JvmStatic
            fun bindRightButtonClick(holder: UserItemHolder, model: SocialNetworkUser, listener: OnClickListener, view: View) {
                holder.rightActionButton.applyInProgress(true)
                listener.onRightButtonClick(model)
            }

            /**
             * Works the same way as bindRightButtonClick, but for the block button and
             * onBlockClick.
             */
            @JvmStatic
            fun bindBlockButtonClick(holder: UserItemHolder, model: SocialNetworkUser, listener: OnClickListener, view: View) {
                holder.blockButton.applyInProgress(true)
                listener.onBlockClick(model)
            }
        }

        /**
         * Each shape gets a matching pair: a row background and a ripple with the same rounding.
         * ROUNDED_ALL_SIDES and ROUNDED_ALL share one pair. NORMAL, RECTANGLE and ROUNDED_START
         * all get a plain white background with an unrounded ripple.
         */
        fun setBackground(bgShapeType: BackgroundShapeType) {
            when (bgShapeType) {
                BackgroundShapeType.ROUNDED_ALL_SIDES, BackgroundShapeType.ROUNDED_ALL -> {
                    itemView.setBackgroundResource(R.drawable.bg_rounded_all)
                    rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded)
                }
                BackgroundShapeType.ROUNDED_TOP -> {
                    itemView.setBackgroundResource(R.drawable.bg_rounded_top)
                    rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded_top)
                }
                BackgroundShapeType.ROUNDED_BOTTOM -> {
                    itemView.setBackgroundResource(R.drawable.bg_rounded_bottom)
                    rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded_bottom)
                }
                BackgroundShapeType.NORMAL, BackgroundShapeType.RECTANGLE, BackgroundShapeType.ROUNDED_START -> {
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.whiteColor))
                    rippleEffectView.setBackgroundResource(R.drawable.ripple_green)
                }
            }
        }

        @SuppressLint("DefaultLocale")
        fun setupBlockedButtonAppearance(blocked: Boolean) {
            if (blocked) {
                blockButton.text = itemView.resources.getString(R.string.razblokirovat).uppercase(Locale.getDefault())
            } else {
                blockButton.text = itemView.resources.getString(R.string.zablokirovat).uppercase(Locale.getDefault())
            }
        }
    }

    /**
     * Receives every row interaction with the tapped user's model. Right, favorite and block
     * presses reach it only after the row's own visual update.
     */
    interface OnClickListener {
        fun onItemClick(user: SocialNetworkUser)
        fun onFavoriteButtonClick(user: SocialNetworkUser)
        fun onRightButtonClick(user: SocialNetworkUser)
        fun onLeftButtonClick(user: SocialNetworkUser)
        fun onBlockClick(user: SocialNetworkUser)
    }

    /**
     * Called with the index of the last row each time that row is bound, so an implementation may
     * receive the same index more than once.
     */
    interface OnBottomReachedListener {
        fun onBottomReached(position: Int)
    }

}
