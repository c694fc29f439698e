/*
 * Exercises YXLoginActivity as YXGameManager.userLogin or userChange opens it: account login, the
 * list of saved accounts, registration by name, by phone with a code, quick registration from the
 * SIM or from an uplink SMS, and the terms screen. open() launches the screen and keeps its
 * controller, and closesLoggedIn ends it the way the system would, then checks that the openId
 * passed to the callback matches YXSystem. Input errors show in yx_error_layer and are read with
 * error(), while results from the service arrive as toasts awaited with waitForToast. Pages of
 * yx_viewpager are numbered as the tests show: 2 for name registration and 3 for phone
 * registration.
 */
package com.evtenix.game.issue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenix.game.issue.SdkTestBase;
import com.evtenix.game.issue.api.YXGameManager;
import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXSystem;
import com.evtenix.game.issue.util.YXUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen as userLogin opens it: login, saved accounts and the three registrations. */
public class YXLoginActivityTest extends SdkTestBase {
	/**
	 * Holds the last value given to the login callback; the test that closes without logging in
	 * expects it to be an empty string.
	 */
	private final AtomicReference<String> openId = new AtomicReference<>();
	private ActivityController<YXLoginActivity> controller;
	private YXLoginActivity screen;

	@Before
	public void openLoginScreen() {
		// initSDK is given a fully set-up Activity built here, not app.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(YXGameManager.getInstance().initSDK(game, APP_ID, APP_KEY));
	}

	private void open() {
		YXGameManager.getInstance().userLogin(app, openId::set);
		// Takes the launch that userLogin made and builds the screen from that intent.
		controller = start(YXLoginActivity.class, nextStartedActivity());
		screen = controller.get();
	}

	private void type(String idName, String text) {
		type(screen, idName, text);
	}

	private void click(String idName) {
		click(screen, idName);
	}

	private String error() {
		View layer = view(screen, "yx_error_layer");
		// Returns null while the error layer is hidden, so comparing with an expected message also
		// checks that the layer is visible.
		return layer.getVisibility() == View.VISIBLE ? ((TextView) view(screen, "error_message")).getText().toString() : null;
	}

	/** Waits for the screen to close after a login, then ends it as the system would. */
	private void closesLoggedIn() {
		// Waits for the screen to finish, destroys it, and only after that compares the callback
		// value with the openid stored in YXSystem.
		waitUntil(() -> screen.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(YXSystem.getOpenId(app), openId.get());
		assertTrue(openId.get().length() > 0);
	}

	private int page() {
		return ((ViewPager) view(screen, "yx_viewpager")).getCurrentItem();
	}

	@Test
	public void accountLogin() {
		YXSystem.setAppInfo(app, APP_ID, APP_KEY);
		assertEquals(0, new YXServiceMgmt().register(app, "runner1", "secret1"));
		open();
		// The name field is prefilled with the account registered last.
		assertEquals("runner1", ((EditText) view(screen, "yx_login_name")).getText().toString());
		click("yx_delete_name");
		click("yx_btn_login");
		// Once the name is deleted, the empty fields are rejected on input through the error
		// layer.
		assertEquals("账号和密码不能为空！", error());
		type("yx_login_name", "runner1");
		type("yx_login_pwd", "wrong1");
		click("yx_btn_login");
		waitForToast("账号或者密码错误!");
		// A ProgressDialog was shown while the service checked the password.
		assertTrue(ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("ProgressDialog"));
		type("yx_login_pwd", "secret1");
		click("yx_btn_login");
		closesLoggedIn();
		assertEquals("runner1", YXSystem.getUid(app));
	}

	@Test
	public void loggingInAgainWhileTheHelperGreetsKeepsOneHelper() throws Exception {
		YXSystem.setAppInfo(app, APP_ID, APP_KEY);
		assertEquals(0, new YXServiceMgmt().register(app, "runner2", "secret2"));
		// runner1 is registered last, so it is prefilled with its password and the first click
		// logs it in without typing.
		assertEquals(0, new YXServiceMgmt().register(app, "runner1", "secret1"));
		open();
		click("yx_btn_login");
		closesLoggedIn();
		// the player switches at once and logs in again 1 s into the first greeting
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		YXGameManager.getInstance().userChange(app, openId::set);
		controller = start(YXLoginActivity.class, nextStartedActivity());
		screen = controller.get();
		type("yx_login_name", "runner2");
		type("yx_login_pwd", "secret2");
		click("yx_btn_login");
		waitUntil(() -> screen.isFinishing(), Duration.ZERO);
		controller.pause().stop().destroy();
		View helper = helper();
		// The greeting on the helper view names runner2, the account from the second login.
		assertEquals("runner2,欢迎回来！", ((TextView) YXUtil.getView(screen, "txt_welcome", helper)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertNotNull(helper.getParent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// The helper is still attached 1.4 s after the second login and gone by 1.6 s, which fixes
		// the time of its removal.
		assertNull(helper.getParent());
	}

	@Test
	public void closingWithoutLoginReportsEmptyOpenId() {
		open();
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		controller.pause().stop().destroy();
		// Closing without a login reports an empty openId to the callback.
		assertEquals("", openId.get());
	}

	@Test
	public void savedAccountsFillNameAndPassword() throws Exception {
		YXSystem.setAppInfo(app, APP_ID, APP_KEY);
		YXServiceMgmt mgmt = new YXServiceMgmt();
		assertEquals(0, mgmt.register(app, "runner1", "secret1"));
		assertEquals(0, mgmt.register(app, "runner2", "secret2"));
		open();
		assertEquals(View.VISIBLE, view(screen, "yx_img_select_name").getVisibility());
		click("yx_select_name");
		// mListView is private and read by reflection, so renaming that field breaks this test.
		Field field = YXLoginActivity.class.getDeclaredField("mListView");
		field.setAccessible(true);
		ListView list = (ListView) field.get(screen);
		assertEquals(2, list.getAdapter().getCount());
		View item = list.getAdapter().getView(0, null, list);
		// Item 0 is runner1, the account registered first.
		assertEquals("runner1", ((TextView) YXUtil.getView(screen, "tv_uid", item)).getText().toString());
		item.performClick();
		assertEquals("runner1", ((EditText) view(screen, "yx_login_name")).getText().toString());
		// Choosing a saved account fills in its stored password as well.
		assertEquals("secret1", ((EditText) view(screen, "yx_login_pwd")).getText().toString());
	}

	@Test
	public void savedAccountsAreWholeNames() {
		YXSystem.setAppInfo(app, APP_ID, APP_KEY);
		YXServiceMgmt mgmt = new YXServiceMgmt();
		assertEquals(0, mgmt.register(app, "arunner1", "secret1"));
		assertEquals(0, mgmt.register(app, "runner1", "secret2"));
		assertEquals(0, mgmt.register(app, "runner2", "secret3"));
		assertEquals(0, mgmt.accLogin(app, "runner1", "secret2"));
		// Logging in runner1 moves only runner1 to the end; arunner1, whose name contains runner1,
		// keeps its place at the front.
		assertEquals(Arrays.asList("arunner1", "runner2", "runner1"), Arrays.asList(YXSystem.getUidList(app)));
	}

	@Test
	public void registerByNameChecksInOrder() throws Exception {
		assertEquals(0, new YXServiceMgmt().register(app, "taken1", "secret1"));
		open();
		click("yx_btn_register");
		click("yx_name_register");
		assertEquals(2, page());
		// Each case fails on the first rule it breaks, and the name is checked before the
		// password: empty, not starting with a letter, a single character, then an empty password,
		// one with a space, and one of five characters.
		String[][] cases = {
				{ "", "", "请输入账号" },
				{ "1runner", "", "账号格式错误，请以字母开头" },
				{ "r", "", "请输入2位以上的账号" },
				{ "runner1", "", "请输入密码" },
				{ "runner1", "se cret", "密码格式错误，请使用字母和数字" },
				{ "runner1", "abc12", "请输入6位以上的密码" } };
		for (String[] c : cases) {
			type("yx_register_name", c[0]);
			type("yx_register_pwd", c[1]);
			click("yx_submit_name_register");
			assertEquals(c[2], error());
		}
		click("btn_auto_name");
		String name = ((EditText) view(screen, "yx_register_name")).getText().toString();
		// The automatic name is a letter followed by five letters or digits, and it comes with a
		// six-character password.
		assertTrue(name, name.matches("[a-zA-Z][a-zA-Z0-9]{5}"));
		assertEquals(6, ((EditText) view(screen, "yx_register_pwd")).getText().length());
		click("img_show_pwd");
		// The password field starts out readable, so the first click masks it and the second shows
		// it again.
		assertTrue(((EditText) view(screen, "yx_register_pwd")).getTransformationMethod() instanceof PasswordTransformationMethod);
		click("img_show_pwd");
		assertTrue(((EditText) view(screen, "yx_register_pwd")).getTransformationMethod() instanceof HideReturnsTransformationMethod);
		// not agreed: the agreement dialog, whose button agrees
		click("img_agree");
		click("yx_submit_name_register");
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		YXUtil.getView(screen, "yx_agree_protocol", dialog).performClick();
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		// bind ticked without a SIM: the error, then a plain registration (here of a taken name)
		type("yx_register_name", "taken1");
		click("yx_submit_name_register");
		// The missing-SIM error appears, yet the registration still goes to the service, as the
		// toast that follows shows.
		assertEquals("未获取到sim卡信息，绑定失败！", error());
		waitForToast("用户名已存在！");
		// ticked with a SIM and refused, then unticked: the registration no longer binds
		insertSim("");
		ShadowToast.reset();
		click("yx_submit_name_register");
		waitForToast("用户名已存在！");
		// txt_bind_name unticks the bind option before a free name is registered.
		click("txt_bind_name");
		type("yx_register_name", name);
		click("yx_submit_name_register");
		closesLoggedIn();
		assertEquals(name, YXSystem.getUid(app));
		// a kept tick would fetch the SMS centre's number, then send the reg SMS
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void registrationResultCodesBecomeMessages() {
		YXSystem.setAppInfo(app, APP_ID, APP_KEY);
		assertEquals(0, new YXServiceMgmt().register(app, "taken1", "secret1"));
		open();
		click("yx_btn_register");
		click("yx_name_register");
		click("txt_bind_name");
		type("yx_register_name", "taken1");
		type("yx_register_pwd", "secret1");
		click("yx_submit_name_register");
		waitForToast("用户名已存在！");
		type("yx_register_name", "runner9");
		YXSystem.setAppInfo(app, APP_ID, "another-key");
		click("yx_submit_name_register");
		// A different key makes the service fail the signature check, which the screen shows as a
		// toast.
		waitForToast("签名验证失败！");
		service.stop();
		click("yx_submit_name_register");
		waitUntil(() -> "注册或登陆失败，请检查网络！".equals(error()));
		// With the service stopped, the network message appears in the error layer and the screen
		// stays open.
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void registerByNameWithBindSendsTheBindSms() {
		insertSim("");
		open();
		click("yx_btn_register");
		click("yx_name_register");
		type("yx_register_name", "runner7");
		type("yx_register_pwd", "secret7");
		click("yx_submit_name_register");
		closesLoggedIn();
		// The service receives an uplink SMS from the phone, whose text must match this pattern;
		// it differs from the quick-registration pattern only in the b where that one has k.
		service.receiveUplinkSms("13912345677", smsToCentre("reg\\|sy\\|b\\d+[a-zA-Z0-9]{4}\\|460001234567890\\|\\d+"));
		waitForToast("绑定成功！");
		assertEquals("13912345677", service.phoneOf("runner7"));
	}

	@Test
	public void quickRegister() {
		open();
		click("yx_btn_register");
		click("yx_phone_register");
		assertEquals("未获取到sim卡信息，请使用手机号注册", error());
		// Without a SIM, quick registration shows an error and moves to page 3.
		assertEquals(3, page());

		insertSim("+8613912345678");
		click("yx_phone_register");
		closesLoggedIn();
		// The uid is the SIM number with its leading +86 removed.
		assertEquals("13912345678", YXSystem.getUid(app));
	}

	@Test
	public void quickRegisterByUplinkSms() {
		insertSim("");
		open();
		click("yx_btn_register");
		click("yx_phone_register");
		service.receiveUplinkSms("13912345679", smsToCentre("reg\\|sy\\|k\\d+[a-zA-Z0-9]{4}\\|460001234567890\\|\\d+"));
		closesLoggedIn();
		// With a SIM whose number is empty, registration completes when the uplink SMS arrives,
		// and the uid is the phone that sent it.
		assertEquals("13912345679", YXSystem.getUid(app));
	}

	@Test
	public void registerByPhoneWithCode() {
		open();
		click("yx_btn_register");
		click("yx_phone_register");
		click("txt_get_verify_code");
		assertEquals("请输入手机号码", error());
		type("yx_register_phone_number", "2391234567");
		click("yx_submit_phone_register");
		// The number is checked before the code: an empty number, then a bad format, then a
		// missing code.
		assertEquals("手机号码格式错误", error());
		type("yx_register_phone_number", "13912345670");
		click("yx_submit_phone_register");
		assertEquals("请输入验证码", error());
		click("txt_get_verify_code");
		TextView getCode = (TextView) view(screen, "txt_get_verify_code");
		// Once the code is requested, the button shows a 60-second countdown and is disabled.
		waitUntil(() -> getCode.getText().toString().equals("60秒"));
		assertTrue(!getCode.isEnabled());
		type("yx_register_vcode", "000000");
		click("yx_submit_phone_register");
		assertEquals("验证码错误！", error());
		type("yx_register_vcode", service.codeSentTo("13912345670"));
		click("yx_submit_phone_register");
		// A successful submission enables the code button again.
		assertTrue(getCode.isEnabled());
		closesLoggedIn();
		assertEquals("13912345670", YXSystem.getUid(app));
	}

	@Test
	public void termsFromBothRegisterScreens() {
		open();
		click("yx_btn_register");
		click("yx_name_register");
		click("txt_agree_protocol");
		Intent terms = waitForStarted(YXServiceTermActivity.class);
		YXServiceTermActivity shown = start(YXServiceTermActivity.class, terms).get();
		assertEquals("用户服务协议：注册即表示您同意遵守本游戏的服务条款。",
				((TextView) view(shown, "tv_content")).getText().toString());
		view(shown, "btn_back").performClick();
		assertTrue(shown.isFinishing());

		YXAccountRegisterActivity register = start(YXAccountRegisterActivity.class, new Intent()).get();
		view(register, "tv_agree_service").performClick();
		// The second screen passes the terms text in the extra_name extra.
		assertTrue(waitForStarted(YXServiceTermActivity.class).getStringExtra("extra_name").startsWith("用户服务协议"));
		service.stop();
		view(register, "tv_agree_service").performClick();
		// With the service stopped, fetching the terms ends with a failure toast.
		waitForToast("获取失败！");
	}

	/**
	 * Polls nextStartedActivity and drops launches of other classes until one of the given class
	 * appears, then returns its intent.
	 */
	private Intent waitForStarted(Class<?> type) {
		AtomicReference<Intent> started = new AtomicReference<>();
		waitUntil(() -> {
			Intent next = nextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(type.getName())) {
				started.set(next);
			}
			return started.get() != null;
		});
		return started.get();
	}
}
