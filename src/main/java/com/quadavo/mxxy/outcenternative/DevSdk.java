/*
 * Bridges a game's JavaScript side, running in an Egret native launcher, to the QuickSDK channel
 * SDK. JS requests arrive as JSON strings in the SDK* methods, which parse them into QuickSDK
 * entities and call User, Payment or Sdk. Results come back asynchronously through the notifiers
 * registered in onCreate and are sent to JS with callExternalInterface under names such as
 * onLoginComplet, onLogoutComplete and onPayComplete. The static launcher must be set through
 * initNativeLauncher before any callback fires, and onCreate must run first so the notifiers
 * exist. The isSwitch flag, shared by SDKLogin, SDKLogout and the notifiers, stops a new login
 * after an account switch has already reported one.
 */
package com.quadavo.mxxy.outcenternative;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.lqhybase.sdklib.BaseSdk;
import com.lqhybase.sdklib.PlatformUtil;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.wkxxz01z.lk.guopan.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class DevSdk extends BaseSdk
{
	private static final String TAG = "DevSdk";

	/**
	 * Static, so every DevSdk instance and every notifier callback shares it, and every message to
	 * JS dereferences it.
	 */
	private static EgretNativeAndroid launcher;
	/**
	 * Set to true only by a successful account switch. It is cleared by login success, SDKLogout,
	 * logout success and exit success.
	 */
	private boolean isSwitch = false;

	public DevSdk(Activity activity)
	{
		// The app_name id comes from the imported com.wkxxz01z.lk.guopan R class, not the
		// outcenter one.
		super(activity, R.string.app_name);
	}

	/**
	 * 设置用于向js回调的Egret启动器
	 * @param launcher
	 */
	public static void initNativeLauncher(EgretNativeAndroid launcher)
	{
		// Must be called before any SDK* method or notifier sends a message to JS.
		DevSdk.launcher = launcher;
	}

	/**
	 * 向js传输信息
	 * @param message
	 */
	private static void callLauncherExternalInterface(String message)
	{
		launcher.callExternalInterface("callJS", message);
	}

	/**
	 * 向js传输信息
	 * @param method
	 * @param message
	 */
	static void callLauncherSpecificInterface(String method, String message)
	{
		// The method argument names the JS handler, for example onPayComplete, and message is
		// passed through unchanged.
		launcher.callExternalInterface(method, message);
	}

	/**
	 * 初始化sdk
	 */
	@Override
	public void SDKInit()
	{
		Log.i(TAG, "----SDKInit-------");
		String debug = "";
		try
		{
			// Reports completion to JS right away with code 0. It does not wait for QuickSDK's
			// InitNotifier, whose callbacks only log.
			JSONObject debugJs = new JSONObject();
			debugJs.put("message", "InitSuccess");
			debugJs.put("code", 0);
			debug = debugJs.toString();
		}catch(JSONException e){
			e.printStackTrace();
			// On a JSON error nothing is sent, so JS never receives onInitializeComplete.
			return;
		}
		callLauncherSpecificInterface("onInitializeComplete", debug);
	}

	/**
	 * 发送SDKInfo
	 */
	@Override
	public void SDKInfo(String debugJson)
	{
		Log.i(TAG, "----SDKInfo-------" + debugJson);
		String debug = "";
		try
		{
			// Builds one flat object from PlatformUtil device values and GetPropertieStr settings
			// and sends it as onSdkInfoComplete. The incoming debugJson is only logged.
			JSONObject debugJs = new JSONObject();
			debugJs.put("type", "SDKInfo");
			debugJs.put("code", 0);
			debugJs.put("SYSTEM_TYPE", "android");
			debugJs.put("DEVICE_MODEL", Build.MODEL);
			debugJs.put("DEVICE_ID", PlatformUtil.GetDeviceId());
			debugJs.put("DEVICE_IMSI", PlatformUtil.GetImsi());
			debugJs.put("MAC_ADDRESS", PlatformUtil.GetMacAddress());
			debugJs.put("APP_VERSION", GetPropertieStr("APP_VERSION"));
			debugJs.put("APP_NAME", GetPropertieStr("APP_NAME"));
			debugJs.put("PACKAGE_NAME", GetPropertieStr("PACKAGE_NAME"));
			debugJs.put("DEV_APP_ID", GetPropertieStr("DEV_APP_ID"));
			debugJs.put("DEV_APP_KEY", GetPropertieStr("DEV_APP_KEY"));
			debugJs.put("DEV_CHANNEL_ID", GetPropertieStr("DEV_CHANNEL_ID"));
			debugJs.put("DEV_SDK_VERSION", GetPropertieStr("DEV_SDK_VERSION"));
			debugJs.put("DEV_SDK_TYPE", GetPropertieStr("DEV_SDK_TYPE"));
			debugJs.put("DEV_SDK_NAME", GetPropertieStr("DEV_SDK_NAME"));
			debug = debugJs.toString();
		}catch(JSONException e){
			e.printStackTrace();
			return;
		}
		callLauncherSpecificInterface("onSdkInfoComplete", debug);
	}

	@Override
	public void SDKLogin( String debugJson ) {
	    Log.i( TAG, "----SDKLogin-------" + debugJson );

        // Skipped while isSwitch is true, because the switch callback has already sent
        // onLoginComplet for the new account.
        if(!isSwitch)
            User.getInstance().login(GetActivity());
    }

	/**
	 * 注销登录
	 */
	@Override
	public void SDKLogout(String debugJson)
	{
		Log.i(TAG, "----SDKLogout-------" + debugJson);
        User.getInstance().logout(GetActivity());
        // Clears isSwitch and tells JS straight away without waiting for LogoutNotifier. If that
        // notifier then succeeds, JS gets onLogoutComplete a second time.
        isSwitch = false;
		// logout 结果回调
		callLauncherSpecificInterface("onLogoutComplete", "");
	}

	/**
	 * 发送游戏支付信息
	 * @param debugJson {
	 *                  "serverId":"1",             //服务器id
	 *                  "vipLevel":"1",             //vip等级
	 *                  "roleCreateTime":"1",       //角色创建时间
	 *                  "productName":"钻石",       //商品名字
	 *                  "productId":"1111",         //商品id
	 *                  "cpOrderId":"121212",       //cp系统订单号
	 *                  "productDesc":"商品描述",   // 商品描述
	 *                  "productPrice":"100",      //道具价格
	 *                  "productNumber":"100",      // 每次购买的道具数量
	 *                  "extra":"透传参数",          //透传参数
	 *                  "roleName":"测试专用",      //角色名称
	 *                  "roleId":"1",               //角色 id
	 *                  "roleLevel":"1",            //角色等级
	 *                  "serverName":"测试服1",     //服务器名称
	 *                  }
	 */
	@Override
	public void SDKPay( String debugJson ) {
		Log.i( TAG, "----DevSdk.SDKPay-------" + debugJson );

		final Activity activity = GetActivity();
		try{
			// Every key read below is required. A missing or mistyped key throws JSONException,
			// and the catch then drops the payment without telling JS.
			JSONObject debugJs = new JSONObject(debugJson);
			int serverId = debugJs.getInt("serverId");
			int vipLevel = debugJs.getInt("vipLevel");
			// The value is discarded. The call only makes a missing or non-numeric roleCreateTime
			// abort the payment, and the role info below gets a fixed "1" instead.
			debugJs.getInt("roleCreateTime");
			String productName = debugJs.getString("productName");
			String productId = debugJs.getString("productId");
			String cpOrderId = debugJs.getString("cpOrderId");
			String productDesc = debugJs.getString("productDesc");
            // Read as a string and parsed, so "100" becomes 100.0 and "6.5" 6.5, used as both
            // amount and price. A non-numeric value throws NumberFormatException, which the catch
            // below handles like a JSONException.
            double productPrice = Double.parseDouble(debugJs.getString("productPrice"));
			String productNumber = debugJs.getString("productNumber");
			String extra = debugJs.getString("extra");
			String roleName = debugJs.getString("roleName");
			// Must be numeric in the JSON. It is turned back into a string by the "" + roleId
			// below.
			int roleId = debugJs.getInt("roleId");
			String roleLevel = debugJs.getString("roleLevel");
			String serverName = debugJs.getString("serverName");

			// Create time, balance and party name are fixed as "1", "1" and "default" rather than
			// taken from the JSON.
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			gameRoleInfo.setServerID(""+serverId);
			gameRoleInfo.setServerName("" + serverName);
			gameRoleInfo.setGameRoleName("" + roleName);
			gameRoleInfo.setGameRoleID("" + roleId);
			gameRoleInfo.setRoleCreateTime("1");
			gameRoleInfo.setGameUserLevel("" + roleLevel);
			gameRoleInfo.setVipLevel("" + vipLevel);
			gameRoleInfo.setGameBalance("1");
			gameRoleInfo.setPartyName("default");

			OrderInfo orderInfo = new OrderInfo();
			orderInfo.setCpOrderID(cpOrderId);
			orderInfo.setGoodsName(productName);
			// productNumber "100" gives a count of 100. A non-numeric value throws
			// NumberFormatException, and the payment is dropped as for a missing key.
			orderInfo.setCount(Integer.parseInt(productNumber));
            orderInfo.setAmount(productPrice);
			orderInfo.setGoodsID(productId);
			// A null or empty description falls back to the product name. For example, productDesc
			// "" with productName "钻石" sends "钻石".
			if( productDesc!=null && productDesc.length()!=0 )
				orderInfo.setGoodsDesc( productDesc );
			else{
				orderInfo.setGoodsDesc( productName );
			}

            orderInfo.setPrice(productPrice);
			orderInfo.setExtrasParams(extra);

			// The outcome arrives later through the PayNotifier registered in onCreate.
			Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);

		}catch(JSONException | NumberFormatException e){
			e.printStackTrace();
			return;
		}
	}

	/**
	 * 上报玩家信息
	 * @param debugJson 角色信息json，funcName为create时表示创建角色
	 */
	@Override
	public void SDKUploadRoleInfo(String debugJson)
	{
		Log.i(TAG, "----SDKUploadRoleInfo-------" + debugJson);
		String func;
		long roleCreateTime;
		int roleId;
		int roleLevel;
		String roleName;
		int serverId;
		String serverName;
		int guildID;
		int vipLevel;
		String guildName;
		int professionId;
		String profession;
		int rolePower;
		try{
			// All fields except gameRolePower are required. If any is missing, the method returns
			// without reporting anything to the SDK.
			JSONObject debugJs = new JSONObject(debugJson);
			func = debugJs.getString("funcName");
			// Read through getInt and then widened to long.
			roleCreateTime = debugJs.getInt("roleCreateTime");
			roleId = debugJs.getInt("roleId");
			roleLevel = debugJs.getInt("roleLevel");
			roleName = debugJs.getString("roleName");
			serverId = debugJs.getInt("serverId");
			serverName = debugJs.getString("serverName");
			guildID = debugJs.getInt("guildID");
			vipLevel = debugJs.getInt("vipLevel");
			guildName = debugJs.getString("guildName");
			professionId = debugJs.getInt("professionId");
			profession = debugJs.getString("profession");
			// Optional and defaults to 0.
			rolePower = debugJs.optInt("gameRolePower", 0);
		}catch(JSONException e){
			e.printStackTrace();
			return;
		}
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(""+serverId);
		gameRoleInfo.setServerName("" + serverName);
		gameRoleInfo.setGameRoleName("" + roleName);
		gameRoleInfo.setGameRoleID("" + roleId);
		gameRoleInfo.setGameBalance("1");
		gameRoleInfo.setVipLevel("" + vipLevel);
		gameRoleInfo.setGameUserLevel("" + roleLevel);
		gameRoleInfo.setPartyName(guildName);
		gameRoleInfo.setRoleCreateTime("" + roleCreateTime);
		gameRoleInfo.setPartyId("" + guildID);
		gameRoleInfo.setGameRoleGender("default");
		gameRoleInfo.setGameRolePower(String.valueOf(rolePower));
		gameRoleInfo.setPartyRoleId("1");
		gameRoleInfo.setPartyRoleName("" + roleName);
		gameRoleInfo.setProfessionId(String.valueOf(professionId));
		gameRoleInfo.setProfession(profession);
		gameRoleInfo.setFriendlist("无");

		// Only funcName "create" passes true, and any other funcName is reported as an ordinary
		// update.
		if("create".equals(func)){
			//当游戏角色创建完成时
			User.getInstance().setGameRoleInfo(GetActivity(),gameRoleInfo,true);
		}else{
			//其他角色信息上报
			User.getInstance().setGameRoleInfo(GetActivity(),gameRoleInfo,false);
		}
	}

	@Override
	public void SDKCommonHandle(String debugJson)
	{
		Log.i(TAG, "----SDKCommonHandle-------" + debugJson);
	}

	/**
	 * 退出游戏
	 */
	@Override
	public void SDKExitGameDlg() {
		Log.i(TAG, "----SDKExitGameDlg-------");
        // When the channel supplies its own exit dialog, exit is delegated to it, and its result
        // comes back through ExitNotifier.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(GetActivity());
        } else {
            // 渠道不提供退出框时，使用自己的对话框进行退出询问
            new AlertDialog.Builder(GetActivity()).setTitle("退出").setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GetActivity().finish();
                            // Confirming finishes the activity and then ends the process. The
                            // negative button has a null listener, so it only dismisses the
                            // dialog.
                            System.exit(0);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

	private String getAppIDFromMetaData(Context context){
		try{
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getString("app_id");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCreate()
	{
		Log.i(TAG, "----DevSdk.onCreate-------");
		super.onCreate();

		// These notifiers must be registered before SDKLogin or SDKPay is called, or their results
		// have no handler here.
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess(){
                // The init result is only logged. JS already got onInitializeComplete from SDKInit
                // either way.
                Log.i(TAG, "初始化成功");
            }
            @Override
            public void onFailed(String s, String s1) {
                Log.i(TAG, "初始化失败");
            }
        });

		QuickSDK.getInstance().setLoginNotifier( new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
                // Clearing the flag lets later SDKLogin calls reach User.login again.
                isSwitch = false;
				Log.i(TAG, "登录");
				String debug = "";
				try{
					JSONObject debugJs = new JSONObject();
					// userId and uid both carry the same UID, and user_token carries the session
					// token.
					debugJs.put("userId", userInfo.getUID());
					debugJs.put("uid", userInfo.getUID());
					debugJs.put("code", 0);
					debugJs.put("message", "LoginSuccess");
					debugJs.put("user_token", userInfo.getToken());
					debug = debugJs.toString();
				}catch(JSONException e){
					e.printStackTrace();
					return;
				}

				//登录成功后将用户信息通知js
				callLauncherSpecificInterface("onLoginComplet", debug);
			}



			@Override
			public void onFailed(String s, String s1) {
				// Failure and cancel are both reported as onLogoutComplete with an empty message,
				// so JS gets a single "not logged in" signal.
				Log.i(TAG, "登录失败:" + s);
				callLauncherSpecificInterface("onLogoutComplete", "");
			}

			@Override
			public void onCancel() {
				Log.i(TAG, "取消登录");
				callLauncherSpecificInterface("onLogoutComplete", "");
			}
		});
		//注销监听
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
                isSwitch = false;
                callLauncherSpecificInterface("onLogoutComplete", "");
			}
			@Override
			public void onFailed(String s, String s1) {

			}
		});

		//切换监听
		QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				Log.i(TAG, "切换账号");
                // Set before notifying JS, so a SDKLogin triggered by these messages is skipped.
                isSwitch = true;
				// JS first sees a logout for the old account and then onLoginComplet for the new
				// one, with the same payload shape as a normal login.
				callLauncherSpecificInterface("onLogoutComplete", "");

				String debug = "";
				try{
					JSONObject debugJs = new JSONObject();
					debugJs.put("userId", userInfo.getUID());
					debugJs.put("code", 0);
					debugJs.put("message", "LoginSuccess");
					debugJs.put("uid", userInfo.getUID());
					debugJs.put("user_token", userInfo.getToken());
					debug = debugJs.toString();
				}catch(JSONException e){
					e.printStackTrace();
					return;
				}

				callLauncherSpecificInterface("onLoginComplet", debug);
			}

            @Override
            public void onCancel(){

            }

            @Override
            public void onFailed(String s, String s1) {
                Log.i(TAG, "切换账号失败");
              // A failed switch is reported as a logout.
              callLauncherSpecificInterface("onLogoutComplete", "");
            }
        });

		//支付监听
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String s, String s1, String s2) {
				// Pay results are plain status strings, not JSON. The notifier arguments are only
				// logged, and only on failure or cancel.
				callLauncherSpecificInterface("onPayComplete", "成功");
			}

			@Override
			public void onFailed(String s, String s1, String s2) {
				Log.d(TAG, "pay, onFailed = "+s);
				callLauncherSpecificInterface("onPayComplete", "支付失败");
			}

			@Override
			public void onCancel(String s) {
				Log.d(TAG, "pay, onCancel = "+s);
				callLauncherSpecificInterface("onPayComplete", "支付取消");
			}
		});
		//退出监听
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "注销成功");
                // Exit success clears the flag and reports a logout to JS.
                isSwitch = false;
				callLauncherSpecificInterface("onLogoutComplete","");
			}

			@Override
			public void onFailed(String s, String s1) {

			}

		});
	}

	@Override
	public void onStart()
	{
		Log.i(TAG, "----DevSdk.onStart-------");
		super.onStart();
		// Each lifecycle hook calls the base class first and then forwards the same event to Sdk.
		Sdk.getInstance().onStart(GetActivity());
	}

	@Override
	public void onStop()
	{
		Log.i(TAG, "----DevSdk.onStop-------");
		super.onStop();
		Sdk.getInstance().onStop(GetActivity());
	}
	
	@Override
	public void onDestroy()
	{
		Log.i(TAG, "----DevSdk.onDestroy-------");
		super.onDestroy();
		Sdk.getInstance().onDestroy(GetActivity());
	}
	
	@Override
	public void onRestart()
	{
		Log.i(TAG, "----DevSdk.onRestart-------");
		super.onRestart();
		Sdk.getInstance().onRestart(GetActivity());
	}
	
	@Override
	public void onResume()
	{
		Log.i(TAG, "----DevSdk.onResume-------");
		super.onResume();
		Sdk.getInstance().onResume(GetActivity());
	}
	
	@Override
	public void onPause()
	{
		Log.i(TAG, "----DevSdk.onPause-------");
		super.onPause();
		Sdk.getInstance().onPause(GetActivity());
	}
	
	@Override
	public void onNewIntent(Intent intent) 
	{
		Log.i(TAG, "----DevSdk.onNewIntent-------");
		super.onNewIntent(intent);
		// Only the intent is forwarded, not the activity.
		Sdk.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		Log.i(TAG, "----DevSdk.onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
		super.onActivityResult(requestCode, resultCode, intent);
		Sdk.getInstance().onActivityResult(GetActivity(), requestCode, resultCode, intent);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// Handled by the base class only and not forwarded to Sdk.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * The empty body means the back key does nothing and the base class is not called.
	 */
	@Override
	public void onBackPressed()
	{
	}
}
