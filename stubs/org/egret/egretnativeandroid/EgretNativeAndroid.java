/*
 * Stand-in for the Egret native launcher, the engine that runs the game's JavaScript (not served
 * here). It runs no JavaScript: it keeps, in order, what native sends to JS and logs it, and hands a
 * call from the game's side to the interface registered under that name, so that a run or a test can
 * play the game's side (including the engine's "@onState" report).
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid
{
	private static final String TAG = "EgretNativeAndroid";

	/** A native function that the game's JavaScript can call by name. */
	public interface ExternalInterface
	{
		void callback(String message);
	}

	private final FrameLayout rootFrameLayout;
	private final Map<String, ExternalInterface> interfaces = new HashMap<>();
	/** What native sent to JS, in order, each as "name message". */
	private final List<String> sentToJs = new ArrayList<>();

	public EgretNativeAndroid(Context context)
	{
		rootFrameLayout = new FrameLayout(context);
	}

	public boolean initialize(String gameUrl)
	{
		Log.i(TAG, "initialize " + gameUrl);
		return true;
	}

	public FrameLayout getRootFrameLayout() { return rootFrameLayout; }

	public void setExternalInterface(String name, ExternalInterface callback)
	{
		interfaces.put(name, callback);
	}

	public void callExternalInterface(String name, String message)
	{
		Log.i(TAG, "to JS " + name + " " + message);
		sentToJs.add(name + " " + message);
	}

	/** The game's side calls native: the message goes to the interface registered under that name. */
	public void callFromJs(String name, String message)
	{
		interfaces.get(name).callback(message);
	}

	public List<String> getSentToJs() { return sentToJs; }
}
