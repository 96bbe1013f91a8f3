/*
 * Holds a selector and two untyped arguments so that a static call can be passed around as a
 * Runnable and run later, for example on an executor. Kind 0 passes an AggregateFuture and an
 * ImmutableCollection to AggregateFuture. Every other kind passes a Supplier and a Runnable to
 * Callables.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableCollection;

// Runs one of several deferred actions, chosen by the kind index.
public final class c_2 implements Runnable {
   public final int c;
   public final Object d;
   public final Object f;

   public c_2(final int kind, final Object first, final Object second) {
      this.c = kind;
      this.d = first;
      this.f = second;
   }

   @Override
   public final void run() {
      int kind = this.c;
      Object second = this.f;
      Object first = this.d;
      switch(kind) {
      case 0:
         AggregateFuture.b((AggregateFuture)first, (ImmutableCollection)second);
         break;
      // Negative kinds also land here, so the casts throw ClassCastException if the arguments are
      // not a Supplier and a Runnable.
      default:
         Callables.b((Supplier)first, (Runnable)second);
      }

   }
}
