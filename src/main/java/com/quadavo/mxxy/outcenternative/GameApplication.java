/*
 * Application class that only defers to QuickSdkApplication's startup, adding nothing.
 */
package com.quadavo.mxxy.outcenternative;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
}
