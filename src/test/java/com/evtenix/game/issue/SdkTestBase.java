/*
 * Gives each SDK test a known starting point and tools to drive it. setUpSdk resets statics by
 * reflection, removes the SIM, clears sent SMS and starts the service, and stopService ends it
 * after each test. Subclasses act through view, type and click, which find views by resource name
 * as the SDK does. They wait for background threads with waitUntil, which keeps the main looper
 * turning so posted callbacks run.
 */
package com.evtenix.game.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.evtenix.game.issue.api.YXGameManager;
import com.evtenix.game.issue.model.YXSystem;
import com.evtenix.game.issue.model.YXSystemInfo;
import com.evtenix.game.issue.util.YXDefine;
import com.evtenix.game.issue.util.YXPayInfoUtil;
import com.evtenix.game.issue.util.YXUtil;
import com.evtenix.game.issue.view.YXFloatDialog;
import com.tenpay.android.service.TenpayServiceHelper;
import com.vellezo.run.util.MmConstant;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import standin.YXServiceStandIn;

/**
 * Starts the stand-in service on the port the JVM's HTTP proxy names and clears the SDK's
 * process-wide state, which outlives each test in Robolectric's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected static final String APP_ID = MmConstant.appId;
	protected static final String APP_KEY = MmConstant.appKey;

	protected Application app;
	protected YXServiceStandIn service;

	@Before
	public void setUpSdk() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Fields are found by name, so renaming any of these statics in the SDK fails every test
		// at setup with NoSuchFieldException.
		setStatic(YXSystem.class, "sInitFlag", false);
		setStatic(YXSystem.class, "sSystem", new YXSystemInfo());
		setStatic(YXSystem.class, "sAppId", "");
		setStatic(YXSystem.class, "sAppKey", "");
		// initSDK overwrites this value, and YXGameManagerTest checks that it changes, so each
		// test starts from this one.
		setStatic(YXDefine.class, "sProduct", "ugame");
		setStatic(YXGameManager.class, "sInstance", null);
		setStatic(YXPayInfoUtil.class, "sPayList", new ArrayList<>());
		setStatic(YXPayInfoUtil.class, "sActList", new ArrayList<>());
		TenpayServiceHelper.setState(false, false);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Tests start with no SIM; insertSim makes one ready when a test needs it.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// The port comes from the http.proxyPort system property, so the test run must set it.
		service = YXServiceStandIn.start(Integer.getInteger("http.proxyPort"), APP_KEY);
	}

	@After
	public void stopService() {
		service.stop();
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** The SDK's floating helper, null before initSDK and after exitHelper. */
	protected static YXFloatDialog helper() throws Exception {
		Field field = YXGameManager.class.getDeclaredField("mYXFloatDialog");
		field.setAccessible(true);
		return (YXFloatDialog) field.get(YXGameManager.getInstance());
	}

	/** Runs the main looper, advancing its clock, until cond holds; background calls go on meanwhile. */
	protected static void waitUntil(BooleanSupplier cond) {
		waitUntil(cond, Duration.ofMillis(50));
	}

	/** As waitUntil, advancing the main looper's clock by step (zero: not at all) each round. */
	protected static void waitUntil(BooleanSupplier cond, Duration step) {
		// Runs at most 2000 rounds with a 5 ms sleep each. With the default step, the looper clock
		// can move up to 100 s before the condition is declared unreached.
		for (int i = 0; i < 2000 && !cond.getAsBoolean(); i++) {
			// idleFor runs main-thread tasks due within step, so delayed posts fire; the sleep
			// gives background threads real time to post their results.
			shadowOf(Looper.getMainLooper()).idleFor(step);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// Checked once more after the loop, so a condition reached in the last round still passes.
		if (!cond.getAsBoolean()) {
			fail("condition not reached");
		}
	}

	protected static void waitForToast(String text) {
		// Only the latest toast is compared, so a toast replaced by a later one before the check
		// is missed.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the SDK's SMS to the SMS centre and returns its text, which must match pattern. */
	protected static String smsToCentre(String pattern) {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// setUpSdk clears the last sent message, so an SMS from an earlier test cannot satisfy
		// this wait.
		waitUntil(() -> sms.getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
		assertEquals(YXServiceStandIn.SMS_CENTER_NUMBER, sent.getDestinationAddress());
		assertTrue(sent.getText(), sent.getText().matches(pattern));
		return sent.getText();
	}

	/** A SIM that is ready, with the given line number ("" when the carrier gives none). */
	protected void insertSim(String lineNumber) {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		// Fixed values, so SMS texts carrying the subscriber id are predictable; with 46000,
		// YXUtil.getProvidersName returns yd.
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(tm).setSimOperator("46000");
		shadowOf(tm).setLine1Number(lineNumber);
	}

	protected Intent nextStartedActivity() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup();
	}

	@SuppressWarnings("unchecked")
	protected static <V extends View> V view(Activity activity, String idName) {
		// Searches the whole decor view by id name in the app package; the cast is unchecked, so a
		// wrong type fails at the caller.
		return (V) YXUtil.getView(activity, idName, activity.getWindow().getDecorView());
	}

	protected static void type(Activity activity, String idName, String text) {
		((EditText) view(activity, idName)).setText(text);
	}

	protected static void click(Activity activity, String idName) {
		view(activity, idName).performClick();
	}
}
