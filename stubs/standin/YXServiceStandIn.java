/*
 * Serves an in-memory store of accounts, codes and orders over HTTP on 127.0.0.1. One handler
 * takes every path and routes it by its last segment in answer, answering unknown names with 404
 * and thrown errors with 500. Every request except getnum has to carry a sign equal to the MD5 of
 * the query before &sign= plus the app key, or it gets result -2. Requests are handled under the
 * same lock as the test-facing methods, such as receiveUplinkSms and markPaid, so tests change
 * uplinks and payments between requests. Passwords arrive DES-encrypted and are stored decrypted,
 * and order amounts are reported divided by 100.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the publisher's sign-in and billing service (http://gameserver.example/...) and
 * its SMS centre (http://smscenter.example:8081/getnum): a plain in-memory server that answers
 * every path YXServiceMgmt calls, its results worked out from the requests. Requests reach it
 * through the JVM's HTTP proxy setting. Orders stay unpaid, and uplink SMS are unknown, until a
 * test's own call hands them in.
 */
public class YXServiceStandIn {
	/** The key the SDK encrypts passwords with. */
	private static final String DES_KEY = "YOUR_DES_KEY";
	public static final String SMS_CENTER_NUMBER = "1069012345";
	private static final int TOKEN_HOURS = 24;
	private static final int CODE_TIMEOUT = 60;

	private static class Account {
		String uid, password, openid, phone = "", token = "";
		long tokenExpiry;
	}

	private static class Order {
		String openid, orderid, merchantOrderId, ordertime, payresult = "unpaid", gamenotifyresult = "none";
		int paytype;
		long selectmoney, money;
	}

	private final String mAppKey;
	private final HttpServer mServer;
	private final Map<String, Account> mAccounts = new HashMap<>();
	private final Map<String, String> mCodes = new HashMap<>();
	private final Map<String, String> mUplinks = new HashMap<>();
	private final Map<String, String> mSidAccounts = new HashMap<>();
	private final List<Order> mOrders = new ArrayList<>();
	private final List<Map<String, String>> mMessages = new ArrayList<>();
	private int mSerial;

	private YXServiceStandIn(int port, String appKey) throws IOException {
		mAppKey = appKey;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	public static YXServiceStandIn start(int port, String appKey) throws IOException {
		return new YXServiceStandIn(port, appKey);
	}

	public void stop() {
		mServer.stop(0);
	}

	/** The carrier's part: the SMS text the phone with that number sent to the SMS centre. */
	public synchronized void receiveUplinkSms(String fromPhone, String text) {
		String[] parts = text.split("\\|");
		if (parts.length >= 3 && "reg".equals(parts[0])) {
			mUplinks.put(parts[2], fromPhone);
		}
	}

	/** The payment provider's part: marks the order the game numbered orderId as paid. */
	public synchronized void markPaid(String orderId) {
		for (Order order : mOrders) {
			if (order.merchantOrderId.equals(orderId)) {
				order.payresult = "success";
			}
		}
	}

	/** The code, or the new password, last sent to that phone by SMS. */
	public synchronized String codeSentTo(String phone) {
		return mCodes.get(phone);
	}

	public synchronized String phoneOf(String uid) {
		Account account = mAccounts.get(uid);
		return account == null ? null : account.phone;
	}

	public synchronized List<Map<String, String>> messages() {
		return new ArrayList<>(mMessages);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body;
		int status = 200;
		try {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			Map<String, String> params = parse(query);
			String name = path.substring(path.lastIndexOf('/') + 1);
			JSONObject json;
			synchronized (this) {
				if (!"getnum".equals(name) && !signOk(query, params.get("sign"))) {
					json = result(-2);
				} else {
					json = answer(name, params);
				}
			}
			if (json == null) {
				status = 404;
				body = "";
			} else {
				body = json.toString();
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				params.put(key, value);
			}
		}
		return params;
	}

	private boolean signOk(String query, String sign) {
		int end = query == null ? -1 : query.indexOf("&sign=");
		return end >= 0 && md5(query.substring(0, end) + mAppKey).equals(sign);
	}

	private JSONObject answer(String name, Map<String, String> p) throws Exception {
		switch (name) {
		case "resgisterAcount.do":
			return register(p.get("uid"), decrypt(p.get("pwd")), "", false);
		case "manualReg.do": {
			JSONObject json = register(p.get("uid"), decrypt(p.get("pwd")), p.get("phone"), true);
			if (json.getInt("result") == 0 && !p.get("sid").isEmpty()) {
				mSidAccounts.put(p.get("sid"), p.get("uid"));
			}
			return json;
		}
		case "accPaswAuth.do": {
			Account account = mAccounts.get(p.get("uid"));
			if (account == null || !md5(account.password).equals(p.get("pwd"))) {
				return result(-2);
			}
			return login(account);
		}
		case "tokenAuth.do": {
			Account account = mAccounts.get(p.get("uid"));
			if (account == null || !live(account, p.get("token"))) {
				return result(-3);
			}
			return result(0).put("openid", account.openid);
		}
		case "modifyPwd.do": {
			Account account = mAccounts.get(p.get("uid"));
			if (account == null || !account.password.equals(decrypt(p.get("oldPwd")))) {
				return result(-2);
			}
			account.password = decrypt(p.get("pwd"));
			return result(0);
		}
		case "getAndroidValiCodeAms.do":
			return sendCode(p.get("phone"));
		case "getValidcode.do":
			return mAccounts.containsKey(p.get("uid")) ? sendCode(p.get("mobile")) : result(-2);
		case "smsReg.do": {
			String phone = p.get("phone");
			if (!p.get("code").equals(mCodes.get(phone))) {
				return result(21);
			}
			mCodes.remove(phone);
			Account account = accountOfPhone(phone);
			return login(account).put("uid", account.uid);
		}
		case "bindingAccount.do": {
			Account account = mAccounts.get(p.get("uid"));
			String phone = p.get("mobile");
			if (account == null) {
				return result(-2);
			} else if (!p.get("code").equals(mCodes.get(phone))) {
				return result(21);
			}
			Account owner = findPhone(phone);
			if (owner != null && owner != account) {
				return result(20);
			}
			mCodes.remove(phone);
			account.phone = phone;
			return result(0);
		}
		case "loginAuth4IssueKeyPhone.do": {
			Account account = accountOfPhone(p.get("phone"));
			return login(account).put("uid", account.uid);
		}
		case "findPwdBySms.do": {
			Account account = findPhone(p.get("phone"));
			if (account == null) {
				return result(-13);
			}
			account.password = md5(UUID.randomUUID().toString()).substring(0, 8);
			mCodes.put(account.phone, account.password);
			return result(0);
		}
		case "findContact.do":
			return result(0).put("content", "忘记密码？输入绑定的手机号码，新密码将以短信发送到该手机。客服电话：400-000-0000");
		case "findUserProtocol.do":
			return result(0).put("content", "用户服务协议：注册即表示您同意遵守本游戏的服务条款。");
		case "getnum":
			return result(0).put("number", SMS_CENTER_NUMBER);
		case "regAndLogin.do": {
			String phone = mUplinks.get(p.get("sid"));
			if (phone == null) {
				return result(1);
			}
			if ("1".equals(p.get("regtype"))) {
				Account account = accountOfPhone(phone);
				return login(account).put("uid", account.uid);
			}
			Account account = mAccounts.get(mSidAccounts.get(p.get("sid")));
			if (account == null) {
				return result(-2);
			}
			account.phone = phone;
			return result(0);
		}
		case "findall.do":
			return result(0).put("data", new JSONArray()
					.put(payType(222, "支付宝安全支付，无需开通网银", 5000, "支付宝单笔最多充值5000元"))
					.put(payType(224, "财付通支付，需安装财付通客户端", 3000, "财付通单笔最多充值3000元"))
					.put(payType(236, "支付宝网页支付", 5000, "支付宝单笔最多充值5000元")).toString());
		case "findallPayActivityInfo.do":
			return result(0).put("data", new JSONArray()
					.put(new JSONObject().put("title", "充100送10").put("content", "单笔充值满100元，赠送10%游戏币").put("money", 100))
					.put(new JSONObject().put("title", "充500送80").put("content", "单笔充值满500元，赠送16%游戏币").put("money", 500)).toString());
		case "payByBusiness.do":
			return pay(p);
		case "findOrder.do":
			return findOrders(p);
		case "getBalance.do": {
			Account account = byToken(p);
			if (account == null) {
				return result(-3);
			}
			long balance = 0;
			for (Order order : mOrders) {
				if (order.openid.equals(account.openid) && "success".equals(order.payresult)) {
					balance += order.selectmoney;
				}
			}
			return result(0).put("balance", String.valueOf(balance / 100));
		}
		case "getcustomer.do":
			return result(0).put("data", new JSONObject().put("id", 1).put("cusqq", "800012345")
					.put("cusphone", "400-000-0000").put("cusworkday", "周一至周日").put("cusworktime", "9:00-21:00"));
		case "addcusmsg.do": {
			if (byToken(p) == null) {
				return result(-3);
			}
			Map<String, String> message = new HashMap<>();
			for (String key : new String[] { "openid", "title", "message", "contactcontent", "contactypecode" }) {
				message.put(key, p.get(key));
			}
			mMessages.add(message);
			return result(0);
		}
		default:
			return null;
		}
	}

	private JSONObject register(String uid, String password, String phone, boolean withToken) throws Exception {
		if (uid == null || uid.isEmpty() || password.isEmpty()) {
			return result(-11);
		} else if (mAccounts.containsKey(uid) || (!phone.isEmpty() && findPhone(phone) != null)) {
			return result(-12);
		}
		Account account = newAccount(uid, password);
		account.phone = phone;
		return withToken ? login(account) : result(0).put("openid", account.openid);
	}

	private Account newAccount(String uid, String password) {
		Account account = new Account();
		account.uid = uid;
		account.password = password;
		account.openid = "o" + md5(uid + (++mSerial)).substring(0, 16);
		mAccounts.put(uid, account);
		return account;
	}

	/** The account bound to that phone, registered under the phone number when there is none. */
	private Account accountOfPhone(String phone) {
		Account account = findPhone(phone);
		if (account == null) {
			account = newAccount(phone, "");
			account.phone = phone;
		}
		return account;
	}

	private Account findPhone(String phone) {
		for (Account account : mAccounts.values()) {
			if (phone.equals(account.phone)) {
				return account;
			}
		}
		return null;
	}

	private JSONObject login(Account account) throws Exception {
		account.token = UUID.randomUUID().toString().replace("-", "");
		account.tokenExpiry = System.currentTimeMillis() + TOKEN_HOURS * 3600_000L;
		return result(0).put("openid", account.openid).put("token", account.token).put("expiredtime", TOKEN_HOURS);
	}

	private boolean live(Account account, String token) {
		return !account.token.isEmpty() && account.token.equals(token) && System.currentTimeMillis() <= account.tokenExpiry;
	}

	private Account byToken(Map<String, String> p) {
		for (Account account : mAccounts.values()) {
			if (account.openid.equals(p.get("openid")) && live(account, p.get("token"))) {
				return account;
			}
		}
		return null;
	}

	private JSONObject sendCode(String phone) throws Exception {
		String code = String.valueOf(100000 + (int) (Math.random() * 900000));
		mCodes.put(phone, code);
		return result(0).put("code", code).put("timeout", CODE_TIMEOUT);
	}

	private JSONObject pay(Map<String, String> p) throws Exception {
		Account account = byToken(p);
		if (account == null) {
			return result(-3);
		}
		Order order = new Order();
		order.openid = account.openid;
		order.orderid = "YX" + (100000 + (++mSerial));
		order.merchantOrderId = p.get("orderid");
		order.ordertime = p.get("ordertime");
		order.paytype = Integer.parseInt(p.get("paytype"));
		order.selectmoney = Long.parseLong(p.get("selectmoney"));
		order.money = Long.parseLong(p.get("money"));
		mOrders.add(order);
		JSONObject json = result(0).put("orderid", order.orderid).put("merchantOrderId", order.merchantOrderId)
				.put("merchantOrderTime", order.ordertime).put("notifyurl", p.get("notifyurl"));
		if (order.paytype == 236) {
			json.put("zfbWapUrl", "http://gameserver.example/wap/alipay?orderid=" + order.orderid);
		} else if (order.paytype == 224) {
			json.put("epayresult", new JSONObject().put("resultData", new JSONObject()
					.put("acct_id", "cft" + account.openid).put("token_id", md5(order.orderid))));
		}
		return json;
	}

	private JSONObject findOrders(Map<String, String> p) throws Exception {
		Account account = byToken(p);
		if (account == null) {
			return result(-3);
		}
		JSONArray data = new JSONArray();
		for (Order order : mOrders) {
			boolean notify = p.get("gamenotifyresult").isEmpty() || p.get("gamenotifyresult").equals(order.gamenotifyresult);
			if (order.openid.equals(account.openid) && order.payresult.equals(p.get("payresult")) && notify) {
				data.put(new JSONObject().put("paytype", order.paytype).put("payresult", order.payresult)
						.put("orderid", order.merchantOrderId).put("gameordermoney", order.money / 100.0)
						.put("paymoney", order.selectmoney / 100.0).put("gameordertime", order.ordertime)
						.put("gamenotifyresult", order.gamenotifyresult));
			}
		}
		return result(0).put("data", data.toString());
	}

	private static JSONObject payType(int type, String comment, long limit, String tip) throws Exception {
		return new JSONObject().put("paytype", type).put("comment", comment).put("moneylimit", limit).put("tishidesc", tip);
	}

	private static JSONObject result(int code) throws Exception {
		return new JSONObject().put("result", code);
	}

	private static String decrypt(String data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
		return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
