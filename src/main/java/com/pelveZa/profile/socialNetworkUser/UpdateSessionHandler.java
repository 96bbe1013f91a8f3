package com.pelveZa.profile.socialNetworkUser;

import kotlin.jvm.internal.Intrinsics;
import com.network.NetworkException;

public interface UpdateSessionHandler {

    void onSuccess(String response);

    void onFailed(NetworkException networkException);

    /**
     * Static default bodies for both callbacks; apart from passing the argument to checkNotNullParameter they have
     * no effect.
     */
    final class DefaultImpls {

        public static void onFailed(UpdateSessionHandler updateSessionHandler, NetworkException networkException) {
            Intrinsics.checkNotNullParameter(networkException, "exception");
        }

        public static void onSuccess(UpdateSessionHandler updateSessionHandler, String response) {
            Intrinsics.checkNotNullParameter(response, "response");
        }
    }
}
