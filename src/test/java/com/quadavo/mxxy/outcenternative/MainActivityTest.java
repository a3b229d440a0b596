/*
 * Tests for MainActivity under Robolectric. Each test gets a fully started activity, plays the
 * game's side by calling a registered interface name with a message, and checks the messages that
 * native sent back to JS, in order. QuickSDK, User and Payment are each a single static instance,
 * so whatever a test changes on them stays set for the tests after it. Notifier results are fired
 * directly on QuickSDK's notifiers to check how each one reaches JS.
 */
package com.quadavo.mxxy.outcenternative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadavo.mxxy.outcenter.R;
import com.quadavo.mxxy.outcenter.databinding.QkGameViewLoadingBinding;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the app as Android does and plays the game's side through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Pay request with every value sent as a string. Tests make variants by text replacement: the
	 * quoted "100" occurs only as productPrice, and productDesc is empty so that the fallback to
	 * productName can be checked.
	 */
	private static final String ORDER = "{\"serverId\":\"1\",\"vipLevel\":\"2\",\"roleCreateTime\":\"1\",\"productName\":\"钻石\","
			+ "\"productId\":\"1111\",\"cpOrderId\":\"121212\",\"productDesc\":\"\",\"productPrice\":\"100\",\"productNumber\":\"10\","
			+ "\"extra\":\"x\",\"roleName\":\"r\",\"roleId\":\"1\",\"roleLevel\":\"1\",\"serverName\":\"s\"}";
	/**
	 * Role report with numbers sent as JSON numbers. Replacing profession" with job" renames only
	 * the profession key, because professionId is followed by Id and not by a quote.
	 */
	private static final String ROLE = "{\"funcName\":\"create\",\"roleCreateTime\":1,\"roleId\":7,\"roleLevel\":3,\"roleName\":\"hero\","
			+ "\"serverId\":1,\"serverName\":\"s1\",\"guildID\":0,\"vipLevel\":0,\"guildName\":\"g\",\"professionId\":2,\"profession\":\"mage\"}";

	/**
	 * Kept so that the lifecycle test can step the same activity through later lifecycle events.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private List<String> sentToJs;

	@Before
	public void start()
	{
		// setup() runs create, start, resume and visible, so SDK init and its log have already
		// happened before any test body runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// This is the launcher's own list and not a copy, so later sends show up here without
		// fetching it again.
		sentToJs = activity.launcher.getSentToJs();
	}

	/**
	 * Runs the interface that MainActivity registered under this name. A name that was never
	 * registered gives null from the map, so the call fails with a NullPointerException.
	 */
	private void call(String name, String message)
	{
		activity.launcher.callFromJs(name, message);
	}

	/**
	 * Throws IndexOutOfBoundsException if nothing has been sent yet.
	 */
	private String last()
	{
		return sentToJs.get(sentToJs.size() - 1);
	}

	/**
	 * Messages read as "name payload". For example, "onSdkInfoComplete {...}" skips name.length()
	 * + 1 characters to drop the name and its space. The assertion message shows the actual last
	 * message when the name does not match.
	 */
	private JSONObject lastJson(String name) throws Exception
	{
		assertTrue(last(), last().startsWith(name + " "));
		return new JSONObject(last().substring(name.length() + 1));
	}

	@Test
	public void startShowsEngineViewUnderLoadingDialogUntilGameRuns()
	{
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		// The engine's root layout must be the first child of the content view, under the loading
		// dialog's window.
		assertSame(activity.launcher.getRootFrameLayout(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(ShadowLog.getLogsForTag("DevSdk").stream().anyMatch(log -> log.msg.equals("初始化成功")));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		ImageView image = loading.findViewById(R.id.qk_img_loading);
		assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());
		// Any state other than "running" must leave the loading dialog showing.
		call("@onState", "{\"state\":\"starting\"}");
		assertTrue(loading.isShowing());
		call("@onState", "{\"state\":\"running\"}");
		assertFalse(loading.isShowing());
	}

	@Test
	public void bindWithoutLoadingImageNamesTheMissingId()
	{
		try
		{
			// A layout without the qk_img_loading view must fail to bind. The message names the id
			// in the same package that SDKInfo reports as PACKAGE_NAME.
			QkGameViewLoadingBinding.bind(new LinearLayout(activity));
			fail();
		}
		catch (NullPointerException e)
		{
			assertEquals("Missing required view with ID: com.wkxxz01z.lk.guopan:id/qk_img_loading", e.getMessage());
		}
	}

	@Test
	public void sdkInitReportsSuccess()
	{
		call("SDKInit", "{}");
		// This compares the exact text, so the key order "message" then "code" is part of what is
		// expected.
		assertEquals("onInitializeComplete {\"message\":\"InitSuccess\",\"code\":0}", last());
	}

	@Test
	public void sdkInfoSendsSettingsAndDeviceValues() throws Exception
	{
		// No phone permission is granted yet, so the subscriber id set below must still come out
		// as an empty DEVICE_IMSI.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId("460001234567890");
		call("SDKInfo", "{}");
		JSONObject info = lastJson("onSdkInfoComplete");
		assertEquals("a1b2c3", info.getString("DEVICE_ID"));
		assertEquals(android.os.Build.MODEL, info.getString("DEVICE_MODEL"));
		assertEquals("", info.getString("DEVICE_IMSI"));
		// APP_NAME comes from the string resource passed to BaseSdk. The DEV_* values come from
		// the settings file that BaseSdk loads.
		assertEquals("游戏", info.getString("APP_NAME"));
		assertEquals("com.wkxxz01z.lk.guopan", info.getString("PACKAGE_NAME"));
		assertEquals("10001", info.getString("DEV_APP_ID"));
		assertEquals("dev_app_key", info.getString("DEV_APP_KEY"));
		assertEquals("QuickSDK", info.getString("DEV_SDK_NAME"));

		// The permission is granted only after the first call, which shows that the check is made
		// again on every SDKInfo call.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		call("SDKInfo", "{}");
		assertEquals("460001234567890", lastJson("onSdkInfoComplete").getString("DEVICE_IMSI"));
	}

	@Test
	public void sdkLoginSendsGuestAndFailureOrCancelSendsLogout() throws Exception
	{
		call("SDKLogin", "{}");
		// The key is spelled onLoginComplet, as the code under test sends it.
		JSONObject login = lastJson("onLoginComplet");
		assertFalse(login.getString("uid").isEmpty());
		assertEquals(login.getString("uid"), login.getString("userId"));
		assertFalse(login.getString("user_token").isEmpty());
		assertEquals(0, login.getInt("code"));

		QuickSDK.getInstance().getLoginNotifier().onFailed("network", "");
		// A failure must report a logout with an empty payload. The launcher still joins the name
		// and a space, which gives the trailing space.
		assertEquals("onLogoutComplete ", last());
		int sent = sentToJs.size();
		QuickSDK.getInstance().getLoginNotifier().onCancel();
		// A cancel must add exactly one message.
		assertEquals(sent + 1, sentToJs.size());
		assertEquals("onLogoutComplete ", last());
	}

	@Test
	public void sdkLogoutSendsLogout()
	{
		int sent = sentToJs.size();
		call("SDKLogout", "{}");
		// A single SDKLogout call is expected to send exactly two logout messages.
		assertEquals(List.of("onLogoutComplete ", "onLogoutComplete "), sentToJs.subList(sent, sentToJs.size()));
	}

	@Test
	public void accountSwitchSendsLogoutThenLoginAndSkipsTheNextLogin() throws Exception
	{
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "t2"));
		// A switch must send a logout (the second-last message) and then a login for the new user.
		assertEquals("onLogoutComplete ", sentToJs.get(sentToJs.size() - 2));
		assertEquals("u2", lastJson("onLoginComplet").getString("uid"));
		assertEquals("t2", lastJson("onLoginComplet").getString("user_token"));
		int sent = sentToJs.size();
		call("SDKLogin", "{}");
		// The first SDKLogin after a switch must send nothing.
		assertEquals(sent, sentToJs.size());

		call("SDKLogout", "{}");
		// After a logout, login reports again, so the skip covers only that one call.
		call("SDKLogin", "{}");
		assertTrue(last().startsWith("onLoginComplet "));
		QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("switch", "");
		assertEquals("onLogoutComplete ", last());
	}

	@Test
	public void sdkPayBuildsOrderAndReportsUnpaid()
	{
		call("SDKPay", ORDER);
		assertEquals("onPayComplete 支付失败", last());
		OrderInfo order = Payment.getInstance().getOrderInfo();
		// Count 10 comes from productNumber "10", and price 100.0 from productPrice "100". The
		// empty productDesc falls back to productName.
		assertEquals(10, order.getCount());
		assertEquals(100.0, order.getPrice(), 0);
		assertEquals("钻石", order.getGoodsDesc());
		call("SDKPay", ORDER.replace("\"productDesc\":\"\"", "\"productDesc\":\"desc\""));
		assertEquals("desc", Payment.getInstance().getOrderInfo().getGoodsDesc());
		// A price with a fraction, "6.5", must parse as a double.
		call("SDKPay", ORDER.replace("\"100\"", "\"6.5\""));
		assertEquals(6.5, Payment.getInstance().getOrderInfo().getPrice(), 0);
	}

	@Test
	public void payResultsReachJsAndAnOrderWithoutAKeySendsNothing()
	{
		// Pay results reach JS through the notifier even without an SDKPay call first.
		QuickSDK.getInstance().getPayNotifier().onSuccess("121212", "sdk-order", "x");
		assertEquals("onPayComplete 成功", last());
		QuickSDK.getInstance().getPayNotifier().onCancel("121212");
		assertEquals("onPayComplete 支付取消", last());
		int sent = sentToJs.size();
		call("SDKPay", ORDER.replace("cpOrderId", "orderId"));
		call("SDKPay", ORDER.replace("\"100\"", "\"abc\""));
		// A missing cpOrderId key or a price of "abc" must send nothing, not even the unpaid
		// result.
		assertEquals(sent, sentToJs.size());
	}

	@Test
	public void uploadRoleReportsCreateOrUpdateAndAMissingFieldNothing()
	{
		call("SDKUploadRoleInfo", ROLE);
		// funcName "create" marks role creation, and any other funcName clears the mark.
		assertTrue(User.getInstance().isCreateRole());
		assertEquals("hero", User.getInstance().getGameRoleInfo().getGameRoleName());
		call("SDKUploadRoleInfo", ROLE.replace("create", "levelUp"));
		assertFalse(User.getInstance().isCreateRole());
		GameRoleInfo kept = User.getInstance().getGameRoleInfo();
		call("SDKUploadRoleInfo", ROLE.replace("profession\"", "job\""));
		// A report with a required key missing must leave the previously stored role object in
		// place.
		assertSame(kept, User.getInstance().getGameRoleInfo());
	}

	@Test
	public void exitShowsOwnDialogOrTheChannelExit()
	{
		// The channel exit dialog is off by default, so the activity's own AlertDialog must
		// appear.
		call("SDKExitGameDlg", "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the dismissal run. The negative button must close the dialog
		// and leave the activity running.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// The finally block resets this flag because the QuickSDK instance is static, and a true
		// value would change later tests.
		QuickSDK.getInstance().setShowExitDialog(true);
		try
		{
			call("SDKExitGameDlg", "");
			assertEquals("onLogoutComplete ", last());
			// On the channel path, no new AlertDialog appears and a logout is reported.
			assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		}
		finally
		{
			QuickSDK.getInstance().setShowExitDialog(false);
		}
	}

	@Test
	public void lifecycleReachesQuickSdkAndTheBackKeyKeepsTheGameRunning()
	{
		// Clears the log so that the init log from setup is not counted.
		ShadowLog.clear();
		controller.newIntent(new Intent()).pause().stop().restart().resume();
		activity.onActivityResult(1, 2, null);
		controller.pause().stop().destroy();
		// restart() is expected to log onStart between onRestart and onResume. onActivityResult,
		// called directly with a null intent, logs its two codes.
		assertEquals(List.of("onNewIntent", "onPause", "onStop", "onRestart", "onStart", "onResume", "onActivityResult 1 2", "onPause", "onStop", "onDestroy"),
				ShadowLog.getLogsForTag("QuickSDK").stream().map(log -> log.msg).collect(Collectors.toList()));

		// A fresh activity is needed because the first one was destroyed above.
		MainActivity running = Robolectric.buildActivity(MainActivity.class).setup().get();
		running.onBackPressed();
		assertFalse(running.isFinishing());
	}
}
