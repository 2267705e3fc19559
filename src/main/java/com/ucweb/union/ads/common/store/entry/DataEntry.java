/*
 * Empty base type for the entries that an ad data store holds.
 */
package com.ucweb.union.ads.common.store.entry;

public abstract class DataEntry {
}
