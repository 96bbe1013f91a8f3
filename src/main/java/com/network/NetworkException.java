/*
 * Checked exception for network failures that carries a required message and an optional numeric
 * code, which stays null when no code applies.
 */
package com.network;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(
   parameters = 0
)
public class NetworkException extends Exception {
   public final Integer code;

   public NetworkException(String message, Integer code) {
      super(message);
      Intrinsics.checkNotNullParameter(message, "message");
      this.code = code;
   }
}
