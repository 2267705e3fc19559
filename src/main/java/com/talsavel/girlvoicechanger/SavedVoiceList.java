/*
 * Lists the voice recordings saved in shared preferences and plays or deletes their WAV files
 * under AudioRecorder2 on external storage. onCreate asks StorePhoneData to rebuild the list in
 * SingletonClass, then reads the parallel name and value arrays from there. A tap on a row plays
 * the file in one of two ways: through a SoundPool at a changed rate for values 10 and 20, or
 * through an AudioTrack whose sample rate is the value itself. Deletion puts the target in the
 * singleton and starts StorePhoneData with Id deleting_file to clear the stored slot. The fields
 * at, sp, program_status and stream_id are shared by every handler, so any of them can stop what
 * is playing.
 */
package com.talsavel.girlvoicechanger;

import android.annotation.SuppressLint;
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

public class SavedVoiceList extends Activity {
	ListView listvw;
	/**
	 * Row names; this is the same array object the singleton holds, so blanking an entry here also
	 * changes the singleton's list.
	 */
	String FileName [];
	/**
	 * Per-row values: 10 or 20 select a SoundPool rate, and any other nonzero value is used as the
	 * AudioTrack sample rate in Hz.
	 */
	int FileValues [];
	private int minBufferSize;
	private AudioTrack at;
	private boolean saved_file;
	protected ImageView play;
	protected ImageView delete;
	private SoundPool sp;
	  private ArrayAdapter<String> listAdapter ;
	SingletonClass singleton=SingletonClass.getInstance();
	/**
	 * Id of the last SoundPool stream; 0 means nothing has been started through the pool, so stop
	 * calls on it are skipped.
	 */
	private int stream_id=0;
	byte[] music;
	/**
	 * Counts PlayFile calls; a value above 0 tells the handlers that at has been created and can
	 * be stopped.
	 */
	private int program_status=0;
	private boolean pop=true;
	private StartAppAd startAppAd = new StartAppAd(SavedVoiceList.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved_voice_list);
		StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", true);
		
		startAppAd.showAd();
		startAppAd.loadAd();
		listvw=findViewById(R.id.listView1);
		listvw.setDivider(null);
		listvw.setDividerHeight(0);
		// Each pass starts StorePhoneData with Id savedvoicelist, which rereads the 20 preference
		// slots, stores the list in the singleton and then finishes at once.
		for(int i=0;i<10;i++)
		{
		Intent intnt=new Intent(getBaseContext(),StorePhoneData.class);
		   Bundle bndl=new Bundle();
		   bndl.putString("Id", "savedvoicelist");
		   intnt.putExtras(bndl);
			startActivity(intnt);
		}
		try{
		// Indexing element 0 throws NullPointerException when GetFiles stored null because no slot
		// was in use; the catch then shows a toast and returns before any adapter or listener is
		// set.
		String s=singleton.getVoiceFileNames()[0];
		FileName=singleton.getVoiceFileNames();
		FileValues=singleton.getVoiceFileValues();
		}
		catch(NullPointerException e)
		{
			ShowToast("There is no voice saved");
			return;
		}

		 // The adapter wraps the FileName array itself, so later edits to its entries show after
		 // notifyDataSetChanged.
		 listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow2, R.id.rowTextView, FileName);
       listvw.setAdapter(listAdapter); 
       

       
       listvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int pos,
                    long id) {
                play = view.findViewById(R.id.ImageView01);
                delete=view.findViewById(R.id.imageView1);
                File file=new File(Environment.getExternalStorageDirectory()+"/AudioRecorder2/"+FileName[pos]+".wav");
                if(file.exists()==true)
                {
                play.setBackgroundResource(R.drawable.stop_button);
                if(program_status>0) 
				   {
					   at.stop();
					   if(stream_id!=0)
						   sp.stop(stream_id);
				   }
                // Value 10 plays at rate 0.5 and value 20 at rate 1.2 through ChangePitch; a value
                // such as 16000 goes to PlayFile as a 16000 Hz sample rate.
                if(FileValues[pos]==10 || FileValues[pos]==20)
                {
                	if(stream_id!=0)
                    sp.stop(stream_id);
                ChangePitch(FileValues[pos], FileName[pos]);
                }
                else
                PlayFile(FileValues[pos], FileName[pos]);
                }
                else
                {
                	// StorePhoneData.DeleteFile reads the name and value to clear from the singleton, so they
                	// must be set before that activity starts.
                	singleton.SetDeleting_value(FileValues[pos]);
                	singleton.SetDeleting_name(FileName[pos]);
                	   Intent intnt=new Intent(getBaseContext(),StorePhoneData.class);
             		   Bundle bndl=new Bundle();
             		   bndl.putString("Id", "deleting_file");
             		   intnt.putExtras(bndl);
             			startActivity(intnt);
        			// The row is blanked rather than removed, so the other rows keep their
        			// positions and stay aligned with both arrays.
        			ShowToast("File has been deleted,it will remove from list automatically.");
        			FileName[pos]="";
        			FileValues[pos]=0;
        
        			listAdapter.notifyDataSetChanged();
                }
                // The row's icons only get their listeners after the row has been tapped once;
                // pressing play then stops both players and resets the icon.
                play.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						  if(program_status>0)
						  at.stop();
						  if(stream_id!=0)
							  sp.stop(stream_id);
						    play.setBackgroundResource(R.drawable.play_button);
						  
					}
				});
				// The delete icon stops playback and resets the play icon, then asks for
				// confirmation through DeletePermission with this row's position.
				delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(program_status>0)
						  at.stop();
						if(stream_id!=0)
						  sp.stop(stream_id);
						  play.setBackgroundResource(R.drawable.play_button);
			            DeletePermission(pos);
					}
			    	
			    });
            }
        });
	}

	/**
	 * Asks before deleting. On Yes it removes the WAV file, has StorePhoneData clear the matching
	 * preference slot through the singleton target, stops playback and blanks the row. The adapter
	 * is rebuilt over the same array so the blank entry shows at once.
	 */
	public void DeletePermission(final int pos)
	{
		
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		 alertDialog.setTitle("Delete the file");
		 alertDialog.setMessage("Are you sure to delete it?");
		
		
		 alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog, int which) {
			 File file=new File(Environment.getExternalStorageDirectory()+"/AudioRecorder2/"+FileName[pos]+".wav");
				file.delete();
				singleton.SetDeleting_value(FileValues[pos]);
				singleton.SetDeleting_name(FileName[pos]);
		    	
		    	Intent intnt=new Intent(getBaseContext(),StorePhoneData.class);
			   Bundle bndl=new Bundle();
			   bndl.putString("Id", "deleting_file");
			   intnt.putExtras(bndl);
				startActivity(intnt);
			   
				ShowToast("File deleted successfyly.");
				if(program_status>0)
				{
			at.stop();
			if(stream_id!=0)
				sp.stop(stream_id);
				}
			FileName[pos]="";
			FileValues[pos]=0;
		
				listAdapter=new ArrayAdapter<String>(getApplicationContext(), R.layout.simplerow2, R.id.rowTextView, FileName);
				listvw.setAdapter(listAdapter);

				
		         dialog.dismiss();                      
				 }
				 });
		 alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"No" ,new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		}
		});
		 alertDialog.show();
	}
	/**
	 * Back stops any playback and opens MainActivity; FLAG_ACTIVITY_CLEAR_TOP removes the
	 * activities above MainActivity if it is already in the task. super is not called, so back
	 * alone does not finish this activity.
	 */
	public void onBackPressed()
	{
		if(program_status>0) 
		{
		at.stop();
		if(stream_id!=0)
			 sp.stop(stream_id);			    
			    }
		Intent i=new Intent(this,MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		
	}
    /**
     * Adapter that inflates a fresh simplerow2 row for every position and puts the name in its
     * text view; it does not reuse the recycled view argument.
     */
    public class CustomListAdapter extends ArrayAdapter<String> {
	      private final Activity context;
	      private final String[] itemname;
	      private final Integer[] imgid;

	      public CustomListAdapter(Activity context, String[] itemname, Integer[] imgid) {
	          super(context, R.layout.simplerow2, itemname);

	          this.context=context;
	          this.itemname=itemname;
	          this.imgid=imgid;
	      }

	      @SuppressLint("ViewHolder")
		@Override
	      public View getView(int position,View view,ViewGroup parent) {
	          LayoutInflater inflater=context.getLayoutInflater();
	          View rowView=inflater.inflate(R.layout.simplerow2, null,true);

	          TextView txtTitle = rowView.findViewById(R.id.rowTextView);

	          txtTitle.setText(itemname[position]);
	         return rowView;

	      };
	 }
	/**
	 * Plays a recording through a one-stream SoundPool at rate 0.5 for value 10 and 1.2 for any
	 * other value, which changes speed and pitch together. A soundId of 0 is taken as a failed
	 * load and only shows a toast.
	 */
	public void ChangePitch(int value,String name)
	{
		// A new pool is made on each call, the last one released, and stream_id keeps only the
		// latest stream for later stop calls.
		if(sp!=null)
			sp.release();
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		int soundId = sp.load(Environment.getExternalStorageDirectory().getPath()+"/AudioRecorder2/"+name+".wav", 0);
		if(value==10)
		{
			if(soundId!=0)
			playWhenLoaded(0.5f);
			else
				ShowToast("Please Try Again.");
		}

	else
	{
		if(soundId!=0 )
		playWhenLoaded(1.2f);
		else
			ShowToast("Please Try Again.");
	}
	}
	/** load only queues the sound, so it is played once the pool reports it loaded. */
	private void playWhenLoaded(final float rate)
	{
		// The listener plays the loaded sample once (loop 0) at full left and right volume;
		// SoundPool accepts rates from 0.5 to 2.0.
		sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				stream_id=pool.play(sampleId, 1, 1, 0, 0, rate);
			}
		});
	}
	/**
	 * Streams a recording through an AudioTrack at freq_value Hz, mono and 16-bit. The whole file
	 * is read into music, a new track is started, and play_in_background then writes the bytes off
	 * the UI thread.
	 */
	public void PlayFile(int freq_value,String name)
	{
		program_status=program_status+1;
		// The minimum buffer is computed for the rate the track runs at.
		minBufferSize = AudioTrack.getMinBufferSize(freq_value,  
                AudioFormat.CHANNEL_CONFIGURATION_MONO, 
                AudioFormat.ENCODING_PCM_16BIT);
	       File file = new File(Environment.getExternalStorageDirectory()+"/AudioRecorder2/"+name+".wav");
	        //Read the file into the "music" array
	        DataInputStream dis=null;
	        try
	        {
	            InputStream is = new FileInputStream(file);
	            BufferedInputStream bis=new BufferedInputStream(is, 8000);
	            dis=new DataInputStream(bis);
	            
	        }
	        catch (FileNotFoundException e1)
	        {
	            ShowToast("fILE NOT FOUND:"+e1.getMessage());
	        }
	        int i=0;
	        // The buffer is sized to the file length and filled one byte at a time until the
	        // stream reports nothing left.
	        music = new byte[(int)file.length()];
	        try
	        {
	            while(dis.available() > 0)
	            {       
	                music[i++]=dis.readByte();
	            }
	        }
	        catch (IOException e)
	        {
	            ShowToast("I/O Exception:"+e.getMessage());
	        }
	        try
	        {
	            dis.close();
	         }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	        }
	        
	        // MODE_STREAM needs the data written after play; write blocks until the whole buffer
	        // has been queued. The last track is released first.
	        if(at!=null)
	        	at.release();
	        at = new AudioTrack(AudioManager.STREAM_MUSIC,
	                freq_value, AudioFormat.CHANNEL_CONFIGURATION_MONO,
	                AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);		   
	      
	      	       
	      at.play();
	    
	      play_in_background(music);

	}
	/**
	 * Writes the bytes on a background thread so the UI thread is not blocked. The play icon shows
	 * stop while writing and returns to play in onPostExecute, which runs on the UI thread after
	 * write has queued all the bytes.
	 */
	public void play_in_background(final byte[] music)
	{
		// The task writes to the track made for this call, even once a later tap has replaced at.
		final AudioTrack track=at;
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>()
				{
			

					@Override
					protected String doInBackground(Void... params) {

					     // Views may only be changed on the UI thread.
					     runOnUiThread(new Runnable() {
						     public void run() {
							     play.setBackgroundResource(R.drawable.stop_button);
						     }
					     });
				track.write(music, 0, music.length);
						return null;
					}
					protected void onPostExecute(String token)
					{
			
			     play.setBackgroundResource(R.drawable.play_button);


					}
				};
               
				task.execute();
	}
	public void ShowToast(String message)
	{
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}
}
