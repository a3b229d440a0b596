/*
 * Stand-in for QuickSDK's Sdk (the channel service is not served here): init and exit succeed through
 * the notifiers that QuickSDK keeps, and each activity event is logged under the tag "QuickSDK".
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk
{
	private static final String TAG = "QuickSDK";
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() { return instance; }

	public void init(Activity activity, String productCode, String productKey)
	{
		Log.i(TAG, "init " + productCode);
		QuickSDK.getInstance().getInitNotifier().onSuccess();
	}

	public void exit(Activity activity)
	{
		Log.i(TAG, "exit");
		QuickSDK.getInstance().getExitNotifier().onSuccess();
	}

	public void onStart(Activity activity) { Log.i(TAG, "onStart"); }
	public void onStop(Activity activity) { Log.i(TAG, "onStop"); }
	public void onDestroy(Activity activity) { Log.i(TAG, "onDestroy"); }
	public void onRestart(Activity activity) { Log.i(TAG, "onRestart"); }
	public void onResume(Activity activity) { Log.i(TAG, "onResume"); }
	public void onPause(Activity activity) { Log.i(TAG, "onPause"); }
	public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent"); }

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent)
	{
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
