/*
 * Lets the user replay a recorded WAV under several voice effects and save it under a chosen name.
 * Tapping a list row either streams the recording's bytes into an AudioTrack at a chosen sample
 * rate (PlayFile, then play_in_background) or plays the file through a SoundPool at a changed rate
 * (ChangePitch, then playWhenLoaded). The tapped row's play icon stops both players, and its save
 * icon opens a naming dialog. That dialog copies the recording into a second folder, stores the
 * name and last effect value in the shared singleton, and opens StorePhoneData. The fields at, sp,
 * stream_id, music and FileValue are shared by these paths, so each new effect replaces the player
 * left by the previous one.
 */
package com.talsavel.girlvoicechanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnolio.girl.voice.changer.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;

public class ChangeVoiceActivity extends Activity {

	ListView mainListView;
	private ArrayAdapter<String> listAdapter ;
	private AudioTrack at;
	/**
	 * Raw bytes of the recording; PlayFile fills this only once, and later effects replay the same
	 * array.
	 */
	byte[] music;
	protected ImageView save, play;
	protected String FileName;
	 private SoundPool sp;
	 /**
	  * Stays 0 until the first PlayFile call; because PlayFile always builds at after raising it,
	  * stop paths test it before touching at.
	  */
	 int program_status=0;
	 private AlertDialog alertDialog;
	 boolean clicked_list_item=false;
	 /**
	  * Last effect chosen: the sample rate for the rate-based effects, or 10 or 20 for the low or
	  * high pitch effects; this value is what gets stored with a saved name.
	  */
	 int FileValue=11025;
	 private int minBufferSize;
	 private boolean saved_file;
	 /**
	  * Zero means no SoundPool stream has been started, so there is nothing to stop.
	  */
	 private int stream_id = 0;
	 SingletonClass singleton = SingletonClass.getInstance();
	 private boolean pop = true;
	 private StartAppAd startAppAd = new StartAppAd(this);
	 
	 /** Called when the activity is first created. */
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.change_voice);
	        // The ad SDK is initialised before an ad is shown and another is loaded.
	        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
	        startAppAd.showAd();
	        startAppAd.loadAd ();
	        // Find the ListView resource. 
	        mainListView = findViewById( R.id.listView1 );
	        
	        mainListView.setDivider(null);
	        mainListView.setDividerHeight(0);

	        // The position of each label is the pos value tested in the click handler, so
	        // reordering this array changes which effect each row plays.
	        String[] voices = new String[] {"Baby","10 Years girl","16 Years girl","25 Years gilr","35 Years girl","Original Voice","Prank Voice","Low Pitch Tone Girl","High Pitch Tone Girl"};
	        
	        ArrayList<String> voiceList = new ArrayList<String>();
	        voiceList.addAll( Arrays.asList(voices) );
	         
	        // Create ArrayAdapter using the voice list.
	        listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow, R.id.rowTextView,voiceList);
	         
	        // Set the ArrayAdapter as the ListView's adapter.
	        mainListView.setAdapter( listAdapter );  
	        
	        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	                 public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
	                	 
	                	// These are the tapped row's own views, and the shared play and save
	                	// fields now point at them, so later icon changes affect only this row.
	                	play = view.findViewById(R.id.ImageView01);
	                	save = view.findViewById(R.id.imageView1);
	                	play.setBackgroundResource(R.drawable.stop_button);
	                	
	                	// Stops whatever an earlier tap started before a new effect begins, so two
	                	// sounds don't overlap.
	                	if(clicked_list_item==true){
	                		if (program_status > 0) {
		        				at.stop();
		        				if(stream_id != 0)
		        					sp.stop(stream_id);
		        			}
	                	}
	                	
	                	

	     				// Listeners are attached anew on every tap because the row views are only
	     				// known here.
	     				play.setOnClickListener(new View.OnClickListener() {
	     					public void onClick(View v) {
	     						if (at != null)
	     							at.stop();
	     						if(stream_id != 0)
	     							sp.stop(stream_id);
	     						play.setBackgroundResource(R.drawable.play_button);
	     					}
	     				});
	     				
	     				save.setOnClickListener(new View.OnClickListener() {
	     					public void onClick(View v) {
	     						// Playback is halted before the naming dialog opens.
	     						if (program_status > 0) {
		        					at.stop();		        			
		        				}
	     						RenameFileToSave();
	     					}
	     				});
	     			
	     				clicked_list_item=true;
	     				
	                	 // Each rate-based row replays the same bytes at a fixed sample rate: a
	                	 // higher rate such as 16500 for pos 0 plays faster and higher, and a
	                	 // lower one such as 7000 for pos 6 plays slower and deeper.
	                	 if(pos == 0){
	                		 PlayFile(16500);
	                	 }else if(pos == 1){
	                		 PlayFile(15000);	  
	                	 }else if(pos == 2){
	                		 PlayFile(12896);	     
	                	 }else if(pos == 3){
	                		 PlayFile(11999);	 
	                	}else if(pos == 4){
	                		 PlayFile(10555);
	                	}else if(pos == 5){
	                		 PlayFile(11022);
	                	}else if(pos == 6){
	                		 PlayFile(7000);
	                	}else if(pos == 7){
	                		 ChangePitch("low");
	                	}else if(pos == 8){
	                		 ChangePitch("high");
	                	}
	                 }
	            });
    
	    }
	   
	    /**
	     * Builds a fresh SoundPool on each call and loads the saved copy if one exists, otherwise
	     * the original recording; playback starts only once loading finishes.
	     */
	    public void ChangePitch(String type) {

		    // A new pool is made on every call, holding at most one stream; the last one is released.
		    if (sp != null)
		    	sp.release();
		    sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  
		    int soundId;
			  // After a successful save, the pitch effects use the copy named by FileName rather
			  // than myvoice.wav.
			  if(saved_file){
				  soundId = sp.load(Environment.getExternalStorageDirectory().getPath()+"/AudioRecorder2/"+ FileName +".wav", 0);  
			  }else{
				  soundId = sp.load(Environment.getExternalStorageDirectory() + "/AudioRecorder/myvoice.wav", 0);  
			  }
		            
	    	if(type.equalsIgnoreCase("low")){
	    		// A zero sound id is taken as a failed load, and the user is asked to retry.
	    		if (soundId != 0){
	    			FileValue=10;
		            // Rate 0.5 plays the sound an octave lower at half speed, once it has loaded.
		            playWhenLoaded(0.5f);   
	    		}else{
	    			ShowToast("Please Try Again.");
	    		}
	    	}else{
	    		if (soundId != 0){
	    			FileValue=20;
	    			// A rate of 1.2 plays the sound about a fifth faster, and higher by the same
	    			// ratio.
	    			playWhenLoaded(1.2f);   
	    		}else{
	    			ShowToast("Please Try Again.");
	    		}
	    	}

	    }

	    /** load only queues the sound, so it is played once the pool reports it loaded. */
	    private void playWhenLoaded(final float rate) {
	    	sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
	    		public void onLoadComplete(SoundPool pool, int sampleId, int status) {
	    			// Both volumes are 1, the priority is 0, and loop 0 plays the sound once; the
	    			// returned id is kept so the stop paths can end this stream.
	    			stream_id = pool.play(sampleId, 1, 1, 0, 0, rate);
	    		}
	    	});
	    }
	    
	    /**
	     * Plays the recording at freq_value samples per second through a new streaming AudioTrack;
	     * the file is read only on the first call.
	     */
	    public void PlayFile(int freq_value){
	    	
	    	FileValue=freq_value;
	    	
	    	// Later calls skip reading, so a recording replaced on disk after the first tap is not
	    	// picked up.
	    	if(program_status == 0){
	    		program_status=program_status+1;
		    	
		    	File file = new File(Environment.getExternalStorageDirectory()+ "/AudioRecorder/myvoice.wav");
		    	DataInputStream dis = null;
		    	try {		    
		    		InputStream is = new FileInputStream(file);
		    		BufferedInputStream bis = new BufferedInputStream(is, 8000);
		    		dis = new DataInputStream(bis);
		    	} catch (FileNotFoundException e1) {
		    		ShowToast("fILE NOT FOUND:" + e1.getMessage());
		    	}

		    	int i = 0;
		    	// The buffer is sized to the file length, so a missing file yields an empty array
		    	// and the track gets nothing to write.
		    	music = new byte[(int) file.length()];
		    	// the stream stays null when the recording is missing
		    	if (dis != null) {
		    	try {
		    		// Reads one byte at a time until the stream reports nothing more; the whole
		    		// file, including its header bytes, goes into music.
		    		while (dis.available() > 0) {
		    			music[i] = dis.readByte();
		    			i++;
		    		}
		    	} catch (IOException e) {
		    		ShowToast("I/O Exception:" + e.getMessage());
		    	}
		    	try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	}
	    	}

	        // The buffer size is computed for this playback rate.
	    	minBufferSize = AudioTrack.getMinBufferSize(freq_value, 
	                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

	        // A fresh track is made per call so each effect can have its own sample rate; the last
	        // one is released.
	        if (at != null)
	        	at.release();
	        // In MODE_STREAM the track plays only what write pushes into it, using a buffer of
	        // minBufferSize bytes.
	        at = new AudioTrack(AudioManager.STREAM_MUSIC, freq_value, AudioFormat.CHANNEL_CONFIGURATION_MONO, 
	        		AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);

	        // The track is started before any data is written, so sound begins as soon as write
	        // fills the buffer.
	        at.play();
	        
			play_in_background(music);
	    }
	    
	    public void ShowToast(String str){
			   Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
		}   
	    
	    public void play_in_background(final byte[] music){
	    	
	    	// The task writes to the track made for this call, even once a later tap has replaced at.
	    	final AudioTrack track = at;
	    	AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

	    	    @Override
	    	    protected String doInBackground(Void... params) {
	    	    	// Views may only be changed on the UI thread.
	    	    	runOnUiThread(new Runnable() {
	    	    		public void run() {
	    	    			play.setBackgroundResource(R.drawable.stop_button);
	    	    		}
	    	    	});
	    			// In stream mode write blocks until every byte is queued, which is why it runs
	    			// off the UI thread; it returns when the last bytes are handed over.
	    			track.write(music, 0, music.length);
	    	        return null;
	    	    }

	    	    @Override
	    	    protected void onPostExecute(String token) {
	    	    	// This runs on the UI thread after write returns, restoring the play icon of
	    	    	// the row the play field points at.
	    	    	play.setBackgroundResource(R.drawable.play_button);
	    	    }
	    	};
	    	
	    		task.execute();
	    }
	    
        /**
         * Asks for a file name; a non-empty name leads to SaveFile, and an empty one shows a toast
         * and opens the dialog again.
         */
        private void RenameFileToSave(){
  
  	    	  final EditText input;       
  	    	  
  	    	  AlertDialog.Builder alert = new AlertDialog.Builder(this);
  	    	  alert.setMessage("Save File as:");  	    	  
  	    	  input = new EditText(this);  	    
  	    	  alert.setView(input);
          
  	    	  alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
  	    	  
  	    	  public void onClick(DialogInterface dialog,int whichButton) {
              
  	    		  try{
  	    			  
  	    			// The name is kept in a field because SaveFile, ChangePitch and
  	    			// CallStoreDataClass all read FileName.
  	    			FileName = input.getText().toString();
  	    			if(FileName.length() > 0){
  	    				SaveFile();
  	    			}else{
  	    				ShowToast("Please write proper name:");
  	    				RenameFileToSave();
  	    			}
  	    			
  	    			dialog.dismiss();  
  	    		  }catch (NumberFormatException e ){
              	Toast.makeText(getApplicationContext(), "Error :" + e.getMessage(), Toast.LENGTH_LONG).show();
              }
  	              
  	    	  }
  	    	  });      
  	    	     
  	    	  alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {   
  	    		  public void onClick(DialogInterface dialog,int whichButton) {
  	    			ShowToast("File Discarded.");
  	    			dialog.dismiss();  
  	    		  }
  	    	  });
  	 
  	    	  alert.show();
    }  
        
        /**
         * Copies the unmodified recording to AudioRecorder2 under the typed name with a .wav
         * extension.
         */
        public void SaveFile(){
        	
        	String sourcePath = Environment.getExternalStorageDirectory().getPath()+"/AudioRecorder/myvoice.wav";
	  		File source = new File(sourcePath);
	  		String destinationPath = Environment.getExternalStorageDirectory().getPath()+"/AudioRecorder2/"+ FileName +".wav";
	  		File destination = new File(destinationPath);
	  		try {
				// FileUtils.copyFile throws IOException when the source is missing or the copy
				// fails; then nothing is saved.
				FileUtils.copyFile(source, destination);
				// Set once the copy exists, so later pitch effects load the saved copy.
				saved_file = true;
			} catch (IOException e) {
				e.printStackTrace();
				ShowToast("I/O Exception:" + e.getMessage());
				return;
			}
	  		  
	  		// Reached only after a successful copy, so the singleton and StorePhoneData never
	  		// receive a name whose file was not written.
	  		CallStoreDataClass();
        }
        
        /**
         * Stores the name and effect value in the singleton, then opens StorePhoneData with the Id
         * extra "storedata"; onBackPressed sends "savedvoicelist" instead.
         */
        public void CallStoreDataClass(){
        	
      	  singleton.StoreData(FileName, FileValue);
      	  Intent intnt = new Intent(getBaseContext(), com.talsavel.girlvoicechanger.StorePhoneData.class);
      	  Bundle bndl = new Bundle();					
      	  bndl.putString("Id", "storedata");	
      	  intnt.putExtras(bndl);
      	  startActivity(intnt);
      	  
        }
        
        
        /**
         * Builds a dialog whose Stop button halts the track and resets the play icon.
         */
        public void show_dialog(){
        	alertDialog = new AlertDialog.Builder(this).create();
        	
        	alertDialog.setMessage("Your's record voice is playing");

        	alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Stop",
        			     new DialogInterface.OnClickListener() {
        			         public void onClick(DialogInterface dialog, int which) {
        			 		        at.stop();
        			 		        play.setBackgroundResource(R.drawable.play_button);
        			         	dialog.dismiss();
        			         }
        			     });

        			 alertDialog.show();
        }
		/**
		 * Stops any playback, then opens StorePhoneData with "savedvoicelist" and MainActivity
		 * with FLAG_ACTIVITY_CLEAR_TOP; super.onBackPressed is not called.
		 */
		@Override
		public void onBackPressed() {
  
  		  if(program_status > 0){
  				at.stop();
  				if(stream_id != 0)
  					sp.stop(stream_id);
  		  }
  		  
  		  Intent intnt = new Intent(getBaseContext(), com.talsavel.girlvoicechanger.StorePhoneData.class);
	   	  Bundle bndl = new Bundle();					
	   	  bndl.putString("Id", "savedvoicelist");	
	   	  intnt.putExtras(bndl);
	   	  startActivity( intnt );
	   	  
	   	  Intent i = new Intent(this, MainActivity.class);
    	  i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	  startActivity(i);
  		  
	  	}
	    
       
	  /**
	   * getView inflates a new simplerow on every call, ignoring the recycled view, and sets only
	   * the row text from itemname.
	   */
	  public class CustomListAdapter extends ArrayAdapter<String> {
	      
        private final Activity context;
        private final String[] itemname;
        private final Integer[] imgid;
         
        public CustomListAdapter(Activity context, String[] itemname, Integer[] imgid) {
            super(context, R.layout.simplerow, itemname);
            this.context=context;
            this.itemname=itemname;
            this.imgid=imgid;
        }
         
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView=inflater.inflate(R.layout.simplerow, null,true);

            TextView txtTitle = rowView.findViewById(R.id.rowTextView);
            txtTitle.setText(itemname[position]);
            return rowView;
        }
}
	  
}
