/*
 * Configures a plain StoreConfig named "PBUD" for EcpmDataEntry records, using the same key string
 * as the "ECPMD" store. Unlike the limited stores, it passes only a name to its base constructor.
 */
package com.ucweb.union.ads.mediation.config;

import com.ucweb.union.ads.common.store.config.StoreConfig;
import com.ucweb.union.ads.common.store.entry.DataEntry;
import com.ucweb.union.ads.common.store.entry.EcpmDataEntry;
import com.ucweb.union.base.annotation.KeepInit;

@KeepInit
public class PbudConfig extends StoreConfig {
    protected PbudConfig() {
        super("PBUD");
    }

    @Override
    public final String getKey() {
        return "0652abada25c";
    }

    @Override
    public final Class<? extends DataEntry> getEntryClass() {
        return EcpmDataEntry.class;
    }
}
