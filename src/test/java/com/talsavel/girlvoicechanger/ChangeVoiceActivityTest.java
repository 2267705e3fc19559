/*
 * Drives ChangeVoiceActivity under Robolectric with an 8-byte myvoice.wav in place and checks its
 * nine effect rows. A tapped row plays either through an AudioTrack at the row's sample rate or,
 * for the pitch rows, through a SoundPool at a playback rate. The play icon stops playback. The
 * save icon asks for a name, copies the recording into AudioRecorder2 and starts StorePhoneData to
 * store the name and value. The helpers read the private fields sp, at and stream_id by
 * reflection, so renaming those fields in the activity breaks these tests.
 */
package com.talsavel.girlvoicechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.belnolio.girl.voice.changer.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A tall screen keeps all nine rows laid out, so getChildAt can reach each row by its position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class ChangeVoiceActivityTest {

	/**
	 * The saved copy in AudioRecorder2 must match these bytes exactly.
	 */
	private final byte[] recording = {1, 2, 3, 4, 5, 6, 7, 8};
	private File myvoice;
	private ChangeVoiceActivity screen;
	private ListView list;

	@Before
	public void openWithRecording() throws Exception {
		myvoice = Android.writeExternal("AudioRecorder/myvoice.wav", recording);
		screen = Robolectric.buildActivity(ChangeVoiceActivity.class).setup().get();
		list = screen.findViewById(R.id.listView1);
		// Drains pending main-looper work before any test taps a row.
		Android.idle();
	}

	/**
	 * Clicks through the list's item listener, then returns the row view so its icons can be
	 * found. The position equals the child index only while row 0 is the first visible row.
	 */
	private View tap(int row) {
		shadowOf(list).performItemClick(row);
		return list.getChildAt(row);
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		Android.idle();
	}

	private AlertDialog nameDialog(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view holds the name EditText as its first child; the text is filled
		// in here as a user would type it.
		FrameLayout custom = dialog.findViewById(android.R.id.custom);
		((EditText) custom.getChildAt(0)).setText(name);
		return dialog;
	}

	private ShadowSoundPool pool() {
		return shadowOf((SoundPool) ReflectionHelpers.getField(screen, "sp"));
	}

	@Test
	public void effectPlaysAtItsRateStopsAndSavesUnderAName() throws Exception {
		// Nine effect rows in all; rows 7 and 8 are the pitch rows used below.
		assertEquals(9, list.getCount());
		View row = tap(0);
		AudioTrack track = ReflectionHelpers.getField(screen, "at");
		// Row 0 plays at 16500 Hz, which is also the value stored for it further down.
		assertEquals(16500, track.getSampleRate());
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		View play = row.findViewById(R.id.ImageView01);
		assertEquals(R.drawable.stop_button, Android.backgroundOf(play));

		// A second press of the same icon stops the track and swaps the icon back to play.
		play.performClick();
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
		assertEquals(R.drawable.play_button, Android.backgroundOf(play));

		row.findViewById(R.id.imageView1).performClick();
		press(nameDialog("girl"), DialogInterface.BUTTON_POSITIVE);
		assertArrayEquals(recording, Files.readAllBytes(Android.external("AudioRecorder2/girl.wav").toPath()));
		// Runs the StorePhoneData start that saving queued.
		Activity store = Android.startNext(screen);
		assertEquals("storedata", store.getIntent().getStringExtra("Id"));
		// The name and rate land in slot 0 because the preferences start empty in each test.
		assertEquals("girl", store.getPreferences(0).getString("name0", null));
		assertEquals(16500, store.getPreferences(0).getInt("value0", 0));

		// the next effect releases the last track
		tap(1);
		// Tapping another effect releases the earlier track, leaving it uninitialized.
		assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());

		// Back starts MainActivity with CLEAR_TOP and then StorePhoneData with "savedvoicelist";
		// getNextStartedActivity returns them in that order.
		screen.onBackPressed();
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals("savedvoicelist", shadowOf(screen).getNextStartedActivity().getStringExtra("Id"));
	}

	@Test
	public void pitchRowsPlayThroughSoundPoolAndCanBeStopped() throws Exception {
		tap(7);
		ShadowSoundPool low = pool();
		// the pool only plays what it has loaded
		assertTrue(low.getPathPlaybacks(myvoice.getPath()).isEmpty());
		// Completing the load makes the pool play the file at half speed for row 7.
		low.notifyPathLoaded(myvoice.getPath(), true);
		assertEquals(0.5f, low.getPathPlaybacks(myvoice.getPath()).get(0).rate, 0f);
		// A non-zero stream id shows that the stream was kept for stopping it later.
		assertTrue((int) ReflectionHelpers.getField(screen, "stream_id") != 0);

		// once a copy is saved, the pitch rows play that copy
		tap(8).findViewById(R.id.imageView1).performClick();
		press(nameDialog("high"), DialogInterface.BUTTON_POSITIVE);
		tap(8);
		File saved = Android.external("AudioRecorder2/high.wav");
		// pool() reads sp anew, so this works whether or not the tap made a new pool.
		pool().notifyPathLoaded(saved.getPath(), true);
		assertEquals(1.2f, pool().getPathPlaybacks(saved.getPath()).get(0).rate, 0f);
		// Row 8 is stored with value 20 rather than a sample rate.
		assertEquals(20, SingletonClass.getInstance().getStoreFileValue());
	}

	@Test
	public void emptyNameAsksAgainAndCancelDiscards() {
		// Opens the name dialog from row 2's save icon.
		tap(2).findViewById(R.id.imageView1).performClick();
		AlertDialog first = nameDialog("");
		press(first, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Please write proper name:", ShadowToast.getTextOfLatestToast());
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// An empty name shows a toast and then a fresh dialog rather than reusing the first.
		assertNotSame(first, again);
		assertTrue(again.isShowing());

		press(again, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("File Discarded.", ShadowToast.getTextOfLatestToast());
		// Cancelling writes nothing, so the AudioRecorder2 folder is never created.
		assertTrue(!Android.external("AudioRecorder2").exists());
	}
}
