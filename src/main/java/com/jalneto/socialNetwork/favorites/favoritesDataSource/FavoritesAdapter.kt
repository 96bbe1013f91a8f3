/*
 * Shows a list of social network users in rows built from item_user and asks for more data
 * whenever the last row is bound. onCreateViewHolder makes a FavoriteUserHolder for every row.
 * onBindViewHolder first hands the user and the click listener to the holder's bind, then fills
 * the avatar, "name, age" text, flag, city-country text and premium badge from the user's data.
 * The public objects list is the only source for both the count and the binding, and the type
 * given at construction is passed back with each bottom-reached call.
 */
package com.jalneto.socialNetwork.favorites.favoritesDataSource

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import chat.ometv.dating.R
import com.bumptech.glide.Glide

import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.favorites.SearchType
import com.utils.StringUtils
import com.utils.extensions.setupAvatar

import java.util.Locale

class FavoritesAdapter(
    val context: Context,
    val type: SearchType,
    private val listener: OnItemClickListener,
    private val onBottomReachedListener: OnBottomReachedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list directly, so replacing or changing it needs
     * a matching adapter notification before rows update.
     */
    var objects: MutableList<SocialNetworkUser> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user, parent, false)
        return FavoriteUserHolder(view, context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This fires each time the last index is bound, including rebinds after scrolling back, so
        // the listener can get the same position more than once; with a single item it fires for
        // position 0.
        if (position == objects.size - 1) {
            onBottomReachedListener.onBottomReached(position, type)
        }

        val obj = objects[position]
        when (holder) {
            is FavoriteUserHolder -> {
                holder.bind(obj, listener)

                // When data is null only bind touches the holder, so fields below keep what the
                // recycled row showed before.
                obj.data?.apply {
                    // Cancels any Glide load still aimed at this recycled view and empties it, so
                    // an earlier user's avatar cannot appear here; if croppedAvatar or sex is null
                    // the avatar stays empty.
                    Glide.with(holder.avatarImageView).clear(holder.avatarImageView)
                    holder.avatarImageView.setImageDrawable(null)
                    croppedAvatar?.apply {
                        sex?.let { sex ->
                            holder.avatarImageView.setupAvatar(
                                hasAvatar,
                                this,
                                sex,
                                true
                            )
                        }
                    }

                    holder.nameAgeTextView.text = "$firstName, $age"

                    // The flag is set from the drawable found for the upper-cased country code,
                    // or cleared when none is found.
                    holder.flagImageView.setImageDrawable(
                        CountriesDataSource.socialCountryFlagDrawable(country?.uppercase(Locale.ENGLISH), context)
                    )

                    // Empty when country is null or no country model matches the upper-cased code.
                    holder.cityCountryTextView.text = country?.uppercase(Locale.ENGLISH)?.let { CountriesDataSource.socialNetworkCountryModelBy(it, context) }?.let {
                        StringUtils.userCityCountryString(city, it.translatedName)
                    } ?: ""

                    // INVISIBLE keeps the badge's space in the row, so text positions do not shift
                    // between premium and other users.
                    if (premium) {
                        holder.premiumImageView.visibility = View.VISIBLE
                    } else {
                        holder.premiumImageView.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    interface OnItemClickListener {
        fun onItemClick(user: SocialNetworkUser, view: View)
    }

    interface OnBottomReachedListener {
        fun onBottomReached(position: Int, type: SearchType)
    }
}
