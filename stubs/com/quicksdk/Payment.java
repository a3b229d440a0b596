/*
 * Stand-in for QuickSDK's Payment (billing is not served here): it keeps the order and always answers
 * unpaid, through the PayNotifier that QuickSDK keeps.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment
{
	private static final String TAG = "QuickSDK";
	private static final Payment instance = new Payment();

	private OrderInfo orderInfo;

	public static Payment getInstance() { return instance; }

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo)
	{
		Log.i(TAG, "pay " + orderInfo.getCpOrderID() + " unpaid");
		this.orderInfo = orderInfo;
		QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "");
	}

	public OrderInfo getOrderInfo() { return orderInfo; }
}
