/*
 * Drives the recharge centre end to end under Robolectric, against the service the SDK calls.
 * logIn initialises the SDK and signs an account in before each test. A test then asks the SDK to
 * start a payment, and openCentre runs the intent that call started and pulls the bao and cft
 * pages out of the centre's LocalActivityManager. Tests type amounts and click on those pages, run
 * the hand-over activity each order starts, and read placed orders back through mgmt. The web
 * page's result is handed to the bao page by hand, and payCalls is read only after the centre's
 * controller is destroyed.
 */
package com.evtenix.game.issue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.evtenix.game.issue.SdkTestBase;
import com.evtenix.game.issue.api.YXGameManager;
import com.evtenix.game.issue.app.YXServiceMgmt;
import com.evtenix.game.issue.model.YXPayRecord;
import com.evtenix.game.issue.util.YXPayInfoUtil;
import com.evtenix.game.issue.util.YXUtil;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recharge centre as startPayGame and startPayGoods open it, with its Alipay and Tenpay pages. */
public class YXRechargeTest extends SdkTestBase {
	/**
	 * Counts calls of the pay callback that payGame and startPayGoods hand the SDK; tests expect 0
	 * while the centre is still open and 1 once it has been destroyed.
	 */
	private final AtomicInteger payCalls = new AtomicInteger();
	/**
	 * A YXServiceMgmt of the test's own, used to register and log in and to read unpaid orders;
	 * each call returns 0 on success, as the asserts require.
	 */
	private final YXServiceMgmt mgmt = new YXServiceMgmt();
	/**
	 * A bare host activity, built in logIn, that every pay call is started from.
	 */
	private Activity game;
	/**
	 * Kept so a test can pause, stop and destroy the centre before it checks payCalls.
	 */
	private ActivityController<YXRechargeMainActivity> controller;
	private YXRechargeMainActivity centre;
	/**
	 * The two pages the centre embeds; openCentre fetches them by their LocalActivityManager ids.
	 */
	private YXRechargeBaoActivity bao;
	private YXRechargeCftActivity cft;

	/**
	 * initSDK has to succeed before register and accLogin can send their signed requests. The flag
	 * is swapped here so that it is already off when a test opens the centre and the centre embeds
	 * its pages.
	 */
	@Before
	public void logIn() throws Exception {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(YXGameManager.getInstance().initSDK(game, APP_ID, APP_KEY));
		assertEquals(0, mgmt.register(app, "runner1", "secret1"));
		assertEquals(0, mgmt.accLogin(app, "runner1", "secret1"));
		// Robolectric runs LocalActivityManager's embedding only with this SDK-sandbox flag off
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		setStatic(Flags.class, "FEATURE_FLAGS", flags);
	}

	/**
	 * Starts a game-currency payment and opens the centre on it. The order id takes
	 * System.nanoTime, so every call places a new order. With the 10 passed here, the page shows
	 * 50 as 5.0 of the unit and 120 as 12.0, as alipayPage asserts.
	 */
	private void payGame(long money) {
		YXGameManager.getInstance().startPayGame(game, "跑者", money, "金币", 10, "o" + System.nanoTime(), "coin",
				"http://game.example/notify", "20261215120000", "", "", "", payCalls::incrementAndGet);
		openCentre();
	}

	/** Opens the centre from the intent the SDK started; the pages load the pay types it fetches. */
	private void openCentre() {
		// The pages exist only after the centre has been run from the intent the pay call started,
		// so the lookups below must follow this line.
		controller = start(YXRechargeMainActivity.class, nextStartedActivity());
		centre = controller.get();
		// The casts hold only while the centre registers its pages under exactly these ids;
		// LocalActivityManager gives null for an unknown id, and every later step then fails.
		bao = (YXRechargeBaoActivity) centre.getLocalActivityManager().getActivity("YXRechargeBaoActivity");
		cft = (YXRechargeCftActivity) centre.getLocalActivityManager().getActivity("YXRechargeCftActivity");
		// the host's part: on a phone getParent() is the group; Robolectric's shadow needs telling
		shadowOf(bao).setParent(centre);
		shadowOf(cft).setParent(centre);
		// The description fills in only after the pay types come back from the service, so waiting
		// on it keeps tests from reading texts or limits before they are set.
		TextView zfbDesc = view(bao, "yx_recharge_list_item_zfb_desc");
		waitUntil(() -> zfbDesc.getText().length() > 0);
	}

	/**
	 * Reads the current text of a TextView, found by its resource id name on the given page.
	 */
	private static String text(Activity page, String idName) {
		return ((TextView) view(page, idName)).getText().toString();
	}

	/**
	 * The pages react to typing in the head field: the product line and the promotion text follow
	 * each new amount.
	 */
	private static void amount(Activity page, String amount) {
		type(page, "yx_recharge_head_edit", amount);
	}

	/** Waits for the hand-over screen the page started and runs it; it reports its result to the centre. */
	private Intent handOver() {
		// Placing an order is asynchronous, so this polls until some activity has been started
		// before it takes the intent.
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = nextStartedActivity();
		// The bao and cft pages both hand over through this same activity, which tenpayPage and
		// rechargeCentre rely on; isFinishing right after start shows that it closes by itself,
		// with no input.
		assertEquals(YXRechargeBaoMainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(start(YXRechargeBaoMainActivity.class, intent).get().isFinishing());
		return intent;
	}

	/**
	 * Each call of getNextStartedActivityForResult removes one entry, so intents of other types
	 * are dropped while polling. The one-slot array carries the match out of the lambda.
	 */
	private static Intent startedForResult(Activity page, Class<?> type) {
		Intent[] found = new Intent[1];
		waitUntil(() -> {
			ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
			if (next != null && next.intent.getComponent().getClassName().equals(type.getName())) {
				found[0] = next.intent;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Returns the signed-in account's unpaid orders in the order they were placed, which the
	 * get(0) and get(1) reads in alipayPage depend on.
	 */
	private List<YXPayRecord> unpaidOrders() {
		List<YXPayRecord> records = new ArrayList<>();
		assertEquals(0, mgmt.getPayRecord(app, "unpaid", "", records));
		return records;
	}

	@Test
	public void alipayPage() {
		payGame(50);
		assertEquals("支付宝安全支付，无需开通网银", text(bao, "yx_recharge_list_item_zfb_desc"));
		assertEquals("跑者", text(bao, "yx_recharge_head_tv_role"));
		assertEquals("50", text(bao, "yx_recharge_head_edit"));
		assertEquals("商品名称：5.0金币", text(bao, "yx_recharge_head_tv_product"));
		// At 50 no promotion applies, because the lowest threshold the service sends is 100, so
		// the line stays hidden.
		assertEquals(View.GONE, view(bao, "yx_recharge_head_tv_desc").getVisibility());

		// 120 is past the 100 threshold but below 500, so the description takes the 100
		// promotion's title, and the product line shows 120 / 10 = 12.0.
		amount(bao, "120");
		assertEquals("商品名称：12.0金币", text(bao, "yx_recharge_head_tv_product"));
		assertEquals("充100送10", text(bao, "yx_recharge_head_tv_desc"));
		// Tapping the description opens a dialog with that promotion's content, and its confirm
		// button has to dismiss it.
		view(bao, "yx_recharge_head_tv_desc").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View content = dialog.getWindow().getDecorView();
		assertEquals("单笔充值满100元，赠送10%游戏币", ((TextView) YXUtil.getView(bao, "yx_recharge_resume_dialog_content", content)).getText().toString());
		YXUtil.getView(bao, "comfirm_btn", content).performClick();
		assertFalse(dialog.isShowing());

		// btn1 places the order for the amount that is in the field at the moment of the click.
		view(bao, "yx_recharge_list_item_zfb_btn1").performClick();
		// the player edits the amount before the order comes back: it was placed for 120
		amount(bao, "130");
		Intent safe = handOver();
		// recharge_type 1 marks the btn1 path; the cft page hands over with 3.
		assertEquals(1, safe.getIntExtra("recharge_type", 0));
		assertEquals("120", safe.getStringExtra("amount"));
		// no Alipay client here: its prompt, and the centre stays for another try
		waitForToast("充值失败，请重试！");
		assertTrue(ShadowToast.showedToast("请先安装支付宝客户端！"));
		assertFalse(centre.isFinishing());
		// The unpaid order keeps both amounts: paymoney is the 120 placed from the page, and
		// gameordermoney is the 50 that startPayGame asked for. 222 is the pay type btn1 uses.
		List<YXPayRecord> orders = unpaidOrders();
		assertEquals(222, orders.get(0).paytype);
		assertEquals(120.0, orders.get(0).paymoney, 0);
		assertEquals(50.0, orders.get(0).gameordermoney, 0);

		// WAP pay: Back closes the page with no result
		YXRechargeBaoWebActivity web = wapPay("80");
		// Back finishes the web page without a success result, and the bao page reports that with
		// the failure toast.
		web.onBackPressed();
		assertTrue(web.isFinishing());
		// The web page's result reaches the bao page only when returnToPage hands it over, so this
		// has to come before the wait for the toast.
		returnToPage(web);
		waitForToast("充值失败，请重试！");
		// Every wapPay places a new order of pay type 236, so the second unpaid order is this one,
		// at 80.
		assertEquals(236, unpaidOrders().get(1).paytype);
		assertEquals(80.0, unpaidOrders().get(1).paymoney, 0);
		// the gateway's redirect to the return address with a failed result
		web = wapPay("80");
		// true means the activity's own client handled the address instead of letting the WebView
		// load it; with the failed result it finishes the page.
		assertTrue(redirect(web, "http://game.example/return?orderid=1&result=fail"));
		returnToPage(web);
		waitForToast("充值失败，请重试！");
		assertFalse(centre.isFinishing());
		// a page on the way keeps loading; the paid result closes the centre with the pay callback
		web = wapPay("80");
		// An address on the way returns false, which leaves the WebView to load it and keeps the
		// page open.
		assertFalse(redirect(web, "http://gameserver.example/wap/alipay/cashier?step=2"));
		assertFalse(web.isFinishing());
		assertTrue(redirect(web, "http://game.example/return?orderid=2&result=success"));
		returnToPage(web);
		waitForToast("充值成功！");
		assertTrue(centre.isFinishing());
		// The centre is destroyed before payCalls is read, as on every path that closes it.
		controller.pause().stop().destroy();
		assertEquals(1, payCalls.get());
	}

	/** Places a WAP order for the amount and opens the page the SDK asked for. */
	private YXRechargeBaoWebActivity wapPay(String money) {
		amount(bao, money);
		// Clears the toasts left by the previous order before this one is placed.
		ShadowToast.reset();
		// btn2 is the WAP path: the order comes back with an address, and the bao page starts the
		// web activity for a result, passing that address in extra_name_url.
		view(bao, "yx_recharge_list_item_zfb_btn2").performClick();
		Intent wap = startedForResult(bao, YXRechargeBaoWebActivity.class);
		// The prefix is the address the service returns as zfbWapUrl for pay type 236.
		assertTrue(wap.getStringExtra("extra_name_url").startsWith("http://gameserver.example/wap/alipay?orderid="));
		return start(YXRechargeBaoWebActivity.class, wap).get();
	}

	/** The page goes to the address, as the WebView hands it to the activity's own client. */
	private static boolean redirect(YXRechargeBaoWebActivity web, String url) {
		WebView webView = view(web, "webview");
		// Calls the client the activity installed, just as the WebView would when it navigates;
		// its return value is what the tests assert.
		return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
	}

	/** Hands the page's result back to the Alipay page, as the group would. */
	private void returnToPage(YXRechargeBaoWebActivity web) {
		ShadowActivity page = shadowOf(web);
		// The web page's own intent serves as the request, paired with the result code and the
		// data it set before finishing.
		shadowOf(bao).receiveResult(web.getIntent(), page.getResultCode(), page.getResultIntent());
	}

	@Test
	public void alipayPageRefusals() {
		payGame(50);
		// An empty field and 0 both count as no amount and get the same prompt.
		for (String empty : new String[] { "", "0" }) {
			amount(bao, empty);
			view(bao, "yx_recharge_list_item_zfb_btn1").performClick();
			assertEquals("请输入充值金额！", ShadowToast.getTextOfLatestToast());
		}
		// 5001 is over the 5000 moneylimit of the pay type btn2 uses, so the click is refused with
		// that type's tishidesc.
		amount(bao, "5001");
		view(bao, "yx_recharge_list_item_zfb_btn2").performClick();
		assertEquals("支付宝单笔最多充值5000元", ShadowToast.getTextOfLatestToast());
		// the service refuses the order (the token is gone): its toast, and -99 to the centre
		YXGameManager.getInstance().clearUser(app);
		// With the token gone, the service answers the order with -3, and the page shows the
		// request-failed toast as well as the failure toast.
		amount(bao, "20");
		view(bao, "yx_recharge_list_item_zfb_btn1").performClick();
		waitForToast("充值失败，请重试！");
		assertTrue(ShadowToast.showedToast("订单请求失败，请稍后重试！"));
	}

	@Test
	public void promotionForAnyAmountOpensWithTheFieldEmpty() throws Exception {
		payGame(50);
		// Replaces the promotion list with a single promotion at money 0. Since a threshold of 0
		// is met by any amount, even an empty field shows it on both pages.
		YXPayInfoUtil.setActList("[{\"title\":\"首充有礼\",\"content\":\"任意金额赠送5%游戏币\",\"money\":0}]");
		for (Activity page : new Activity[] { bao, cft }) {
			amount(page, "");
			assertEquals("首充有礼", text(page, "yx_recharge_head_tv_desc"));
			click(page, "yx_recharge_head_tv_desc");
			View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			assertEquals("任意金额赠送5%游戏币", ((TextView) YXUtil.getView(page, "yx_recharge_resume_dialog_content", content)).getText().toString());
			YXUtil.getView(page, "comfirm_btn", content).performClick();
		}
	}

	@Test
	public void goodsAmountIsFixed() {
		// startPayGoods fixes the price at 6 and gives a goods name, so both pages show that name
		// in place of a computed amount and lock the amount field.
		YXGameManager.getInstance().startPayGoods(game, "跑者", 6, "翅膀", "o1", "wing", "http://game.example/notify",
				"20261215120000", "", "", "", payCalls::incrementAndGet);
		openCentre();
		assertEquals("商品名称：翅膀", text(bao, "yx_recharge_head_tv_product"));
		assertFalse(view(bao, "yx_recharge_head_edit").isEnabled());
		assertEquals("商品名称：翅膀", text(cft, "yx_recharge_head_tv_product"));
		assertFalse(view(cft, "yx_recharge_head_edit").isEnabled());
	}

	@Test
	public void tenpayPage() {
		payGame(50);
		assertEquals("财付通支付，需安装财付通客户端", text(cft, "yx_recharge_list_item_cft_desc"));
		// 3001 is over the 3000 limit of pay type 224, so the click is refused with that type's
		// tip.
		amount(cft, "3001");
		view(cft, "yx_recharge_list_item_cft_btn").performClick();
		assertEquals("财付通单笔最多充值3000元", ShadowToast.getTextOfLatestToast());
		amount(cft, "30");
		view(cft, "yx_recharge_list_item_cft_btn").performClick();
		// Editing after the click does not change the order, so the hand-over still carries 30.
		amount(cft, "40");
		Intent intent = handOver();
		assertEquals(3, intent.getIntExtra("recharge_type", 0));
		// cftinstall is false because TenpayServiceHelper reports not installed until a test calls
		// setState.
		assertFalse(intent.getBooleanExtra("cftinstall", true));
		assertTrue(intent.getStringExtra("tokenId").length() > 0);
		// tokenId and accId come from the service's epayresult for the 224 order, and accId is cft
		// followed by the openid.
		assertTrue(intent.getStringExtra("accId").startsWith("cft"));
		assertEquals("30", intent.getStringExtra("amount"));
		waitForToast("充值失败，请重试！");
		assertTrue(ShadowToast.showedToast("请先安装财付通客户端！"));
		assertEquals(224, unpaidOrders().get(0).paytype);
	}

	@Test
	public void rechargeCentre() {
		payGame(50);
		// installed but unpaid: the failure toast, and the centre stays
		TenpayServiceHelper.setState(true, false);
		view(cft, "yx_recharge_list_item_cft_btn").performClick();
		assertTrue(handOver().getBooleanExtra("cftinstall", false));
		waitForToast("充值失败，请重试！");
		assertFalse(centre.isFinishing());
		// While a pay attempt has only failed, the callback has not run.
		assertEquals(0, payCalls.get());
		// paid: the success toast, the centre closes and calls the pay callback
		TenpayServiceHelper.setState(true, true);
		view(cft, "yx_recharge_list_item_cft_btn").performClick();
		handOver();
		waitForToast("充值成功！");
		assertTrue(centre.isFinishing());
		// As in alipayPage, payCalls is read only after destroy.
		controller.pause().stop().destroy();
		assertEquals(1, payCalls.get());
	}

	@Test
	public void closingTheCentreCallsBack() {
		payGame(50);
		// btn_back on the centre closes it even when no order was placed, and the callback still
		// counts once after destroy.
		view(centre, "btn_back").performClick();
		assertTrue(centre.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(1, payCalls.get());
	}
}
