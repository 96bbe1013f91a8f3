/*
 * Shows the suggested profiles as RecyclerView rows. Each row has an avatar, name and age, a flag,
 * city and country, a premium badge and a selected or unselected icon. The owner sets objects;
 * onCreateViewHolder inflates one row layout, and onBindViewHolder fills it from the
 * SocialNetworkUser at that position. Each bind resets the flag and text fields and clears the
 * avatar, because holders are recycled between positions. A row tap runs handleItemClick, which
 * animates and redraws the icon and then passes the user and row view to OnItemClickListener.
 */
package com.jalneto.login.trendyProfiles.dataSource

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.bumptech.glide.Glide
import com.pelveZa.CountryModel
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.search.SearchType
import com.utils.StringUtils
import com.utils.extensions.setupAvatar
import java.util.Locale

class TrendyProfilesListAdapter(
    context: Context, type: SearchType, listener: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context
    /**
     * The owner replaces this list as a whole. getItemCount and onBindViewHolder read it directly,
     * so the owner must notify the adapter after changing it.
     */
    var objects: List<SocialNetworkUser> = mutableListOf()
    val type: SearchType
    private val listener: OnItemClickListener

    override fun getItemCount(): Int {
        return objects.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val socialNetworkUser = objects.get(position)

        // The click listener is re-bound on every bind, so a recycled row reports its current
        // user.
        if (holder is UserItemHolder) {
            holder.bind(socialNetworkUser, listener)
            val user = socialNetworkUser.data

            // When data is null, only the click listener above is updated.
            if (user != null) {
                // The avatar is set only when both the cropped URL and sex are present, and is
                // cleared first.
                Glide.with(holder.avatarImageView).clear(holder.avatarImageView)
                holder.avatarImageView.setImageDrawable(null)
                user.croppedAvatar?.let { url ->
                    user.sex?.let { gender ->
                        holder.avatarImageView.setupAvatar(user.hasAvatar, url, gender, true)
                    }
                }

                // Shows, for example, "Anna, 25".
                holder.nameAgeTextView.setText(user.firstName + ", " + user.age)

                // Country codes are upper-cased with Locale.ENGLISH so the lookup does not depend
                // on the device locale, e.g. "de" becomes "DE".
                val flagDrawable = CountriesDataSource
                    .socialCountryFlagDrawable(user.country?.uppercase(Locale.ENGLISH), context)
                // The explicit null stops a recycled row from keeping the previous user's flag.
                if (flagDrawable != null) {
                    holder.flagImageView.setImageDrawable(flagDrawable)
                } else {
                    holder.flagImageView.setImageDrawable(null)
                }

                val countryModel: CountryModel? = user.country?.let {
                    CountriesDataSource.socialNetworkCountryModelBy(it.uppercase(Locale.ENGLISH), context)
                }
                // An unknown or missing country empties the text, again so a recycled row is
                // overwritten.
                if (countryModel != null) {
                    holder.cityCountryTextView.setText(
                        StringUtils.userCityCountryString(user.city, countryModel.translatedName)
                    )
                } else {
                    holder.cityCountryTextView.setText("")
                }

                // The icon mirrors the model's selected flag, which downloadTrendyProfiles sets to
                // true for every fetched user.
                val imgResId = if (socialNetworkUser.selected) {
                    R.drawable.a_ic_icon_trendy_selected
                } else {
                    R.drawable.a_ic_icon_trendy_unselected
                }
                val drawable = ContextCompat.getDrawable(context, imgResId)
                holder.selectedImageView.setImageDrawable(drawable)

                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift.
                holder.premiumImageView.visibility = if (user.premium) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        }
    }

    /**
     * viewType is ignored: every row uses item_trendy_user and the adapter's context. attachToRoot
     * is false because the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        val v = inflater.inflate(
            R.layout.item_trendy_user, parent, false
        )
        return UserItemHolder(v, context)
    }

    class UserItemHolder(itemView: View, val context: Context) :
        RecyclerView.ViewHolder(itemView) {

        val avatarImageView: ImageView
        val nameAgeTextView: TextView
        val flagImageView: ImageView
        val cityCountryTextView: TextView
        val premiumImageView: ImageView
        val selectedImageView: ImageView

        init {
            avatarImageView = itemView.findViewById(R.id.avatarImageView)
            nameAgeTextView = itemView.findViewById(R.id.nameAgeTextView)
            flagImageView = itemView.findViewById(R.id.flagImageView)
            cityCountryTextView = itemView.findViewById(R.id.cityCountryTextView)
            premiumImageView = itemView.findViewById(R.id.searchItemPremiumIcon)
            selectedImageView = itemView.findViewById(R.id.selectedImageView)
        }

        /**
         * Sets a fresh click listener on each bind, capturing this model.
         */
        fun bind(model: SocialNetworkUser, listener: OnItemClickListener) {
            itemView.setOnClickListener {
                handleItemClick(model, this, listener, it)
            }
        }

        companion object {
            private fun handleItemClick(
                user: SocialNetworkUser, holder: UserItemHolder, listener: OnItemClickListener,
                v: View?
            ) {
                // A selected row gets a 50 ms pulse up to 1.1× scale, then a 50 ms return to 1×,
                // chained through withEndAction.
                if (user.selected) {
                    holder.selectedImageView
                        .animate()
                        .setDuration(50)
                        .scaleX(1.10f)
                        .scaleY(1.10f)
                        .withEndAction {
                            holder.selectedImageView
                                .animate()
                                .setDuration(50)
                                .scaleX(1f)
                                .scaleY(1f)
                                .start()
                        }
                        .start()
                }
                // selected is read before the listener is called, so this icon reflects the value
                // at the moment of the tap.
                val imgResId = if (user.selected) {
                    R.drawable.a_ic_icon_trendy_selected
                } else {
                    R.drawable.a_ic_icon_trendy_unselected
                }
                val drawable = ContextCompat.getDrawable(holder.context, imgResId)
                holder.selectedImageView.setImageDrawable(drawable)
                listener.onItemClick(user, holder.itemView)
            }
        }
    }

    /**
     * Implemented by the owner to react to a tapped user and its row view.
     */
    interface OnItemClickListener {
        fun onItemClick(user: SocialNetworkUser, view: View)
    }

    /**
     * Runs after the objects initializer and stores the constructor values.
     */
    init {
        this.context = context
        this.type = type
        this.listener = listener
    }
}
