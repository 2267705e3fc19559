/*
 * A DataEntry kind that adds no fields or behaviour of its own.
 */
package com.ucweb.union.ads.common.store.entry;

public class EcbDataEntry extends DataEntry {
}
