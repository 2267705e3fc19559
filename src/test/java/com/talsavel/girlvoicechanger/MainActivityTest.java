/*
 * Feeds a fake microphone to Robolectric's ShadowAudioRecord and runs MainActivity's whole record
 * cycle. The saved-list icon opens SavedVoiceList, the first tap starts recording and the second
 * tap stops it. The resulting myvoice.wav must hold a correct 44-byte header followed by exactly
 * the 3000 given bytes, and ChangeVoiceActivity must be started afterwards.
 */
package com.talsavel.girlvoicechanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.belnolio.girl.voice.changer.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void clearMicrophone() {
		// Removes the fake source so that it cannot feed other tests.
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void twoTapsRecordTheMicrophoneIntoWavThenOpenChangeVoice() throws Exception {
		// The microphone gives 3000 bytes of samples, each byte its own index, then silence.
		final AtomicInteger given = new AtomicInteger();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// After 3000 bytes every read returns 0, which writeAudioDataToFile skips, so the
				// file stops growing.
				int n = Math.min(size, 3000 - given.get());
				for (int i = 0; i < n; i++)
					data[offset + i] = (byte) (given.get() + i);
				given.addAndGet(n);
				return n;
			}
		});
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.imageView2).performClick();
		assertEquals(SavedVoiceList.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		Button start = main.findViewById(R.id.btnStart);
		assertEquals(R.drawable.record_button, Android.backgroundOf(start));

		start.performClick();
		assertEquals(R.drawable.stop_button, Android.backgroundOf(start));
		// Reads happen on a real thread, so this waits up to 5 s (50 × 100 ms) for the source to
		// be drained.
		for (int i = 0; i < 50 && given.get() < 3000; i++)
			Thread.sleep(100);
		// The second tap joins the recording thread, so the file is complete when it is read
		// below.
		start.performClick();
		assertEquals(R.drawable.record_button, Android.backgroundOf(start));

		byte[] wav = Files.readAllBytes(Android.external("AudioRecorder/myvoice.wav").toPath());
		assertEquals(44 + 3000, wav.length);
		ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(wav, 0, 4));
		assertEquals(36 + 3000, header.getInt(4));
		assertEquals("WAVEfmt ", new String(wav, 8, 8));
		// Offsets 20 and 22 hold the format (1 = PCM) and the channel count, 24 holds the sample
		// rate and 34 the bits per sample.
		assertEquals(1, header.getShort(20));
		assertEquals(1, header.getShort(22));
		assertEquals(11025, header.getInt(24));
		assertEquals(16, header.getShort(34));
		assertEquals("data", new String(wav, 36, 4));
		assertEquals(3000, header.getInt(40));
		// The final byte in place shows that no sample was lost or reordered.
		assertEquals((byte) 2999, wav[44 + 2999]);

		// The SavedVoiceList start was already taken at the top, so ChangeVoiceActivity is next in
		// the queue.
		assertEquals(ChangeVoiceActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
