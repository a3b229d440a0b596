/*
 * Device values for the SDK info, read through the context that BaseSdk gives it. A value that the
 * device does not have, or that the app may not read, is empty.
 */
package com.lqhybase.sdklib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PlatformUtil
{
	private static Context context;

	static void init(Context context)
	{
		PlatformUtil.context = context.getApplicationContext();
	}

	/**
	 * The device's Android id.
	 */
	public static String GetDeviceId()
	{
		return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	/**
	 * The SIM's subscriber id.
	 */
	public static String GetImsi()
	{
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
			return "";
		try
		{
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return orEmpty(telephony.getSubscriberId());
		}
		catch (SecurityException e)
		{
			return "";
		}
	}

	/**
	 * The Wi-Fi MAC address.
	 */
	public static String GetMacAddress()
	{
		WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		return info == null ? "" : orEmpty(info.getMacAddress());
	}

	private static String orEmpty(String value)
	{
		return value == null ? "" : value;
	}
}
