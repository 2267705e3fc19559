package com.talsavel.girlvoicechanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Plays Android's part for the tests: Robolectric only records the activities that are started. */
final class Android {

	private Android() {
	}

	/** Builds and runs the activity that from started last, from the intent that it started. */
	static Activity startNext(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity removes the intent it returns, so each call takes the next one
		// started.
		Intent next = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type =
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume, so onCreate's work is done by the time this
		// returns.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Runs StorePhoneData with the given action, as the screens start it. */
	static StorePhoneData store(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StorePhoneData.class).putExtra("Id", id);
		return Robolectric.buildActivity(StorePhoneData.class, intent).setup().get();
	}

	static int backgroundOf(View view) {
		// The resource id the drawable was made from, for comparing with R.drawable values.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static File external(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	static File writeExternal(String path, byte[] data) throws IOException {
		File file = external(path);
		// Creates the missing folders so the path may be nested.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		return file;
	}

	static void idle() {
		// Runs what is queued on the main looper, such as posted list and dialog work.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
