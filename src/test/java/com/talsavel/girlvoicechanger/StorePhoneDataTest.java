/*
 * Checks StorePhoneData's slot storage in its activity preferences. "storedata" writes
 * SingletonClass's pending name and value into the first free of 20 slots, held as name0 to name19
 * and value0 to value19. "deleting_file" sets the slot that matches both name and value to "empty"
 * and 0. "savedvoicelist" loads the used slots into the singleton in slot order.
 */
package com.talsavel.girlvoicechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorePhoneDataTest {

	private final SingletonClass singleton = SingletonClass.getInstance();

	@Before
	public void nothingLoaded() {
		// The singleton outlives each test, so its loaded list is cleared before each one.
		singleton.StoreVoiceList(null, null);
	}

	private SharedPreferences store(String name, int value) {
		singleton.StoreData(name, value);
		return Android.store("storedata").getPreferences(0);
	}

	private SharedPreferences delete(String name, int value) {
		singleton.SetDeleting_value(value);
		singleton.SetDeleting_name(name);
		return Android.store("deleting_file").getPreferences(0);
	}

	@Test
	public void storeFillsFreeSlotsDeleteFreesOneAndListKeepsSlotOrder() {
		store("a", 16500);
		store("b", 10);
		store("c", 20);
		SharedPreferences slots = delete("b", 10);
		// A freed slot reads "empty" with value 0.
		assertEquals("empty", slots.getString("name1", null));
		assertEquals(0, slots.getInt("value1", -1));

		slots = store("d", 7000);
		// The next save reuses the freed slot 1 rather than slot 3.
		assertEquals("d", slots.getString("name1", null));

		Android.store("savedvoicelist");
		// The loaded list follows slot order, not the order of saving: a, d, c.
		assertArrayEquals(new String[] {"a", "d", "c"}, singleton.getVoiceFileNames());
		assertArrayEquals(new int[] {16500, 7000, 20}, singleton.getVoiceFileValues());
	}

	@Test
	public void storeSavesNothingWhenAllTwentySlotsAreUsed() {
		for (int i = 0; i < 20; i++)
			store("v" + i, 11022);
		// A 21st save finds no free slot and leaves all 20 slots unchanged.
		SharedPreferences slots = store("extra", 20);
		Android.store("savedvoicelist");
		assertEquals(20, singleton.getVoiceFileNames().length);
		for (int i = 0; i < 20; i++)
			assertEquals("v" + i, slots.getString("name" + i, null));
	}

	@Test
	public void deleteClearsOnlyTheSlotWithThatNameAndValue() {
		store("a", 20);
		store("b", 20);
		// "a" shares the value 20 with "b" but stays, because the name must match as well.
		delete("b", 20);
		Android.store("savedvoicelist");
		assertArrayEquals(new String[] {"a"}, singleton.getVoiceFileNames());
	}
}
