/*
 * Packs a selector and two untyped arguments so that one of three static calls can be handed over
 * as a Runnable and run later. Kinds 0 and 1 call ComponentRuntime, each with a Provider as the
 * second argument. Any other kind passes a map entry and an Event to EventBus.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

// Runs one of several deferred actions, chosen by the kind index.
public final class d implements Runnable {
   public final int c;
   public final Object f;
   public final Object d;

   public d(final int kind, final Object first, final Object second) {
      this.c = kind;
      this.f = first;
      this.d = second;
   }

   @Override
   public final void run() {
      int kind = this.c;
      Object second = this.d;
      Object first = this.f;
      // All three fields are read before the switch, and a cast throws ClassCastException when the
      // arguments do not match the chosen kind.
      switch(kind) {
      case 0:
         ComponentRuntime.d((OptionalProvider)first, (Provider)second);
         break;
      case 1:
         ComponentRuntime.c((LazySet)first, (Provider)second);
         break;
      default:
         EventBus.a((Map.Entry)first, (Event)second);
      }

   }
}
