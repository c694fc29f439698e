/*
 * Drives the account screens, from find password through account login and registration to the two
 * bind screens, under Robolectric with the SdkTestBase helpers, checking toasts, started
 * activities and the values stored in YXSystem. Accounts and phone bindings are prepared through
 * YXServiceMgmt directly, so that each screen only has to perform its own step. Input errors are
 * read back at once with ShadowToast.getTextOfLatestToast, while anything that reaches the service
 * is awaited with waitForToast or waitUntil.
 */
package com.evtenix.game.issue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtenix.game.issue.SdkTestBase;
import com.evtenix.game.issue.api.YXGameManager;
import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXBindInfo;
import com.evtenix.game.issue.model.YXSystem;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account screens: find password, account login, account register and phone binding. */
public class YXAccountScreensTest extends SdkTestBase {
	/**
	 * Receives the value that userLogin passes to its callback, so accountLoginScreen can compare
	 * it with the openid in YXSystem.
	 */
	private final AtomicReference<String> openId = new AtomicReference<>();
	private final YXServiceMgmt mgmt = new YXServiceMgmt();

	@Before
	public void initSdk() {
		// Every test needs the SDK initialised on app before using mgmt or a screen.
		assertTrue(YXGameManager.getInstance().initSDK(app, APP_ID, APP_KEY));
	}

	private String started() {
		Intent intent = nextStartedActivity();
		// Returns null when no activity was started, otherwise the class name, which the tests
		// compare with Class.getName.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** runner1 registered and bound to the phone, as a bind screen leaves it. */
	private void boundAccount(String phone) {
		assertEquals(0, mgmt.register(app, "runner1", "secret1"));
		assertEquals(0, mgmt.getBindCode(app, "runner1", phone, new YXBindInfo()));
		// The code passed to bindAccount is the one the service recorded for this phone when
		// getBindCode was called.
		assertEquals(0, mgmt.bindAccount(app, "runner1", phone, service.codeSentTo(phone)));
	}

	@Test
	public void findPassword() {
		boundAccount("13912345601");
		YXFindPasswordActivity screen = start(YXFindPasswordActivity.class, new Intent()).get();
		TextView hint = view(screen, "txt_find_pwd_hint");
		// The test waits until the hint text starts with the expected prefix before typing
		// anything.
		waitUntil(() -> hint.getText().toString().startsWith("忘记密码？"));
		// Three numbers are rejected on input: an empty one, a ten-digit one and an eleven-digit
		// one that starts with 2 instead of 1.
		String[][] cases = {
				{ "", "手机号码不能为空！" },
				{ "1391234560", "手机号码格式不正确！" },
				{ "23912345601", "手机号码格式不正确！" } };
		for (String[] c : cases) {
			type(screen, "et_phone", c[0]);
			click(screen, "btn_submit");
			// The toast is read right after the click with no wait, so these checks happen before
			// any call to the service.
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		type(screen, "et_phone", "13912345602");
		click(screen, "btn_submit");
		waitForToast("手机未绑定用户!");
		// A phone that is not bound produces a toast but leaves the screen open; only the bound
		// phone below finishes it.
		assertFalse(screen.isFinishing());
		type(screen, "et_phone", "13912345601");
		click(screen, "btn_submit");
		waitForToast("新密码已通过短信发送到您的手机！");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void accountLoginScreen() {
		assertEquals(0, mgmt.register(app, "runner1", "secret1"));
		// userLogin starts a screen and registers the callback; the next line discards that
		// launch, so started() later sees only launches made from this screen.
		YXGameManager.getInstance().userLogin(app, openId::set);
		nextStartedActivity();
		// The extras prefill runner1 and a wrong password.
		Intent intent = new Intent().putExtra(YXAccountLoginActivity.EXTRA_NAME_UID, "runner1")
				.putExtra(YXAccountLoginActivity.EXTRA_NAME_PSW, "wrong1");
		ActivityController<YXAccountLoginActivity> controller = start(YXAccountLoginActivity.class, intent);
		YXAccountLoginActivity screen = controller.get();
		click(screen, "btn_register");
		assertEquals(YXAccountRegisterActivity.class.getName(), started());
		click(screen, "tv_find_psw");
		assertEquals(YXFindPasswordActivity.class.getName(), started());
		type(screen, "et_login_psw", "");
		click(screen, "btn_login");
		// An empty password is rejected on input, with no wait.
		assertEquals("账号和密码不能为空！", ShadowToast.getTextOfLatestToast());
		type(screen, "et_login_psw", "wrong1");
		click(screen, "btn_login");
		// The wrong password goes to the service, so its toast must be awaited.
		waitForToast("账号密码错误!");
		// a registration elsewhere ends in ACTION_REGISTER_OK: log in with the stored account
		assertEquals(0, mgmt.register(app, "runner2", "secret2"));
		app.sendBroadcast(new Intent(YXAccountLoginActivity.ACTION_REGISTER_OK));
		waitForToast("登录成功！");
		assertEquals("runner2", ((EditText) view(screen, "et_login_uid")).getText().toString());
		assertTrue(screen.isFinishing());
		// The callback value is compared only after the screen has been paused, stopped and
		// destroyed.
		controller.pause().stop().destroy();
		assertEquals(YXSystem.getOpenId(app), openId.get());
		assertEquals("runner2", YXSystem.getUid(app));
	}

	@Test
	public void accountRegisterScreen() {
		assertEquals(0, mgmt.register(app, "taken1", "secret1"));
		YXAccountRegisterActivity screen = start(YXAccountRegisterActivity.class, new Intent()).get();
		// The uid field starts out with a generated name of 14 lowercase letters or digits.
		assertTrue(((EditText) view(screen, "et_uid")).getText().toString().matches("[a-z0-9]{14}"));
		// In order, the cases are an empty uid, an uppercase letter, a 15-character uid, an empty
		// password, a 5-character password and a 21-character password, so a uid has 1 to 14
		// lowercase letters or digits and a password has 6 to 20 characters.
		String[][] cases = {
				{ "", "secret1", "账号不能为空！" },
				{ "Runner1", "secret1", "账号格式不对，请使用字母和数字！" },
				{ "runner123456789", "secret1", "账号太长，请使用14位以内字符！" },
				{ "runner1", "", "密码不能为空！" },
				{ "runner1", "abc12", "密码字符不正确，请控制在6-20字符之间！" },
				{ "runner1", "abcdefghij0123456789x", "密码字符不正确，请控制在6-20字符之间！" } };
		for (String[] c : cases) {
			type(screen, "et_uid", c[0]);
			type(screen, "et_psw", c[1]);
			click(screen, "btn_register");
			// c[0] serves as the assertion message, so a failure names the uid that was typed.
			assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
		}
		// show password: a text field whose password shows
		click(screen, "tv_show_psw");
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) view(screen, "et_psw")).getInputType());
		// This click unticks the agreement, so the next registration is refused with the agreement
		// toast; the click after it ticks it again.
		click(screen, "imv_agree");
		type(screen, "et_uid", "runner1");
		type(screen, "et_psw", "secret1");
		click(screen, "btn_register");
		assertEquals("您尚未同意有信游戏用户协议，无法完成注册，请同意后重新注册！", ShadowToast.getTextOfLatestToast());
		click(screen, "imv_agree");
		type(screen, "et_uid", "taken1");
		type(screen, "et_psw", "secret1");
		click(screen, "btn_register");
		// A taken name is refused only by the service, so this toast is awaited.
		waitForToast("用户名已存在！");
		type(screen, "et_uid", "runner1");
		type(screen, "et_psw", "secret1");
		click(screen, "btn_register");
		waitUntil(screen::isFinishing);
		Intent bind = nextStartedActivity();
		assertEquals(YXAccountBind1Activity.class.getName(), bind.getComponent().getClassName());
		assertEquals(YXAccountBind1Activity.EXTRA_NAME_ACTION_REGISTER, bind.getStringExtra(YXAccountBind1Activity.EXTRA_NAME_ACTION));
		// A successful registration finishes the screen, starts bind1 with the register action and
		// stores the new uid.
		assertEquals("runner1", YXSystem.getUid(app));
	}

	/**
	 * Counts the ACTION_REGISTER_OK broadcasts that app has sent; each bind flow below must end
	 * with exactly one.
	 */
	private int registerOkBroadcasts() {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (YXAccountLoginActivity.ACTION_REGISTER_OK.equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void bindScreens() {
		assertEquals(0, mgmt.register(app, "runner1", "secret1"));
		assertEquals(0, mgmt.register(app, "runner2", "secret2"));
		Intent intent = new Intent().putExtra(YXAccountBind1Activity.EXTRA_NAME_ACTION, YXAccountBind1Activity.EXTRA_NAME_ACTION_REGISTER);
		YXAccountBind1Activity bind1 = start(YXAccountBind1Activity.class, intent).get();
		click(bind1, "btn_bind1");
		// bind1 starts bind2 for a result, and the same intent is reused both to start bind2 and
		// to send its result back.
		Intent forBind2 = shadowOf(bind1).getNextStartedActivityForResult().intent;
		assertEquals(YXAccountBind2Activity.class.getName(), forBind2.getComponent().getClassName());

		YXAccountBind2Activity bind2 = start(YXAccountBind2Activity.class, forBind2).get();
		click(bind2, "btn_verify");
		assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
		type(bind2, "et_phone", "13912345601");
		click(bind2, "btn_verify");
		Button verify = view(bind2, "btn_verify");
		// Once a code is requested, the button shows a 60-second countdown and stays disabled.
		waitUntil(() -> verify.getText().toString().equals("60秒"));
		assertFalse(verify.isEnabled());
		type(bind2, "et_verify", "000000");
		click(bind2, "btn_bind");
		// A wrong code is rejected at once, with no wait.
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
		type(bind2, "et_verify", service.codeSentTo("13912345601"));
		click(bind2, "btn_bind");
		waitForToast("绑定成功！");
		assertTrue(bind2.isFinishing());
		assertEquals(200, shadowOf(bind2).getResultCode());
		// The phone is bound to runner2, the account registered last, and not to runner1.
		assertEquals("13912345601", service.phoneOf("runner2"));
		assertTrue(YXSystem.getBindFlag(app));

		// Sending bind2's result code 200 back to bind1 finishes bind1 and produces the single
		// broadcast.
		shadowOf(bind1).receiveResult(forBind2, 200, null);
		assertTrue(bind1.isFinishing());
		assertEquals(1, registerOkBroadcasts());
	}

	@Test
	public void bindRefusalsSkipAndRemindLater() {
		assertEquals(0, mgmt.register(app, "runner1", "secret1"));
		assertEquals(0, mgmt.register(app, "runner2", "secret2"));
		assertEquals(0, mgmt.getBindCode(app, "runner1", "13912345601", new YXBindInfo()));
		// The phone is already bound to runner1 here, so binding it from the screen afterwards is
		// refused.
		assertEquals(0, mgmt.bindAccount(app, "runner1", "13912345601", service.codeSentTo("13912345601")));
		YXAccountBind2Activity bind2 = start(YXAccountBind2Activity.class, new Intent()).get();
		type(bind2, "et_phone", "13912345601");
		click(bind2, "btn_verify");
		// The test waits until the service has recorded a code for the phone before typing it.
		waitUntil(() -> service.codeSentTo("13912345601") != null);
		type(bind2, "et_verify", service.codeSentTo("13912345601"));
		click(bind2, "btn_bind");
		waitForToast("该手机已经绑定其他账号！");
		click(bind2, "btn_back");
		// Leaving through the back button sets result code 999.
		assertEquals(999, shadowOf(bind2).getResultCode());

		Intent intent = new Intent().putExtra(YXAccountBind1Activity.EXTRA_NAME_ACTION, YXAccountBind1Activity.EXTRA_NAME_ACTION_REGISTER);
		YXAccountBind1Activity bind1 = start(YXAccountBind1Activity.class, intent).get();
		long before = System.currentTimeMillis();
		click(bind1, "tv_after");
		long later = YXSystem.getBindValid(app) - before;
		// The first tv_after click sets the bind reminder time about seven days ahead: between
		// 604,800,000 ms and one minute more than that after the time taken before the click.
		assertTrue(later >= 604_800_000L && later < 604_860_000L);
		click(bind1, "tv_after");
		// A second click sets the reminder time back to 0, so tv_after switches the reminder on
		// and off.
		assertEquals(0, YXSystem.getBindValid(app));
		click(bind1, "btn_bind2");
		assertTrue(bind1.isFinishing());
		// btn_bind2 finishes bind1 and, like a completed bind, sends exactly one broadcast.
		assertEquals(1, registerOkBroadcasts());
	}
}
