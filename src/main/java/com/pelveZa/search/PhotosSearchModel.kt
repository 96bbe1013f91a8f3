package com.pelveZa.search

import com.evneren.GlobalConstants
import com.pelveZa.videochat.IntSerializable
import com.utils.SocialNetworkSex

data class PhotosSearchModel(var offset: Int = 0,
                             var limit: Int = GlobalConstants.app.itemsChunkSize,
                             var userCity: String? = null,
                             var userMaxAge: Int = GlobalConstants.app.maximumAge,
                             var userMinAge: Int = GlobalConstants.app.minimumAge,
                             var userName: String? = null,
                             var userSex: String? = SocialNetworkSex.UNDEFINED.string,
                             var userCountry: String = ""): IntSerializable
{
    // Copies only the filter fields from a users search; offset and limit keep their current
    // paging values.
    fun apply(other: UsersSearchModel)
    {
        userCity = other.city
        userName = other.name
        userCountry = other.country
        userMaxAge = other.maxAge
        userMinAge = other.minAge
        userSex = other.sex
    }

    fun apply(other: PhotosSearchModel)
    {
        userCity = other.userCity
        userName = other.userName
        userCountry = other.userCountry
        userMaxAge = other.userMaxAge
        userMinAge = other.userMinAge
        userSex = other.userSex
    }

    // Equal to any users or photos search with the same filter criteria (offset and limit are ignored)
    override fun equals(other: Any?): Boolean {
        // Two searches with the same filters but different offsets compare field by field, so they
        // compare equal across both classes.
        return if(other is UsersSearchModel) userCity == other.city && userMaxAge == other.maxAge && userMinAge == other.minAge && userName == other.name && userSex == other.sex && userCountry == other.country
        else if(other is PhotosSearchModel) userCity == other.userCity && userMaxAge == other.userMaxAge && userMinAge == other.userMinAge && userName == other.userName && userSex == other.userSex && userCountry == other.userCountry
        else false
    }

    // Field order and the multiplier 31 must match UsersSearchModel.hashCode, since equals
    // holds across both classes and equal searches must hash the same.
    override fun hashCode(): Int {
        var result = userCity?.hashCode() ?: 0
        result = 31 * result + userMaxAge
        result = 31 * result + userMinAge
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (userSex?.hashCode() ?: 0)
        result = 31 * result + userCountry.hashCode()
        return result
    }
}
