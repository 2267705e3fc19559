/*
 * Checks SplashActivity as the launcher entry. It shows the splash image and starts StorePhoneData
 * with "savedvoicelist" at once. Only later, after a delay, it starts MainActivity with CLEAR_TOP.
 * The second test shows that two back presses finish it, after which the main screen is never
 * started.
 */
package com.talsavel.girlvoicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnolio.girl.voice.changer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherShowsSplashLoadsSavedListThenOpensMainScreen() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.belnolio.girl.voice.changer");
		// The manifest's launcher intent resolves to SplashActivity.
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

		ViewGroup content = splash.findViewById(android.R.id.content);
		ImageView image = (ImageView) content.getChildAt(0);
		// The content view's first child is an image made from R.drawable.splash.
		assertEquals(R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());

		Intent store = shadowOf(splash).getNextStartedActivity();
		assertEquals(StorePhoneData.class.getName(), store.getComponent().getClassName());
		assertEquals("savedvoicelist", store.getStringExtra("Id"));

		// Right after setup, MainActivity has not been started yet.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		Intent main = null;
		// The delay runs on a real clock, so this polls for up to 10 s in steps of 100 ms; if
		// nothing arrives, main stays null and the assertion below fails.
		for (int i = 0; i < 100 && main == null; i++) {
			Thread.sleep(100);
			main = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void twoBackPressesExitWithoutOpeningTheMainScreen() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The first press only warns and leaves the activity running.
		splash.onBackPressed();
		assertEquals("Press one time again to exit!", ShadowToast.getTextOfLatestToast());
		assertFalse(splash.isFinishing());
		splash.onBackPressed();
		assertTrue(splash.isFinishing());

		// Waits 6 s; the only queued start must then be the StorePhoneData start from setup.
		Thread.sleep(6000);
		assertEquals(StorePhoneData.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
