/*
 * Provides the body behind FcmDeviceStore.onTokenRefresh. create makes a new instance holding the
 * token, and invoke runs its invokeSuspend at once and returns Unit. The body posts the token to
 * the backend only when the token is non-empty, a session user exists and AccessTokenHolder has a
 * user id. Otherwise it does nothing. The outcome of the request goes to a NetworkResultCallback
 * built with the store and the token.
 */
package app.data2;

import auth.AccessTokenHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.network.ApiClient;
import app.network.HttpMethod;
import app.network.UserApi;
import app.util.compose.ComposeUtils;
import kotlin.Unit;
import com.evneren.GlobalConstants;
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser;
import com.pelveZa.session.SessionUserData;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FcmTokenRegistrar extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FcmDeviceStore store;
    public Object token;

    public FcmTokenRegistrar(FcmDeviceStore fcmTokenStore, Continuation continuation) {
        super(2, continuation);
        this.store = fcmTokenStore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FcmTokenRegistrar fcmTokenRegistrar = new FcmTokenRegistrar(this.store, continuation);
        // The token reaches invokeSuspend only through this field.
        fcmTokenRegistrar.token = obj;
        return fcmTokenRegistrar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FcmTokenRegistrar fcmTokenRegistrar = (FcmTokenRegistrar) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body runs directly on the caller's thread and its return value is ignored, so invoke
        // always yields Unit.
        fcmTokenRegistrar.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeUtils.throwIfFailed(obj);
        String str = (String) this.token;
        // An empty token is skipped, and nothing is sent.
        if (str.length() > 0) {
            FcmDeviceStore fcmTokenStore = this.store;
            fcmTokenStore.getClass();
            SessionUserData userData = SocialNetworkCurrentUser.INSTANCE.getSession().getData();
            // Without session data, no request is made.
            if (userData != null) {
                long userId = userData.getUserId();
                // The request body uses a LinkedHashMap, so its fields keep the order token,
                // user_id, version, origin_id. user_id comes from the session, not from
                // AccessTokenHolder.
                Map map = new LinkedHashMap();
                map.put("token", str);
                map.put("user_id", Long.valueOf(userId));
                map.put("version", 1);
                map.put("origin_id", GlobalConstants.Companion.getApp().getOriginId());
                NetworkResultCallback resultCallback = new NetworkResultCallback(0, fcmTokenStore, str);
                UserApi userApi = fcmTokenStore.network;
                userApi.getClass();
                // The path uses the AccessTokenHolder id, so both that id and the session are
                // needed for the POST to go out.
                if (AccessTokenHolder.getUserId() != null) {
                    String userApiFirebaseTokenUrl = androidx.compose.material3.d.k("users/", AccessTokenHolder.getUserId(), "/fcm_tokens");
                    userApi.makeRequest(HttpMethod.POST, userApiFirebaseTokenUrl, resultCallback, map,
                            false, false, true, null, true);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
