/*
 * Holds a user search query: paging offset and limit plus filters for city, age range, name, sex
 * and country, with defaults from GlobalConstants.app and SocialNetworkSex.UNDEFINED. Both apply
 * overloads copy only the filters from another users or photos search and keep offset and limit,
 * so filters can change without moving the page position. equals likewise compares only the
 * filters and accepts a PhotosSearchModel, so a users search and a photos search with the same
 * filters count as equal.
 */
package com.pelveZa.search

import com.evneren.GlobalConstants
import com.pelveZa.videochat.IntSerializable
import com.utils.SocialNetworkSex

data class UsersSearchModel(var offset: Int = 0,
                            var limit: Int = GlobalConstants.app.itemsChunkSize,
                            var city: String? = null,
                            var maxAge: Int = GlobalConstants.app.maximumAge,
                            var minAge: Int = GlobalConstants.app.minimumAge,
                            var name: String? = null,
                            var sex: String? = SocialNetworkSex.UNDEFINED.string,
                            var country: String = ""): IntSerializable
{
    fun apply(other: UsersSearchModel)
    {
        city = other.city
        name = other.name
        country = other.country
        maxAge = other.maxAge
        minAge = other.minAge
        sex = other.sex
    }

    fun apply(other: PhotosSearchModel)
    {
        city = other.userCity
        name = other.userName
        country = other.userCountry
        maxAge = other.userMaxAge
        minAge = other.userMinAge
        sex = other.userSex
    }

    // Equal to any users or photos search with the same filter criteria (offset and limit are ignored)
    override fun equals(other: Any?): Boolean {
        // A users search equals a photos search when their filter fields are equal.
        return if(other is UsersSearchModel) city == other.city && maxAge == other.maxAge &&
                minAge == other.minAge && name == other.name && sex == other.sex && country == other.country
        else if(other is PhotosSearchModel) city == other.userCity && maxAge == other.userMaxAge &&
                minAge == other.userMinAge && name == other.userName && sex == other.userSex && country == other.userCountry
        else false
    }

    // Uses the same fields, order and multiplier 31 as PhotosSearchModel.hashCode, so searches
    // that are equal across the two classes also get equal hashes; offset and limit are left out.
    override fun hashCode(): Int {
        var result = city?.hashCode()?:0
        result = 31 * result + maxAge
        result = 31 * result + minAge
        result = 31 * result + (name?.hashCode()?:0)
        result = 31 * result + (sex?.hashCode()?:0)
        result = 31 * result + country.hashCode()
        return result
    }
}
