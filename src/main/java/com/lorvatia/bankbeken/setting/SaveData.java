/*
 * Wraps one private SharedPreferences file, named by dbName, for string reads and writes through
 * the given Context. getPref returns an empty string for an absent key, and getAllKeys lists every
 * key stored in that file.
 */
package com.lorvatia.bankbeken.setting;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SaveData {
	private Context _context = null;
	private String dbName = "Personal-Tracker-Sample";
	
	public SaveData(Context context) {
		this._context = context;
	}
	
	public void savePref(String key, String value) {
		SharedPreferences sharedPreferences = _context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =sharedPreferences.edit();
		editor.putString(key,value); 
		// commit writes before returning, so a getPref right after sees the new value.
		editor.commit();
	}
	
	public String getPref(String key) {
		SharedPreferences sharedPreferences = _context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
		String value = sharedPreferences.getString(key, "");
		return value;
	}
	
	public String[] getAllKeys() {
		SharedPreferences sharedPreferences = _context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
		Map<String, ?> prefsMap = sharedPreferences.getAll();  
		String[] keys = new String[prefsMap.size()];
		int i = 0;
		for(Map.Entry<String, ?> entry : prefsMap.entrySet()){
			keys[i] = entry.getKey();
			i++;
		}
		return keys;
	}
}
