/*
 * Holds one process-wide instance that activities use to pass data to each other. It carries the
 * name and value of a recording to save, the saved list as parallel name and value arrays, and the
 * name and value of a recording to delete. Setters keep the passed arrays themselves, so callers
 * and the singleton share them.
 */
package com.talsavel.girlvoicechanger;

import android.app.PendingIntent;

public class SingletonClass {

	private static final SingletonClass instance = new SingletonClass();
	
   String store_file_name;
   int store_file_value;
   
   /**
    * Stays null until StoreVoiceList runs; GetFiles also sets it to null when no slot is in use.
    */
   String FileNames[];
   int FileValues[];
   
   /**
    * Stays 0 until a deletion target is set.
    */
   private int deleting_value=0;
   /**
    * Name of the recording to delete; effect values repeat, so the value alone does not tell
    * recordings apart.
    */
   private String deleting_name;
   
   PendingIntent obj;
	
   private SingletonClass()
   {
	   
   }
	public static SingletonClass getInstance()
	{
		return instance;
	}
	
	public void StoreData(String name,int value)
	{
		store_file_name=name;
		store_file_value=value;
	}
	
	public String getStoreFileName()
	{
		return store_file_name;
	}
	public int getStoreFileValue()
	{
		return store_file_value;
	}
  	public void StoreVoiceList(String files[],int values[])
  	{
  		FileNames=files;
  		FileValues=values;
  	}
  	public String[] getVoiceFileNames()
  	{
  		return FileNames;
  	}
  	public int[] getVoiceFileValues()
  	{
  		return FileValues;
  	}

	public void SetDeleting_value(int value)
	{
		deleting_value=value;
	}
	public int GetDeleting_Value()
	{
		return deleting_value;
	}
	public void SetDeleting_name(String name)
	{
		deleting_name=name;
	}
	public String GetDeleting_Name()
	{
		return deleting_name;
	}
	
	
}
