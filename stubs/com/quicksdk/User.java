/*
 * Stand-in for QuickSDK's User (the channel's sign-in service is not served here): login signs in a
 * guest that it makes, logout succeeds, both through the notifiers that QuickSDK keeps; the reported
 * role is kept and logged.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User
{
	private static final String TAG = "QuickSDK";
	private static final User instance = new User();

	private GameRoleInfo gameRoleInfo;
	private boolean createRole;

	public static User getInstance() { return instance; }

	public void login(Activity activity)
	{
		UserInfo guest = new UserInfo("guest-" + UUID.randomUUID(), UUID.randomUUID().toString());
		Log.i(TAG, "login " + guest.getUID());
		QuickSDK.getInstance().getLoginNotifier().onSuccess(guest);
	}

	public void logout(Activity activity)
	{
		Log.i(TAG, "logout");
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean createRole)
	{
		Log.i(TAG, "setGameRoleInfo " + gameRoleInfo.getGameRoleName() + " create " + createRole);
		this.gameRoleInfo = gameRoleInfo;
		this.createRole = createRole;
	}

	public GameRoleInfo getGameRoleInfo() { return gameRoleInfo; }
	public boolean isCreateRole() { return createRole; }
}
