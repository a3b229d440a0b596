/*
 * Stand-in for a QuickSDK notifier (the channel service is not served here).
 */
package com.quicksdk.notifier;

public interface PayNotifier
{
	void onSuccess(String cpOrderID, String sdkOrderID, String extrasParams);
	void onFailed(String cpOrderID, String message, String trace);
	void onCancel(String cpOrderID);
}
