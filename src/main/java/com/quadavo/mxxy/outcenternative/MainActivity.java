/*
 * The launcher activity. It creates the Egret launcher and hands it to DevSdk, creates DevSdk and runs
 * its onCreate so the notifiers exist, starts QuickSDK with the settings' app id and key, registers
 * each SDK call of the game with the launcher under the method's own name, and shows the launcher's
 * view with the loading view over it until the engine reports the game running. Every activity event
 * is forwarded to DevSdk.
 */
package com.quadavo.mxxy.outcenternative;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;

import com.quadavo.mxxy.outcenter.R;
import com.quadavo.mxxy.outcenter.databinding.QkGameViewLoadingBinding;
import com.quicksdk.Sdk;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity
{
	private static final String GAME_URL = "file:///android_asset/game/index.html";

	EgretNativeAndroid launcher;
	private DevSdk devSdk;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		launcher = new EgretNativeAndroid(this);
		DevSdk.initNativeLauncher(launcher);
		devSdk = new DevSdk(this);
		devSdk.onCreate();
		Sdk.getInstance().init(this, devSdk.GetPropertieStr("DEV_APP_ID"), devSdk.GetPropertieStr("DEV_APP_KEY"));

		launcher.setExternalInterface("SDKInit", message -> devSdk.SDKInit());
		launcher.setExternalInterface("SDKInfo", devSdk::SDKInfo);
		launcher.setExternalInterface("SDKLogin", devSdk::SDKLogin);
		launcher.setExternalInterface("SDKLogout", devSdk::SDKLogout);
		launcher.setExternalInterface("SDKPay", devSdk::SDKPay);
		launcher.setExternalInterface("SDKUploadRoleInfo", devSdk::SDKUploadRoleInfo);
		launcher.setExternalInterface("SDKCommonHandle", devSdk::SDKCommonHandle);
		launcher.setExternalInterface("SDKExitGameDlg", message -> devSdk.SDKExitGameDlg());
		launcher.setExternalInterface("@onState", this::onEngineState);

		launcher.initialize(GAME_URL);
		setContentView(launcher.getRootFrameLayout());
		showLoadingView();
	}

	private void showLoadingView()
	{
		QkGameViewLoadingBinding binding = QkGameViewLoadingBinding.inflate(getLayoutInflater());
		loadingDialog = new Dialog(this, R.style.qk_game_style_loading);
		loadingDialog.setContentView(binding.getRoot());
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		((AnimationDrawable) binding.qkImgLoading.getDrawable()).start();
	}

	/**
	 * The engine's state report; the loading view goes once the game runs.
	 */
	private void onEngineState(String message)
	{
		try
		{
			if ("running".equals(new JSONObject(message).optString("state")))
				loadingDialog.dismiss();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		devSdk.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		devSdk.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		devSdk.onDestroy();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		devSdk.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		devSdk.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		devSdk.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		devSdk.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		devSdk.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		devSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Only DevSdk decides; it leaves the back key without effect.
	 */
	@Override
	public void onBackPressed()
	{
		devSdk.onBackPressed();
	}
}
