package com.galdario.rehau.util;

import android.content.Context;
import android.content.SharedPreferences;

public class OneComAppPrefs {
	
	/**
	 * Single instance of the OneComAppPrefs.
	 */
	private static volatile OneComAppPrefs singleInstance;
	
	/**
	 * The shared preference instance for saving and fetching from.
	 */
	private static SharedPreferences appPrefs;
	
	private static Context context;
	
	/**
	 * Private default constructor for singleton.
	 */
	private OneComAppPrefs() 
	{
		
	}

	/**
	 * Returns the singleton instance of the OneComAppPrefs class.
	 * 
	 * @return The singleton instance
	 */
	public static OneComAppPrefs getSingleInstance()
	{
		// setContext must run before the first call. Otherwise init fails on a null context, the
		// exception is only printed, and getAppPrefs returns null.
		if (singleInstance == null) 
		{
			synchronized (OneComAppPrefs.class) 
			{
				if (singleInstance == null) 
				{
					init();
					// init runs before the instance is published, so any caller that sees the
					// instance also sees appPrefs set.
					singleInstance = new OneComAppPrefs();
				}
			}
		}

		return singleInstance;
	}
	
	/**
	 * Sets the application context for initializing SharedPrefs
	 * @param c - context
	 */
	public static void setContext(Context c){
		context = c;
	}
	
	/**
	 * Initializes SharedPreferences.
	 */
	public static void init() 
	{
		try 
		{
			appPrefs = context.getSharedPreferences("OneComAppPrefs",
					Context.MODE_PRIVATE);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
		
	public SharedPreferences getAppPrefs() {
		return appPrefs;
	}	
}
