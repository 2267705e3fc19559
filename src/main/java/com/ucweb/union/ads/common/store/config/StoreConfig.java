package com.ucweb.union.ads.common.store.config;

import com.ucweb.union.ads.common.store.entry.DataEntry;

/** Names a store of ad data entries, the key it is kept under and the kind of entry it holds. */
public abstract class StoreConfig {
    private final String name;

    protected StoreConfig(String name) {
        this.name = name;
    }

    /**
     * Each subclass gives its own key; the key is separate from the name passed to the
     * constructor.
     */
    public abstract String getKey();

    public abstract Class<? extends DataEntry> getEntryClass();
}
