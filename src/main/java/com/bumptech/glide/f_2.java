/*
 * Wraps the application context of the given context and carries the loading collaborators passed
 * in, handing out one shared LoadOptions and a registry result on demand. Construction only stores
 * references; the LoadOptions is built lazily on the first call to a() and then reused.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;

import config.FeatureFlags;
import engine.CachingSupplier;
import engine.LoadEngine;
import executor.ExecutorFactory;
import factory.OptionsFactory;
import pool.BytePool;
import request.LoadOptions;
import supplier.RegistrySource;

public final class f_2 extends ContextWrapper {
    public static final a_2 k = new a_2();
    public LoadOptions j;
    public final BytePool a;
    public final ExecutorFactory c;
    public final OptionsFactory d;
    public final List e;
    public final Map f;
    public final LoadEngine g;
    public final FeatureFlags h;
    public final int i;
    public final CachingSupplier b;

    public f_2(Context context, BytePool bytePool, RegistrySource registrySource, ExecutorFactory executorFactory,
            OptionsFactory optionsFactory, ArrayMap transitions, List listeners, LoadEngine engine,
            FeatureFlags featureFlags, int logLevel) {
        super(context.getApplicationContext());
        a = bytePool;
        c = executorFactory;
        d = optionsFactory;
        e = listeners;
        f = transitions;
        g = engine;
        h = featureFlags;
        i = logLevel;
        b = new CachingSupplier(registrySource);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the cached options are
     * marked locked and every later call returns that same object.
     */
    public final synchronized LoadOptions a() {
        if (j == null) {
            // fails fast when no options factory was set
            d.getClass();
            LoadOptions options = new LoadOptions();
            options.locked = true;
            j = options;
        }
        return j;
    }

    public final h_2 b() {
        // The cast fails with ClassCastException if the supplier yields anything other than h_2.
        return (h_2) b.get();
    }
}
