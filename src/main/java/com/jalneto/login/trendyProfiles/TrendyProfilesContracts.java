/*
 * Interfaces for the trendy-profiles screen: Router for leaving to the main flow, InteractorOutput
 * and PresenterOutput with matching success and failure callbacks, and ActivityOutput for outgoing
 * requests.
 */
package com.jalneto.login.trendyProfiles;

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;
import com.network.NetworkException;

import java.util.List;

public interface TrendyProfilesContracts {

    interface Router {
        void moveToMainFlow();
    }

    interface PresenterOutput {
        void followUsersSuccess();
        /**
         * Delivers the loaded profiles as a list; TrendyProfilesPresenter rejects a null list
         * before passing it on.
         */
        void updateTrendyProfilesSuccess(List<SocialNetworkUser> list);
        void followUsersFailure(NetworkException networkException);
        void updateTrendyProfilesFailure(NetworkException networkException);
    }

    interface InteractorOutput {
        void followUsersSuccess();
        void updateTrendyProfilesSuccess(List<SocialNetworkUser> list);
        void followUsersFailure(NetworkException networkException);
        void updateTrendyProfilesFailure(NetworkException networkException);
    }

    interface ActivityOutput {
        void followTrendyProfiles(List<Long> list);
        void downloadTrendyProfiles(int page);
        List<SocialNetworkUser> getOriginalData();
    }

}
