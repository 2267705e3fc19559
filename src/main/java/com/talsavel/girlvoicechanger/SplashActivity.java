/*
 * Shows the splash layout and starts StorePhoneData to load the saved voice list into the
 * singleton. After five seconds it opens MainActivity, unless the screen is already finishing.
 */
package com.talsavel.girlvoicechanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belnolio.girl.voice.changer.R;

public class SplashActivity extends Activity {

	private long back_pressed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
	   	  Intent intnt=new Intent(getBaseContext(),StorePhoneData.class);
		   Bundle bndl=new Bundle();
		   bndl.putString("Id", "savedvoicelist");
		   intnt.putExtras(bndl);
			startActivity(intnt);
		Thread timerThread = new Thread() {
		public void run() {
			try {
				// An interrupted sleep is ignored, and the switch to MainActivity goes ahead.
				sleep(5000);
			} catch (Exception e) {

			}
			// The user may have left the splash screen with two back presses meanwhile.
			if (isFinishing())
				return;

				new Thread() {

						public void run() {
							Intent intnt = new Intent(
									getApplicationContext(),
									MainActivity.class);
							intnt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intnt);

						}
					}.start();

			
		}
	};
	timerThread.start();
	}
	public void onBackPressed() {
		// back_pressed starts at 0, so the first press only shows the toast. A press at 11500 ms
		// after one at 10000 ms gives 12000 > 11500 and exits.
		if (back_pressed + 2000 > System.currentTimeMillis())
			super.onBackPressed();
		else
			Toast.makeText(getBaseContext(), "Press one time again to exit!",
					Toast.LENGTH_SHORT).show();
		back_pressed = System.currentTimeMillis();
		}
}
