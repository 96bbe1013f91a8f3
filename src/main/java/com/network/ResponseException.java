package com.network;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.d;

@StabilityInferred(
   parameters = 0
)
public final class ResponseException extends NetworkException {
   public ResponseException(String message) {
      // Same as the two-argument form, with the code left null.
      super(message, null);
      d.q(message, "message");
   }

   public ResponseException(String message, Integer code) {
      super(message, code);
      d.q(message, "message");
   }
}
