/*
 * Describes a bounded LimitedStoreConfig store of EcbDataEntry records. It passes the name "ECBDD"
 * and 1024 to the base constructor, supplies a fixed key string, and returns 512 as its limit.
 */
package com.ucweb.union.ads.mediation.config;

import com.ucweb.union.ads.common.store.config.LimitedStoreConfig;
import com.ucweb.union.ads.common.store.entry.DataEntry;
import com.ucweb.union.ads.common.store.entry.EcbDataEntry;
import com.ucweb.union.base.annotation.KeepInit;

@KeepInit
public class EcbDirectConfig extends LimitedStoreConfig {
    protected EcbDirectConfig() {
        super("ECBDD", 1024);
    }

    @Override
    public final String getKey() {
        return "ws3iG0irGYImYfq1dxotLw";
    }

    @Override
    public final Class<? extends DataEntry> getEntryClass() {
        return EcbDataEntry.class;
    }

    @Override
    protected final long getLimit() {
        return 512;
    }
}
