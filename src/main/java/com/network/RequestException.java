/*
 * Request-side subtype of NetworkException. The no-argument constructor uses a fixed message about
 * a null session token and no code, while the other constructor passes both values through.
 */
package com.network;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(
   parameters = 0
)
public final class RequestException extends NetworkException {
   public RequestException() {
      super("ERROR! makeRequest null sessionToken", null);
   }

   public RequestException(String message, Integer code) {
      super(message, code);
      Intrinsics.checkNotNullParameter(message, "message");
   }
}
