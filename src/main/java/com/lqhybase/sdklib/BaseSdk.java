/*
 * Base of a channel SDK bridge. It keeps the game's activity, reads the SDK settings that ship in
 * assets/sdk.properties (APP_NAME is the app's name string), gives PlatformUtil the device's context,
 * and declares the game's SDK calls and the activity's lifecycle hooks that a channel's bridge fills in.
 */
package com.lqhybase.sdklib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public abstract class BaseSdk
{
	private static final String TAG = "BaseSdk";
	private static final String SETTINGS_FILE = "sdk.properties";

	private final Activity activity;
	private final Properties settings = new Properties();

	public BaseSdk(Activity activity, int appNameId)
	{
		this.activity = activity;
		PlatformUtil.init(activity);
		try (InputStream in = activity.getAssets().open(SETTINGS_FILE))
		{
			settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			Log.e(TAG, "cannot read " + SETTINGS_FILE, e);
		}
		settings.setProperty("APP_NAME", activity.getString(appNameId));
	}

	public Activity GetActivity()
	{
		return activity;
	}

	/**
	 * A value of the SDK settings, empty when the file has none.
	 */
	public String GetPropertieStr(String key)
	{
		return settings.getProperty(key, "");
	}

	public abstract void SDKInit();

	public abstract void SDKInfo(String debugJson);

	public abstract void SDKLogin(String debugJson);

	public abstract void SDKLogout(String debugJson);

	public abstract void SDKPay(String debugJson);

	public abstract void SDKUploadRoleInfo(String debugJson);

	public abstract void SDKCommonHandle(String debugJson);

	public abstract void SDKExitGameDlg();

	public void onCreate() {}

	public void onStart() {}

	public void onStop() {}

	public void onDestroy() {}

	public void onRestart() {}

	public void onResume() {}

	public void onPause() {}

	public void onNewIntent(Intent intent) {}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

	public void onBackPressed() {}
}
