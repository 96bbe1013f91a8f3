/*
 * Collects load-engine, pool, cache and executor settings in mutable public fields, with a few
 * fixed defaults set at construction.
 */
package com.bumptech.glide;

import androidx.collection.ArrayMap;

import java.util.List;

import cache.CacheFactory;
import cache.CacheSizes;
import cache.ResourceCache;
import config.FeatureFlags;
import engine.LoadEngine;
import executor.ExecutorFactory;
import executor.WorkExecutor;
import factory.OptionsFactory;
import pool.BytePool;
import pool.ImagePool;

public final class e {
    public LoadEngine c;
    public ImagePool d;
    public BytePool e;
    public ResourceCache f;
    public WorkExecutor g;
    public WorkExecutor h;
    public CacheFactory i;
    public CacheSizes j;
    public ExecutorFactory k;
    public ExecutorFactory n;
    public WorkExecutor o;
    public List p;
    public final ArrayMap a = new ArrayMap<>();
    public final FeatureFlags b = new FeatureFlags(1);
    public final int l;
    public final OptionsFactory m;

    /**
     * Sets l before creating m, and passes this instance to the OptionsFactory constructor, so m
     * always refers back to its owning e.
     */
    public e() {
        l = 4;
        m = new OptionsFactory(this, 3);
    }
}
