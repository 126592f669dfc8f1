/*
 * Keeps app settings in a private SharedPreferences file through one lazily created shared
 * instance, storing the sort choice as an int under a fixed key.
 */
package com.brasalor.whenthatdaycomes.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DayPreference {
	private static DayPreference mInstance;
	private SharedPreferences sp;
	private static String PREF_DSORT = "pref_dsort";
	
	/**
	 * The first call creates the instance; later calls ignore the passed context and return that
	 * instance.
	 */
	public static DayPreference getInstance(Context context){
		if(mInstance == null)
			mInstance = new DayPreference(context);
		
		return mInstance;
	}
	
	private DayPreference(Context context){
		sp = context.getApplicationContext().getSharedPreferences("ThatDay", Context.MODE_PRIVATE);
	}
	
	public void setDSort(int sortType){
		saveData(PREF_DSORT, sortType);
	}
	
	/**
	 * Returns 0 if no sort type was ever saved.
	 */
	public int getDSort(){
		return getDataInt(PREF_DSORT);
	}
	
	
	public void saveData(String key, String value){
		SharedPreferences.Editor prefEditor = sp.edit();
		prefEditor.putString(key, value);
		// commit writes synchronously before returning.
		prefEditor.commit();
		
	}
	
	public void saveData(String key, int value){
		SharedPreferences.Editor prefEditor = sp.edit();
		prefEditor.putInt(key, value);
		prefEditor.commit();
		
	}
	
	public String getData(String key){
		// Gives null when the key is absent.
		return sp != null ? sp.getString(key, null) : null;
	}
	public int getDataInt(String key){
		return (sp != null) ? sp.getInt(key, 0) : 0;
	}
	
	
}
