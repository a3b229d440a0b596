/*
 * Stand-in for QuickSDK's Application class (QuickSDK, the channel's sign-in and billing service, is
 * not served here). The real one prepares the channel SDK; the stand-in needs nothing prepared.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application
{
}
