/*
 * Declares callbacks for user data passing from the interactor to the presenter and onward, plus
 * ActivityOutput, which asks for a download by user id.
 */
package com.jalneto.socialNetwork.messages.container;

import com.pelveZa.SocialNetworkUserData;

public interface MessagesContainerContracts {
  interface InteractorOutput {
    void updateUserDataSuccess(SocialNetworkUserData userData);
  }
  interface PresenterOutput {
    void updateUserDataSuccess(SocialNetworkUserData userData);
  }
  interface ActivityOutput {
    void downloadUserData(String userId, boolean isCurrentUser);
  }
}
