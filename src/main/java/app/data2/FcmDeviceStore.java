package app.data2;

import app.network.UserApi;
import repository.FirebaseMessagingRepository;
import com.utils.SharedPreferencesManager;

/**
 * Holds the network API and preferences used when registering messaging tokens.
 */
public final class FcmDeviceStore implements FirebaseMessagingRepository {

    public final UserApi network;
    public final SharedPreferencesManager preferences;

    public FcmDeviceStore(SharedPreferencesManager sharedPreferencesManager, UserApi userApi) {
        this.preferences = sharedPreferencesManager;
        this.network = userApi;
    }
}
