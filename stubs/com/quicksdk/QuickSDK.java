/*
 * Stand-in for QuickSDK's entry point (the channel's sign-in and billing service is not served here).
 * It keeps the notifiers that the game registers; the channel's results and its own events, such as an
 * account switch, reach the game through them.
 */
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK
{
	private static final QuickSDK instance = new QuickSDK();

	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;
	/** Whether the channel shows its own exit dialog: a plain setting, false unless changed. */
	private boolean showExitDialog = false;

	public static QuickSDK getInstance() { return instance; }

	public void setInitNotifier(InitNotifier notifier) { initNotifier = notifier; }
	public void setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; }
	public void setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; }
	public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) { switchAccountNotifier = notifier; }
	public void setPayNotifier(PayNotifier notifier) { payNotifier = notifier; }
	public void setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; }

	public InitNotifier getInitNotifier() { return initNotifier; }
	public LoginNotifier getLoginNotifier() { return loginNotifier; }
	public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }
	public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }
	public PayNotifier getPayNotifier() { return payNotifier; }
	public ExitNotifier getExitNotifier() { return exitNotifier; }

	public boolean isShowExitDialog() { return showExitDialog; }
	public void setShowExitDialog(boolean showExitDialog) { this.showExitDialog = showExitDialog; }
}
