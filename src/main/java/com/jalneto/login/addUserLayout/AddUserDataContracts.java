/*
 * Groups the interfaces of the add-user-data screen. Results of uploading profile settings pass
 * from InteractorOutput to PresenterOutput, ActivityOutput takes the updated fields as a
 * string-keyed map, and Router moves to settings, trendy profiles or the main flow.
 */
package com.jalneto.login.addUserLayout;

import java.util.Map;

public interface AddUserDataContracts {

    public interface ActivityOutput {
        void uploadUpdatedUserData(Map<String, ? extends Object> map);
    }

    public interface InteractorOutput {
        void uploadUserProfileSettingsFailure(Exception exc);

        void uploadUserProfileSettingsSuccess();
    }

    public interface PresenterOutput {
        void uploadUserProfileSettingsFailure(Exception exc);

        void uploadUserProfileSettingsSuccess();
    }

    public interface Router {
        void moveToMainFlow();

        void moveToSettings();

        void moveToTrendyProfiles();
    }
}
