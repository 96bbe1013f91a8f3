package app.data2;

import app.network.UserApi;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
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

    /**
     * The device's current messaging token.
     */
    @Override
    public final Object getTokenWithDeviceId(Continuation<? super String> continuation) {
        return FcmTokenCoroutine.currentToken(continuation);
    }

    /**
     * Registers token for the signed-in user with the backend (an empty token is not sent).
     */
    @Override
    public final Object onTokenRefresh(String token, Continuation<? super Unit> continuation) {
        return new FcmTokenRegistrar(this, null).invoke(token, continuation);
    }
}
