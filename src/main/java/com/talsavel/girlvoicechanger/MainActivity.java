/*
 * Records the microphone at 11025 Hz, 16-bit mono, while a worker thread streams the samples to
 * disk. The button handler toggles between startRecording and stopRecording according to the
 * volatile isRecording flag. The worker thread polls that flag and shares the AudioRecord with the
 * UI thread. stopRecording clears the flag and joins the thread before stopping and releasing the
 * recorder, so the header is finished before ChangeVoiceActivity opens the file. The second image
 * view opens SavedVoiceList.
 */
package com.talsavel.girlvoicechanger;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.belnolio.girl.voice.changer.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Main screen: records the voice from the microphone into AudioRecorder/myvoice.wav, then opens
 * ChangeVoiceActivity to play it back changed.
 */
public class MainActivity extends Activity {

	/** The rate that ChangeVoiceActivity's "Original Voice" row and default FileValue assume. */
	private static final int RECORDER_SAMPLERATE = 11025;
	/**
	 * Length of the RIFF header that wavHeader builds: 12 bytes of RIFF chunk, 24 bytes of fmt
	 * chunk and 8 bytes of data chunk header. Samples start at this offset.
	 */
	private static final int WAV_HEADER_SIZE = 44;

	private Button btnStart;
	/**
	 * Created in startRecording and nulled in stopRecording; the worker thread reads from it, so
	 * it must stay open until that thread has been joined.
	 */
	private AudioRecord recorder;
	private Thread recordingThread;
	/**
	 * Volatile so that the worker thread sees the UI thread's false and leaves its read loop.
	 */
	private volatile boolean isRecording = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		btnStart = findViewById(R.id.btnStart);
		btnStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isRecording) {
					stopRecording();
					startActivity(new Intent(getBaseContext(), ChangeVoiceActivity.class));
				} else {
					startRecording();
				}
			}
		});

		findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), SavedVoiceList.class));
			}
		});
	}

	private void startRecording() {
		// If the folder cannot be made, opening the file fails inside the worker thread, and that
		// failure is only logged.
		File folder = new File(Environment.getExternalStorageDirectory(), "AudioRecorder");
		folder.mkdirs();
		final File file = new File(folder, "myvoice.wav");
		// This is also the chunk size of each read in the worker thread.
		final int bufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORDER_SAMPLERATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		recorder.startRecording();
		// Set before the thread starts, so the thread's first loop check already sees true.
		isRecording = true;
		AppLog.logString("Start Recording");

		recordingThread = new Thread() {
			public void run() {
				writeAudioDataToFile(file, bufferSize);
			}
		};
		recordingThread.start();

		btnStart.setBackgroundResource(R.drawable.stop_button);
		btnStart.setText("Stop");
	}

	private void stopRecording() {
		// Cleared before the join so that the loop ends after its current read returns.
		isRecording = false;
		try {
			// The thread completes the wav header once its last read has returned.
			recordingThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Stopped only after the join, because the thread may still be inside recorder.read.
		recorder.stop();
		recorder.release();
		recorder = null;
		AppLog.logString("Stop Recording");

		btnStart.setBackgroundResource(R.drawable.record_button);
		btnStart.setText("Record");
	}

	/**
	 * Writes a blank header, then the samples as they are read, then the header with the real
	 * sizes.
	 */
	private void writeAudioDataToFile(File file, int bufferSize) {
		byte[] data = new byte[bufferSize];
		try {
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			// Truncates any longer file left by an earlier session, so the file length is exactly
			// the header plus this session's samples.
			out.setLength(0);
			out.write(new byte[WAV_HEADER_SIZE]);
			while (isRecording) {
				int read = recorder.read(data, 0, data.length);
				// A read can return 0 or a negative error code; only positive counts are written.
				if (read > 0)
					out.write(data, 0, read);
			}
			out.seek(0);
			// The data size is the file length minus the header. For example, 3000 sample bytes
			// make a 3044-byte file and a dataSize of 3000.
			out.write(wavHeader((int) (out.length() - WAV_HEADER_SIZE)));
			out.close();
		} catch (IOException e) {
			AppLog.logString("Recording failed: " + e.getMessage());
		}
	}

	/** RIFF header for 16-bit mono PCM at RECORDER_SAMPLERATE holding dataSize bytes of samples. */
	private static byte[] wavHeader(int dataSize) {
		ByteBuffer header = ByteBuffer.allocate(WAV_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size counts everything after its own 8 bytes: the 4-byte WAVE tag, the 24-byte
		// fmt chunk and the 8-byte data header, hence 36 + dataSize.
		header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
		// The fmt chunk body is 16 bytes long; format 1 is PCM, followed by 1 channel.
		header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
		// Byte rate = rate × 2 bytes per sample, so 11025 × 2 = 22050 bytes a second.
		header.putInt(RECORDER_SAMPLERATE).putInt(RECORDER_SAMPLERATE * 2);
		// Block align of 2 bytes (one 16-bit mono sample), then 16 bits per sample.
		header.putShort((short) 2).putShort((short) 16);
		header.put("data".getBytes()).putInt(dataSize);
		return header.array();
	}
}
