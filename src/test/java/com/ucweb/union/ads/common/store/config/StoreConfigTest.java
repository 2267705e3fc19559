/*
 * Checks that InstanceFactory returns one shared instance per config class, that two store configs
 * report the entry class they hold, and that three limited configs report limits of 512, 2048 and
 * 4096.
 */
package com.ucweb.union.ads.common.store.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ucweb.union.ads.common.store.entry.EcbDataEntry;
import com.ucweb.union.ads.common.store.entry.EcpmDataEntry;
import com.ucweb.union.ads.mediation.config.EcbDirectConfig;
import com.ucweb.union.ads.mediation.config.EcbMidConfig;
import com.ucweb.union.ads.mediation.config.EcpmConfig;
import com.ucweb.union.ads.mediation.config.PbudConfig;
import com.ucweb.union.base.factory.InstanceFactory;

import org.junit.Test;

public class StoreConfigTest {

    /**
     * Looks up the shared instance of the given class through InstanceFactory and returns its
     * limit, so each limit assertion reads the same object the factory hands out.
     */
    private static long limit(Class<? extends LimitedStoreConfig> type) {
        LimitedStoreConfig config = InstanceFactory.get(type);
        return config.getLimit();
    }

    @Test
    public void configsAreMadeOnceAndLimitDefaultsToTheirSize() {
        EcbDirectConfig direct = InstanceFactory.get(EcbDirectConfig.class);
        // assertSame compares identity rather than equality, so a second get must return the very
        // object the first get returned.
        assertSame(direct, InstanceFactory.get(EcbDirectConfig.class));
        assertEquals(EcbDataEntry.class, direct.getEntryClass());
        assertEquals(EcpmDataEntry.class, InstanceFactory.get(PbudConfig.class).getEntryClass());
        // Each config class has its own limit, and the three values differ, so a mix-up between
        // classes would fail here.
        assertEquals(512, limit(EcbDirectConfig.class));
        assertEquals(2048, limit(EcbMidConfig.class));
        assertEquals(4096, limit(EcpmConfig.class));
    }
}
