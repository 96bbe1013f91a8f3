/*
 * Declares the search screen's interfaces: the commands that start a user or photo search, the
 * results that come back, and the navigation out of the screen. PresenterOutput adds nothing to
 * InteractorOutput, so the fragment receives exactly the calls the interactor makes.
 */
package com.jalneto.socialNetwork.search

import com.jalneto.socialNetwork.search.searchcities.CityNameEvent
import com.network.NetworkException
import com.pelveZa.CountryModel
import com.pelveZa.profile.PhotoModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.search.PhotosSearchModel
import com.pelveZa.search.SearchMode
import com.pelveZa.search.UsersSearchModel

/**
 * Contracts for the search screen. SearchPresenter implements InteractorOutput and forwards each
 * result to a PresenterOutput (the fragment).
 */
interface SearchContracts {

    /**
     * A search is started with a model and a SearchMode, and the caller decides whether a loading
     * indicator is shown.
     */
    interface ActivityOutput {
        fun searchUsers(searchModel: UsersSearchModel, searchMode: SearchMode, showLoading: Boolean)

        fun searchPhotos(searchModel: PhotosSearchModel, searchMode: SearchMode, showLoading: Boolean)
    }

    /**
     * Users and photos each have a success call, with the page and a fully-loaded flag, and a
     * failure call with the NetworkException.
     */
    interface InteractorOutput {
        fun updateUsersSuccess(usersList: List<SocialNetworkUser>, isUsersDataFullyLoaded: Boolean)
        fun updateSearchUsersFailure(exception: NetworkException)

        fun updatePhotosSuccess(photosList: List<PhotoModel>, isPhotosDataFullyLoaded: Boolean)
        fun updateSearchPhotosFailure(networkException: NetworkException)
    }

    interface PresenterOutput : InteractorOutput

    /**
     * The picker routes return their choice through the callback, because the choice is made on
     * another screen.
     */
    interface Router {
        fun moveToCountriesList(onResult: (CountryModel) -> Unit)

        fun moveToSearchCities(query: String, onResult: (CityNameEvent) -> Unit)

        fun moveToUserProfile(model: SocialNetworkUser)
    }
}
