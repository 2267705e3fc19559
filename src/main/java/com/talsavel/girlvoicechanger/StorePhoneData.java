package com.talsavel.girlvoicechanger;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Invisible worker activity: it runs the action named by the "Id" extra against preferences, then
 * finishes at once.
 */
public class StorePhoneData extends Activity {
	
	private String Id=null;
	String phoneNo=null;
	SingletonClass singleton=SingletonClass.getInstance();
	String FileNames [];
	int FileValues [];
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	   
		checkSender();
	
		finish();
		
	}
	public void checkSender()
	 {
		 Intent Intnt=getIntent();

		 Bundle bndl=Intnt.getExtras();
		 if(bndl != null)
		 {

			 Id=bndl.getString("Id");

			 // Id must be present when extras exist, or equalsIgnoreCase throws on null.
			 if(Id.equalsIgnoreCase("storedata") )
			 {
                 StoreUserData();
			 }
			 else if(Id.equalsIgnoreCase("savedvoicelist"))
			 {
				 GetFiles();
			 }
			 else if(Id.equalsIgnoreCase("deleting_file"))
			 {
				 DeleteFile();
				 
			 }
		 }
}
	/**
	 * Writes the singleton's pending name and value into the first of 20 slots whose value is 0;
	 * when all are used nothing is saved.
	 */
	public void StoreUserData()
	{
		// getPreferences is private to this activity, so every action must go through
		// StorePhoneData to see the same slots.
		SharedPreferences settings = getPreferences(MODE_PRIVATE);	   
	    SharedPreferences.Editor editor = settings.edit();
	    	for(int i=0;i<20;i++)
	    	{
	    		int val=settings.getInt("value"+i, 0);
	    		// a slot is free when its value is 0
	    		if(val!=0)
	    			continue;

	            editor.putString("name"+i, singleton.getStoreFileName());
	            editor.putInt("value"+i,singleton.getStoreFileValue() );
	            editor.commit();
				ShowToast("File saved successfuly:"+settings.getString("name"+i,"nothing"));
                editor.commit();

	            break;
	    	}
	}
	/**
	 * Clears only the first slot whose name and value equal the deletion target; other
	 * recordings with the same value stay in place.
	 */
	public boolean DeleteFile()
	{
		SharedPreferences settings = getPreferences(MODE_PRIVATE);	   
	    SharedPreferences.Editor editor = settings.edit();
	    for(int i=0;i<20;i++)
	    {
	    	int val=settings.getInt("value"+i, 0);
	    	// With a deletion value of 0 this may match an empty slot, which stays empty.
	    	if(val==singleton.GetDeleting_Value() && settings.getString("name"+i, "").equals(singleton.GetDeleting_Name()))
	    	{
	    		 editor.putString("name"+i, "empty");
		            editor.putInt("value"+i,0 );
		            editor.commit();
	    		return true;
	    	}
	    }
		
		return true;
	}
	/**
	 * Collects non-empty slots in slot order into two parallel arrays; e.g. slots 2 and 7 in use
	 * give arrays of length 2.
	 */
	public void GetFiles()
	{
		List<String> list_name=new ArrayList<>();
		List<Integer> list_value=new ArrayList<Integer>();
		 SharedPreferences prf = getPreferences(MODE_PRIVATE);	
		 FileNames=new String[20];
		 FileValues=new int[20];
		 int data=0;
		for(int i=0;i<20;i++)
		{

			int val=prf.getInt("value"+i, 0);
			if (val==0)
			continue;
				data=data+1;
			list_name.add(prf.getString("name"+i, "empty"));
			list_value.add(prf.getInt("value"+i , 0));
		}
		// When no slot is used the singleton is emptied, so the list says no voice is saved.
		if(data!=0)
		{
		FileNames=new String[list_name.size()];
		FileValues=new int[list_name.size()];
	     list_name.toArray(FileNames);
	     for(int j=0;j<list_value.size();j++)
	     {
	    	 FileValues[j]=list_value.get(j);
	     }
	     // the list view reads the saved voices from the singleton
	     singleton.StoreVoiceList(FileNames, FileValues);
		}
		else
			singleton.StoreVoiceList(null, null);
	}
	public void ShowToast(String message)
	{
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}
}
