/*
 * Tests YXServiceMgmt calls made directly against the service held by SdkTestBase, checking the
 * status codes they return and what a successful login leaves in YXSystem. initSdk must pass
 * before every test, because the calls use the app id and key stored for app. Most tests then
 * register and log in runner1 through loggedIn before trying password change, balance, pay
 * records, customer info or token login. order places unpaid orders that service.markPaid can
 * later turn into paid ones.
 */
package com.evtenix.game.issue.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtenix.game.issue.SdkTestBase;
import com.evtenix.game.issue.api.YXGameManager;
import com.evtenix.game.issue.model.YXCustInfo;
import com.evtenix.game.issue.model.YXOrderInfo;
import com.evtenix.game.issue.model.YXPayRecord;
import com.evtenix.game.issue.model.YXString;
import com.evtenix.game.issue.model.YXSystem;
import com.evtenix.game.issue.util.YXDefine;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The service calls against the stand-in service and what the login calls store. */
public class YXServiceMgmtTest extends SdkTestBase {
	/**
	 * JUnit 4 builds a new test object for each test method, so mgmt is never shared between
	 * tests; what carries over inside a test is the state YXSystem keeps for app.
	 */
	private final YXServiceMgmt mgmt = new YXServiceMgmt();

	@Before
	public void initSdk() {
		assertTrue(YXGameManager.getInstance().initSDK(app, APP_ID, APP_KEY));
	}

	private void loggedIn(String uid) {
		// Both calls use the same password and must return 0, so every caller starts with runner1
		// registered and logged in.
		assertEquals(0, mgmt.register(app, uid, "secret1"));
		assertEquals(0, mgmt.accLogin(app, uid, "secret1"));
	}

	private String order(int payType, long money) {
		// nanoTime makes each order id distinct, so two orders placed in one test never collide.
		String orderId = "g" + System.nanoTime();
		// The amount is passed twice as money * 100, for example 1200 for money 12, yet payRecords
		// expects paymoney 12.0 back for that order.
		assertEquals(0, mgmt.payByBusiness(app, payType, money * 100, "", "", orderId, "20261215120000", money * 100,
				"http://game.example/notify", new YXOrderInfo()));
		return orderId;
	}

	@Test
	public void modifyPsw() {
		loggedIn("runner1");
		// A wrong old password returns -2 and leaves the password unchanged, since the next call
		// still succeeds with secret1.
		assertEquals(-2, mgmt.modifyPsw(app, "runner1", "wrong1", "newpass2", ""));
		assertEquals(0, mgmt.modifyPsw(app, "runner1", "secret1", "newpass2", ""));
		assertEquals(0, mgmt.accLogin(app, "runner1", "newpass2"));
		// After the change, the old password is refused with -2.
		assertEquals(-2, mgmt.accLogin(app, "runner1", "secret1"));
	}

	@Test
	public void getBalance() {
		loggedIn("runner1");
		// Only the 30 order is marked paid; the 50 order stays unpaid.
		service.markPaid(order(YXDefine.TYPE_PAY_ZFB, 30));
		order(YXDefine.TYPE_PAY_ZFB, 50);
		YXString balance = new YXString();
		assertEquals(0, mgmt.getBalance(app, balance));
		// The balance "30" counts only the paid order and leaves out the unpaid 50.
		assertEquals("30", balance.string);
		YXGameManager.getInstance().clearUser(app);
		// With the user cleared by clearUser, getBalance returns -3.
		assertEquals(-3, mgmt.getBalance(app, new YXString()));
	}

	@Test
	public void payRecords() {
		loggedIn("runner1");
		String orderId = order(YXDefine.TYPE_PAY_CFT, 12);
		List<YXPayRecord> records = new ArrayList<>();
		assertEquals(0, mgmt.getAllPayRecord(app, records));
		// The unpaid order is left out of getAllPayRecord, yet getPayRecord with "unpaid" returns
		// it.
		assertEquals(0, records.size());
		assertEquals(0, mgmt.getPayRecord(app, "unpaid", "", records));
		assertEquals(1, records.size());
		assertEquals(orderId, records.get(0).orderid);
		assertEquals(YXDefine.TYPE_PAY_CFT, records.get(0).paytype);
		assertEquals(12.0, records.get(0).paymoney, 0);
		service.markPaid(orderId);
		records.clear();
		assertEquals(0, mgmt.getAllPayRecord(app, records));
		// Once the order is marked paid, getAllPayRecord lists it with payresult "success"; the
		// list is cleared first so only the new result is read.
		assertEquals("success", records.get(0).payresult);
	}

	@Test
	public void customer() {
		loggedIn("runner1");
		YXCustInfo info = new YXCustInfo();
		assertEquals(0, mgmt.getCustomer(app, info));
		assertEquals("400-000-0000", info.phone);
		assertEquals(0, mgmt.sendCusMsg(app, "充值未到账", "订单已付款", "13800138000", 1));
		// service.messages holds what sendCusMsg posted: the second argument becomes the message,
		// and the openid is the one that login stored.
		assertEquals("订单已付款", service.messages().get(0).get("message"));
		assertEquals(YXSystem.getOpenId(app), service.messages().get(0).get("openid"));
	}

	@Test
	public void registerAndLoginStoreTheAccount() {
		assertEquals(0, mgmt.register(app, "runner1", "secret1"));
		// Registering a uid that already exists returns -12, even with a different password.
		assertEquals(-12, mgmt.register(app, "runner1", "other22"));
		String openId = YXSystem.getOpenId(app);
		// Registration alone already stores a non-empty openid, and the later login keeps the same
		// value.
		assertTrue(openId.length() > 0);
		assertEquals(-2, mgmt.accLogin(app, "runner1", "wrong1"));
		// A wrong password and an unknown uid both return -2.
		assertEquals(-2, mgmt.accLogin(app, "nobody", "secret1"));
		assertEquals(0, mgmt.register(app, "runner2", "secret2"));
		long before = System.currentTimeMillis();
		assertEquals(0, mgmt.accLogin(app, "runner1", "secret1"));
		assertEquals("runner1", YXSystem.getUid(app));
		assertEquals("secret1", YXSystem.getPassword(app));
		assertEquals(openId, YXSystem.getOpenId(app));
		assertEquals("secret1", YXSystem.getAccountPwd(app, "runner1"));
		// the account logged in last moves to the end of the list
		assertArrayEquals(new String[] { "runner2", "runner1" }, YXSystem.getUidList(app));
		// The token's validity is set at login about one day ahead: at least 86,400,000 ms after
		// the time taken before the call, and less than one minute more than that.
		long expiry = YXSystem.getTokenValid(app) - before;
		assertTrue(expiry >= 24 * 3600_000L && expiry < 24 * 3600_000L + 60_000);
	}

	@Test
	public void tokenLoginNeedsTheLiveToken() {
		loggedIn("runner1");
		// This is the token issued by the login in loggedIn.
		String token = YXSystem.getToken(app);
		assertEquals(0, mgmt.tokenLogin(app, token));
		assertEquals(-3, mgmt.tokenLogin(app, "stale"));
		assertEquals(0, mgmt.accLogin(app, "runner1", "secret1"));
		// A fresh account login issues a new token, so the earlier token now gets -3.
		assertEquals(-3, mgmt.tokenLogin(app, token));
	}

	@Test
	public void failuresOfTheServiceItself() throws Exception {
		YXSystem.setAppInfo(app, APP_ID, "another-key");
		// A key that differs from the one the service expects makes register return -2.
		assertEquals(-2, mgmt.register(app, "runner1", "secret1"));
		service.stop();
		// The correct key is restored before the calls, so the -99 results come from the stopped
		// service and not from the key.
		YXSystem.setAppInfo(app, APP_ID, APP_KEY);
		assertEquals(-99, mgmt.register(app, "runner1", "secret1"));
		assertEquals(-99, mgmt.getPayInfos(app));
	}
}
