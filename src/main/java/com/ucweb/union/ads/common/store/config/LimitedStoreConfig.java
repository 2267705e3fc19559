package com.ucweb.union.ads.common.store.config;

/** A store config with a size; its limit is that size unless a config sets another. */
public abstract class LimitedStoreConfig extends StoreConfig {
    private final int size;

    protected LimitedStoreConfig(String name, int size) {
        super(name);
        this.size = size;
    }

    /**
     * Returned as a long, so an override may give a limit beyond any int size.
     */
    protected long getLimit() {
        return size;
    }
}
