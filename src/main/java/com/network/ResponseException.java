/*
 * Response-side subtype of NetworkException. The one-argument constructor leaves the code null,
 * and the two-argument one forwards it unchanged. Both constructors reject a null message.
 */
package com.network;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(
   parameters = 0
)
public final class ResponseException extends NetworkException {
   public ResponseException(String message) {
      super(message, null);
      Intrinsics.checkNotNullParameter(message, "message");
   }

   public ResponseException(String message, Integer code) {
      super(message, code);
      Intrinsics.checkNotNullParameter(message, "message");
   }
}
