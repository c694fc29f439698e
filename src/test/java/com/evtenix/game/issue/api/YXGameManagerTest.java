/*
 * Exercises YXGameManager from a bare host activity against the service that SdkTestBase starts.
 * Login tests seed accounts through YXServiceMgmt and then read the next started intent to see
 * whether the login screen opened, or they wait for the openid of a silent token login. Pay tests
 * check which orders are refused and which reach YXRechargeMainActivity with the order copied into
 * YXDefine. The remaining tests time the floating helper and follow the SMS bind path.
 */
package com.evtenix.game.issue.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evtenix.game.issue.SdkTestBase;
import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXSystem;
import com.evtenix.game.issue.ui.YXLoginActivity;
import com.evtenix.game.issue.ui.YXRechargeMainActivity;
import com.evtenix.game.issue.util.YXDefine;
import com.evtenix.game.issue.util.YXUtil;
import com.evtenix.game.issue.view.YXFloatDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The SDK's entry points as a game calls them. */
public class YXGameManagerTest extends SdkTestBase {
	private YXGameManager manager;
	/**
	 * Filled by the login callback; null means no callback came, which several tests assert after
	 * waiting.
	 */
	private final AtomicReference<String> openId = new AtomicReference<>();
	private final AtomicInteger payCalls = new AtomicInteger();
	private Activity game;

	@Before
	public void startGame() {
		manager = YXGameManager.getInstance();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** An account that an earlier session logged in with, so its token is stored and live. */
	private void storedAccount(String uid, String password) {
		// Needed because initSDK has not run yet and setUpSdk cleared the app id and key.
		YXSystem.setAppInfo(app, APP_ID, APP_KEY);
		assertEquals(0, new YXServiceMgmt().register(app, uid, password));
		assertEquals(0, new YXServiceMgmt().accLogin(app, uid, password));
	}

	private void assertLoginScreen(String uid, String password) {
		Intent intent = nextStartedActivity();
		assertEquals(YXLoginActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(uid, intent.getStringExtra(YXLoginActivity.EXTRA_NAME_UID));
		assertEquals(password, intent.getStringExtra(YXLoginActivity.EXTRA_NAME_PSW));
	}

	/** Whether the helper's window is up: the window manager parents the view while it is. */
	private static boolean shown(YXFloatDialog helper) {
		// Idling the main looper first lets queued show or hide work finish before the check.
		shadowOf(Looper.getMainLooper()).idle();
		return helper.getParent() != null;
	}

	@Test
	public void initSdk() throws Exception {
		// Each bad argument fails before anything is stored, as the empty app id read next shows.
		assertFalse(manager.initSDK(null, APP_ID, APP_KEY));
		assertFalse(manager.initSDK(game, "", APP_KEY));
		assertFalse(manager.initSDK(game, APP_ID, ""));
		assertEquals("", YXSystem.getAppId(app));
		assertTrue(manager.initSDK(game, APP_ID, APP_KEY));
		assertEquals(APP_ID, YXSystem.getAppId(app));
		assertEquals(APP_KEY, YXSystem.getAppKey(app));
		assertEquals("10001", YXDefine.sProduct);
		// without the manifest's meta-data there is no channel, and init fails
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
		assertFalse(manager.initSDK(game, APP_ID, APP_KEY));
	}

	@Test
	public void userLoginWithoutStoredAccountOpensLoginScreen() {
		assertTrue(manager.initSDK(game, APP_ID, APP_KEY));
		manager.userLogin(game, openId::set);
		// With nothing stored, the screen opens with empty uid and password extras.
		assertLoginScreen("", "");
	}

	@Test
	public void userLoginWithLiveTokenLogsInBehindTheSwitchDialog() throws Exception {
		storedAccount("runner1", "secret1");
		assertTrue(manager.initSDK(game, APP_ID, APP_KEY));
		manager.userLogin(game, openId::set);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("runner1,", ((TextView) YXUtil.getView(game, "yx_account", dialog.getWindow().getDecorView())).getText().toString());
		// The token login finishes in the background; the wait keeps the looper running until the
		// callback fires.
		waitUntil(() -> openId.get() != null);
		assertEquals(YXSystem.getOpenId(app), openId.get());
		assertFalse(dialog.isShowing());
		assertTrue(shown(helper()));
		assertNull(nextStartedActivity());
	}

	@Test
	public void refusedTokenFallsBackToPasswordThenLoginScreen() {
		storedAccount("runner1", "secret1");
		// The service does not know this token, but it is locally valid for another minute, so
		// userLogin tries it first and must fall back to the saved password.
		YXSystem.setToken(app, "stale", System.currentTimeMillis() + 60_000);
		assertTrue(manager.initSDK(game, APP_ID, APP_KEY));
		manager.userLogin(game, openId::set);
		waitUntil(() -> openId.get() != null);
		assertEquals(YXSystem.getOpenId(app), openId.get());

		openId.set(null);
		YXSystem.setToken(app, "stale", System.currentTimeMillis() + 60_000);
		// Now the saved password is wrong as well, so both attempts fail. The screen then opens
		// prefilled with what was saved, and the callback stays silent.
		YXSystem.saveAccount(app, "runner1", "forgotten");
		manager.userLogin(game, openId::set);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertLoginScreen("runner1", "forgotten");
		assertNull(openId.get());
	}

	@Test
	public void userChangeClearsTokenAndPrefillsLoginScreen() {
		storedAccount("runner1", "secret1");
		assertTrue(manager.initSDK(game, APP_ID, APP_KEY));
		manager.userChange(game, openId::set);
		// A validity of 0 and an empty token show that userChange cleared the token, while the
		// screen still carries the saved account.
		assertEquals(0, YXSystem.getTokenValid(app));
		assertEquals("", YXSystem.getToken(app));
		assertLoginScreen("runner1", "secret1");
	}

	@Test
	public void clearUserMakesNextLoginShowTheScreen() {
		storedAccount("runner1", "secret1");
		assertTrue(manager.initSDK(game, APP_ID, APP_KEY));
		manager.clearUser(game);
		manager.userLogin(game, openId::set);
		assertLoginScreen("runner1", "secret1");
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void startPayGame() {
		YXPayCallback callback = payCalls::incrementAndGet;
		// An empty order id is refused at once: the callback fires and no screen starts.
		manager.startPayGame(game, "跑者", 50, "金币", 100, "", "p", "n", "t", "", "", "", callback);
		assertEquals(1, payCalls.get());
		assertNull(nextStartedActivity());

		// An exchange rate of 0 is refused silently: no screen starts, and the final count of 1
		// shows the callback did not fire.
		manager.startPayGame(game, "跑者", 50, "金币", 0, "o1", "p", "n", "t", "", "", "", callback);
		assertNull(nextStartedActivity());

		// A negative amount is not refused: the screen opens with sMoney set to 10, the rate kept
		// as given and the goods flag cleared.
		manager.startPayGame(game, "跑者", -5, "金币", 100, "o2", "p", "n", "t", "e1", "", "", callback);
		assertEquals(YXRechargeMainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		assertEquals(10, YXDefine.sMoney);
		assertEquals("o2", YXDefine.sOrderId);
		assertEquals(100, YXDefine.sExchangeRate, 0);
		assertEquals("e1", YXDefine.sExt1);
		assertFalse(YXDefine.sIsPayGoods);
		assertEquals(1, payCalls.get());
	}

	@Test
	public void startPayGoods() {
		YXPayCallback callback = payCalls::incrementAndGet;
		// A goods price of 0 is refused with an immediate callback.
		manager.startPayGoods(game, "跑者", 0, "翅膀", "o1", "p", "n", "t", "", "", "", callback);
		assertEquals(1, payCalls.get());
		assertNull(nextStartedActivity());

		manager.startPayGoods(game, "跑者", 6, "翅膀", "o2", "p", "n", "t", "", "", "", callback);
		assertEquals(YXRechargeMainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		// Goods orders set the goods flag, name and price, with the exchange rate fixed at 1.
		assertTrue(YXDefine.sIsPayGoods);
		assertEquals("翅膀", YXDefine.sGoodsName);
		assertEquals(6, YXDefine.sMoney);
		assertEquals(1, YXDefine.sExchangeRate, 0);
	}

	@Test
	public void helperGreetsAndClosesItself() throws Exception {
		// Before initSDK there is no helper, so this call must do nothing.
		manager.showHelper();
		storedAccount("runner1", "secret1");
		assertTrue(manager.initSDK(game, APP_ID, APP_KEY));
		YXFloatDialog helper = helper();
		manager.showHelper();
		assertTrue(shown(helper));
		assertEquals("runner1,欢迎回来！", ((TextView) YXUtil.getView(game, "txt_welcome", helper)).getText().toString());
		// The helper is still up at 1.4 s and gone by 1.6 s, so it closes itself between those
		// times after showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertTrue(shown(helper));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(shown(helper));
		// hiding a helper that closed itself is no error
		manager.hideHelper();

		manager.showHelper();
		manager.hideHelper();
		assertFalse(shown(helper));
		manager.showHelper();
		manager.exitHelper();
		assertFalse(shown(helper));
		// exitHelper also drops the manager's reference, not only the window.
		assertNull(helper());
		// after exitHelper, show and hide do nothing until initSDK runs again
		manager.showHelper();
		manager.hideHelper();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	@Test
	public void switchButtonStartsUserChange() {
		storedAccount("runner1", "secret1");
		assertTrue(manager.initSDK(game, APP_ID, APP_KEY));
		manager.userLogin(game, openId::set);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Pressed before the background token login returns, so the switch cuts that login short.
		YXUtil.getView(game, "yx_switch_account", dialog.getWindow().getDecorView()).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, YXSystem.getTokenValid(app));
		assertLoginScreen("runner1", "secret1");
		// the token login that was under way reports nothing once the player switched
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		waitUntil(() -> true);
		assertNull(openId.get());
	}

	@Test
	public void switchDialogNamesTheAccountLoggedInSinceInit() {
		assertTrue(manager.initSDK(game, APP_ID, APP_KEY));
		assertEquals(0, new YXServiceMgmt().register(app, "runner1", "secret1"));
		manager.userLogin(game, openId::set);
		// The first userLogin opens the login screen; its intent is then run as a real activity
		// and submitted.
		ActivityController<YXLoginActivity> screen = start(YXLoginActivity.class, nextStartedActivity());
		click(screen.get(), "yx_btn_login");
		waitUntil(() -> screen.get().isFinishing());
		// Taking the screen through pause, stop and destroy lets its closing work run before the
		// second userLogin.
		screen.pause().stop().destroy();
		manager.userLogin(game, openId::set);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("runner1,", ((TextView) YXUtil.getView(game, "yx_account", dialog.getWindow().getDecorView())).getText().toString());
		// the token login ends here, not in a later test, where its result would reach a stale dialog
		waitUntil(() -> !dialog.isShowing());
	}

	@Test
	public void smsCenterPhoneBindsByUplinkSms() {
		// A ready SIM without a line number, so the phone can only be bound through the uplink SMS
		// path.
		insertSim("");
		YXSystem.setAppInfo(app, APP_ID, APP_KEY);
		// b42 is passed here and to getSmsCenterPhone, and the SMS pattern below expects it in the
		// third field.
		assertEquals(0, new YXServiceMgmt().registerByUserName(app, "", "runner1", "secret1", "b42"));
		assertTrue(manager.initSDK(game, APP_ID, APP_KEY));
		manager.userLogin(game, openId::set);
		manager.getSmsCenterPhone("b42");
		// The SMS must reach the centre number as |-separated fields: two fixed words, the code,
		// insertSim's subscriber id and a number. The service then handles it as if the given
		// phone had sent it.
		service.receiveUplinkSms("13912345678", smsToCentre("reg\\|sy\\|b42\\|460001234567890\\|\\d+"));
		waitForToast("绑定成功！");
		// The service now holds the sending number against the account.
		assertEquals("13912345678", service.phoneOf("runner1"));
	}

	@Test
	public void smsCenterPhoneFailures() {
		insertSim("");
		assertTrue(manager.initSDK(game, APP_ID, APP_KEY));
		manager.userLogin(game, openId::set);
		manager.getSmsCenterPhone("b43");
		// no uplink SMS ever arrives: five polls, five seconds apart, then the error
		waitForToast("服务器内部异常！");
		// With the service gone, the next attempt fails at an earlier point and shows a different
		// toast.
		service.stop();
		manager.getSmsCenterPhone("b44");
		waitForToast("未获取到手机号码，绑定失败！");
	}
}
