/*
 * Declares the callback contracts of the favorites screen. ActivityOutput carries the requests:
 * load the two user lists, subscribe or unsubscribe, and buy VIP. InteractorOutput and
 * PresenterOutput carry the same six result callbacks, and Router opens a user profile.
 * FavoritesPresenter receives InteractorOutput calls and forwards each one unchanged to a
 * PresenterOutput.
 */
package com.jalneto.socialNetwork.favorites;

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;
import com.pelveZa.search.LimitOffsetSearchModel;
import com.pelveZa.search.SearchMode;
import com.network.NetworkException;

import java.util.List;

public interface FavoritesContracts {
    interface ActivityOutput {
        /**
         * The showAd flag comes back only on the favorited-you success callback; the favorites
         * success callback has no such flag.
         */
        void downloadFavorites(LimitOffsetSearchModel model, SearchMode mode, boolean showAd);
        void downloadFavoritedYou(LimitOffsetSearchModel model, SearchMode mode, boolean showAd);
        void subscribeToFavorites();
        void unsubscribe();
        void purchaseVip();
    }

    interface InteractorOutput {
        void updateFavoritesSuccess(List<SocialNetworkUser> models);
        void updateFavoritesFailure(NetworkException exception);
        void updateFavoritedYouSuccess(List<SocialNetworkUser> models, boolean showAd);
        void updateFavoritedYouFailure(NetworkException exception);
        void onPurchaseVipSuccess();
        void onPurchaseVipFailure(Exception exception);
    }

    interface PresenterOutput {
        void updateFavoritesSuccess(List<SocialNetworkUser> models);
        void updateFavoritesFailure(NetworkException exception);
        void updateFavoritedYouSuccess(List<SocialNetworkUser> models, boolean showAd);
        void updateFavoritedYouFailure(NetworkException exception);
        void onPurchaseVipSuccess();
        void onPurchaseVipFailure(Exception exception);
    }

    interface Router {
        void moveToUserProfile(SocialNetworkUser model);
    }
}
