/*
 * Runs the sample launcher's whole flow in one test. The account is registered first.
 * MainActivity's setup initialises the SDK and starts the login screen, where the test types
 * credentials and waits for the screen to finish. The test then reads the launcher's status line
 * and presses its two buttons, checking the intent each one starts, while println lines report
 * progress on the console.
 */
package com.vellezo.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.game.issue.SdkTestBase;
import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXSystem;
import com.evtenix.game.issue.ui.YXLoginActivity;
import com.evtenix.game.issue.ui.YXRechargeMainActivity;
import com.evtenix.game.issue.util.YXDefine;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's start as README runs it: the launcher inits the SDK and opens the login screen;
 * a player logs in there; the launcher shows the openid and offers pay and account switch.
 */
public class StartTest extends SdkTestBase {

	@Test
	public void start() {
		// setAppInfo gives YXServiceMgmt the app id and key that its signed register request
		// needs, before MainActivity exists.
		YXSystem.setAppInfo(app, APP_ID, APP_KEY);
		assertEquals(0, new YXServiceMgmt().register(app, "runner1", "secret1"));

		// setup runs the launcher's lifecycle, during which it initialises the SDK, which sets
		// sProduct, and starts the login screen.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity game = controller.get();
		assertEquals("10001", YXDefine.sProduct);
		Intent login = nextStartedActivity();
		assertEquals(YXLoginActivity.class.getName(), login.getComponent().getClassName());
		System.out.println("start: SDK initialised for channel " + YXDefine.sProduct + ", login screen open");

		ActivityController<YXLoginActivity> screen = start(YXLoginActivity.class, login);
		type(screen.get(), "yx_login_name", "runner1");
		type(screen.get(), "yx_login_pwd", "secret1");
		view(screen.get(), "yx_btn_login").performClick();
		// Login is asynchronous, and the screen finishes itself only once the service has
		// answered.
		waitUntil(() -> screen.get().isFinishing());
		screen.pause().stop().destroy();
		// The launcher's views are found by position: the status text, then the pay button, then
		// the switch button. Reordering its layout breaks these casts.
		LinearLayout layout = (LinearLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		String status = ((TextView) layout.getChildAt(0)).getText().toString();
		assertEquals("openid: " + YXSystem.getOpenId(app), status);
		System.out.println("start: runner1 logged in, the game shows \"" + status + "\"");

		Button pay = (Button) layout.getChildAt(1);
		pay.performClick();
		assertEquals(YXRechargeMainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		// Pressing pay sets an order id that starts with run.
		assertTrue(YXDefine.sOrderId.startsWith("run"));
		Button change = (Button) layout.getChildAt(2);
		change.performClick();
		// The switch button reopens login with the current uid passed in EXTRA_NAME_UID.
		assertEquals("runner1", nextStartedActivity().getStringExtra(YXLoginActivity.EXTRA_NAME_UID));
		System.out.println("start: 充值 opens the recharge centre, 切换账号 the login screen");
		// the game exits after the helper has closed itself
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		controller.pause().stop().destroy();
	}
}
