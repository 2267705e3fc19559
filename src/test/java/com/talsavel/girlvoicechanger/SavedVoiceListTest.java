/*
 * Checks SavedVoiceList against voices saved through StorePhoneData. Each test clears
 * SingletonClass's loaded list, then saves entries by name and value, writing their wav into
 * AudioRecorder2 or not. It reloads the list and opens the screen. Rate values play through
 * AudioTrack and pitch values through SoundPool. A row whose file is gone is blanked and its slot
 * is cleared, and the delete icon removes both the file and that row's slot.
 */
package com.talsavel.girlvoicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.widget.ListView;

import com.belnolio.girl.voice.changer.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SavedVoiceListTest {

	private final SingletonClass singleton = SingletonClass.getInstance();

	@Before
	public void nothingLoaded() {
		// The singleton outlives each test, so its loaded names and values are cleared first.
		singleton.StoreVoiceList(null, null);
	}

	/** Saves a voice as ChangeVoiceActivity does, then loads the list as the splash screen does. */
	private File save(String name, int value, boolean withFile) throws Exception {
		String path = "AudioRecorder2/" + name + ".wav";
		if (withFile)
			Android.writeExternal(path, new byte[] {1, 2, 3, 4});
		// Sets the pending name and value; "storedata" writes them to the next free slot and
		// "savedvoicelist" reloads all slots into the singleton.
		singleton.StoreData(name, value);
		Android.store("storedata");
		Android.store("savedvoicelist");
		return Android.external(path);
	}

	@Test
	public void savedVoicesPlayAtTheirRateAndMissingOnesAreCleared() throws Exception {
		// These three saves take slots 0, 1 and 2, in that order.
		save("kid", 15000, true);
		File low = save("low", 10, true);
		save("gone", 7000, false);
		SavedVoiceList screen = Robolectric.buildActivity(SavedVoiceList.class).setup().get();
		ListView list = screen.findViewById(R.id.listView1);
		Android.idle();
		// The entry without a file still gets a row until it is tapped.
		assertEquals(3, list.getCount());

		shadowOf(list).performItemClick(0);
		AudioTrack track = ReflectionHelpers.getField(screen, "at");
		// The value 15000 is used directly as the AudioTrack sample rate.
		assertEquals(15000, track.getSampleRate());
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());

		shadowOf(list).performItemClick(1);
		SoundPool pool = ReflectionHelpers.getField(screen, "sp");
		// the pool only plays what it has loaded
		assertTrue(shadowOf(pool).getPathPlaybacks(low.getPath()).isEmpty());
		shadowOf(pool).notifyPathLoaded(low.getPath(), true);
		// The value 10 plays through SoundPool at half speed.
		assertEquals(0.5f, shadowOf(pool).getPathPlaybacks(low.getPath()).get(0).rate, 0f);

		shadowOf(list).performItemClick(2);
		// Tapping the missing file's row blanks its text and starts a deletion of its slot.
		assertEquals("", list.getItemAtPosition(2));
		Activity store = Android.startNext(screen);
		assertEquals("deleting_file", store.getIntent().getStringExtra("Id"));
		// Only slot 2 is cleared; slot 1 keeps its value of 10.
		assertEquals(0, store.getPreferences(0).getInt("value2", -1));
		assertEquals(10, store.getPreferences(0).getInt("value1", -1));

		// Back returns to MainActivity with CLEAR_TOP.
		screen.onBackPressed();
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void deleteIconAsksThenDeletesFileAndSlot() throws Exception {
		save("kid", 15000, true);
		// A second voice with the same value shows that deletion also matches by name.
		File twin = save("twin", 15000, true);
		SavedVoiceList screen = Robolectric.buildActivity(SavedVoiceList.class).setup().get();
		ListView list = screen.findViewById(R.id.listView1);
		Android.idle();
		// Row 1 is tapped first, then its delete icon is pressed.
		shadowOf(list).performItemClick(1);
		list.getChildAt(1).findViewById(R.id.imageView1).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete the file", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Android.idle();
		// Confirming the dialog removes the wav file from storage.
		assertFalse(twin.exists());
		Activity store = Android.startNext(screen);
		assertEquals("deleting_file", store.getIntent().getStringExtra("Id"));
		assertEquals(0, store.getPreferences(0).getInt("value1", -1));
		// the other voice with the same effect stays
		assertEquals(15000, store.getPreferences(0).getInt("value0", -1));
	}

	@Test
	public void emptyListSaysNoVoiceIsSaved() {
		// With no slots loaded, opening the screen only shows a toast.
		Robolectric.buildActivity(SavedVoiceList.class).setup();
		assertEquals("There is no voice saved", ShadowToast.getTextOfLatestToast());
	}
}
