/*
 * Stand-in for a QuickSDK notifier (the channel service is not served here).
 */
package com.quicksdk.notifier;

public interface LogoutNotifier
{
	void onSuccess();
	void onFailed(String message, String trace);
}
