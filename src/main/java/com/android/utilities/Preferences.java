package com.android.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;

/**
 * This is helper for SharedPreferences. It handles the reading and writing of
 * values on Shared Preference file. It always commit there changes.
 *
 */
public class Preferences {

	/**
	 * This method returns the Boolean value of given key from SharedPreferences
	 * file.
	 * 
	 * @param fileName
	 *            The name of the SharedPreferences file.
	 * @param context
	 *            The context from which this method is called.
	 * @param key
	 *            The key for which the value is to be fetched.
	 * @param defVal
	 *            The Default value to be fetched incase no value is found with
	 *            the given key.
	 */
	public static boolean getBoolean(String fileName, Context context,
			String key, boolean defVal) {
		SharedPreferences pref = init(fileName, context);
		// defVal is returned only when the key is absent. A key holding a non-boolean value makes
		// getBoolean throw ClassCastException.
		return pref.getBoolean(key, defVal);
	}

	/**
	 * Convenience method for getting an object by the provided key. The key
	 * should belong to a {@link String} object that was created using gson.
	 *
	 * @param fileName The name of the preferences file.
	 * @param context The context from which this method is called.
	 * @param key The tag for which the value is to be fetched.
	 * @param objType The class type of Object returned.
	 * @return The specified object or null.
	 */
	public static Object getObject(String fileName, Context context, String key, Class<?> objType) {
		// A null default lets a missing key be told apart from a stored string, so no parse is
		// attempted for it.
		String objJSON = getString(fileName, context, key, null);
		// A missing key gives null. A stored string that Gson cannot read as objType makes
		// fromJson throw to the caller.
		return objJSON != null ? new Gson().fromJson(objJSON, objType) : null;
	}

	/**
	 * This method returns the String value for given key from SharedPreferences
	 * file.
	 * 
	 * @param fileName
	 *            The name of the SharedPreferences file.
	 * @param context
	 *            The context from which this method is called.
	 * @param key
	 *            The key for which the value is to be fetched.
	 * @param defVal
	 *            The Default value to be fetched incase no value is found with
	 *            the given key.
	 */
	public static String getString(String fileName, Context context,
			String key, String defVal) {
		SharedPreferences pref = init(fileName, context);
		// As with getBoolean, a key stored with another type throws ClassCastException rather than
		// returning defVal.
		return pref.getString(key, defVal);
	}

	/**
	 * This method initializes the SharedPreference file.
	 * 
	 * @param fileName
	 *            The name of the SharedPreferences file.
	 * @param context
	 *            The context from which this method is called.
	 */
	private static SharedPreferences init(String fileName, Context context) {
		// Each accessor opens the file by name through this method. MODE_MULTI_PROCESS asks the
		// platform to reload the file if another process changed it since it was last loaded.
		return context.getSharedPreferences(fileName,
                Context.MODE_MULTI_PROCESS);
    }

	/**
	 * This method sets the Boolean value in SharedPreferences file for given
	 * key.
	 * 
	 * @param fileName
	 *            The name of the SharedPreferences file.
	 * @param context
	 *            The context from which this method is called.
	 * @param key
	 *            The key for the value.
	 * @param val
	 *            The Boolean value to be written in SharedPreferences.
	 */
	public static void setBoolean(String fileName, Context context,
			String key, boolean val) {
		SharedPreferences pref = init(fileName, context);
		Editor ed = pref.edit();
		ed.putBoolean(key, val);
		// commit() writes to disk synchronously and blocks the calling thread until the write
		// finishes.
		ed.commit();
	}

	/**
	 * Convenience method for setting an object within a specified
	 * {@link SharedPreferences} file. Behind the scenes it will be
	 * saved as a {@link String} object using gson.
	 *
	 * @param fileName The name of the preferences file.
	 * @param context The context from which this method is called.
	 * @param key The tag to search for on preferences.
	 * @param obj The specified object to set.
	 */
	public static void setObject(String fileName, Context context, String key, Object obj) {

		// Obtain JSON
		String objSJON = new Gson().toJson(obj);

		// Set
		setString(fileName, context, key, objSJON);

	}

	/**
	 * This method sets the String value in SharedPreferences file for given
	 * key.
	 * 
	 * @param fileName
	 *            The name of the SharedPreferences file.
	 * @param context
	 *            The context from which this method is called.
	 * @param key
	 *            The key for the value.
	 * @param val
	 *            The String value to be written in SharedPreferences.
	 */
	public static void setString(String fileName, Context context, String key,	String val) {
		SharedPreferences pref = init(fileName, context);
		Editor ed = pref.edit();
		ed.putString(key, val);
		// Synchronous like setBoolean, so a later read sees the value even from a fresh init().
		ed.commit();
	}
}
