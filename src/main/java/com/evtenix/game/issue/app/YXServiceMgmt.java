/*
 * Wraps every account, login, binding, payment and customer-service request as one synchronous
 * method on a single client class. Each method follows the same path: it builds a GET URL with a
 * random sn, the app id, optional device fields and the product and business type, signs it with
 * the app key, sends it through YXHttpClient, and reads the integer "result" from the JSON reply.
 * Successful logins and registrations write the openid, token, expiry and account into YXSystem,
 * and later payment and query calls read that stored state back. Those calls therefore only make
 * sense after one of the login or registration methods has returned 0.
 */
package com.evtenix.game.issue.app;

import android.content.Context;
import android.text.TextUtils;

import com.evtenix.game.issue.model.YXBindInfo;
import com.evtenix.game.issue.model.YXCustInfo;
import com.evtenix.game.issue.model.YXOrderInfo;
import com.evtenix.game.issue.model.YXPayRecord;
import com.evtenix.game.issue.model.YXString;
import com.evtenix.game.issue.model.YXSystem;
import com.evtenix.game.issue.net.YXHttpClient;
import com.evtenix.game.issue.net.YXNetManager;
import com.evtenix.game.issue.util.YXAlgUtil;
import com.evtenix.game.issue.util.YXDefine;
import com.evtenix.game.issue.util.YXLog;
import com.evtenix.game.issue.util.YXPayInfoUtil;
import com.evtenix.game.issue.util.YXUtil;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless: it holds no fields, so every method depends only on its arguments and on what
 * YXSystem, YXDefine and the utilities return at call time. Each method returns 0 for success, the
 * server's own nonzero "result" for a refused request, or YXDefine.HTTP_RES_EMPTY when the body is
 * empty, has no "result" key or cannot be parsed.
 */
public class YXServiceMgmt{
	
	/**
	 * Registers an account by uid and password; the password goes over the wire DES-encrypted with
	 * a fixed key. On result 0 with an openid it stores the openid and records the account
	 * locally, but it does not set a token, so payment calls still need a login afterwards.
	 */
	public int register(Context context, String uid, String psw) {
		// Math.random() is in [0, 1), so after scaling and rounding sn falls in 0..1000 inclusive;
		// for example 0.9996 becomes 999.6 and rounds to 1000. It is only a request number and is
		// not checked against the reply.
		int sn = (int)Math.round(Math.random()*1000);
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		// The single-argument URLEncoder.encode used throughout encodes with the platform default
		// charset. A null argument such as a null uid makes it throw NullPointerException here,
		// outside the try block, so the exception reaches the caller instead of becoming
		// HTTP_RES_EMPTY.
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		// Java evaluates the receiver chain before the last append's argument, so getSign sees the
		// whole URL built so far, ending in "&sign=". Any parameter added after this point would
		// not be covered by the signature, so new parameters must go before "&sign=".
		requestUrl.append("gameissue/user/resgisterAcount.do?sn=")
						.append(sn).append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&uid=")
						.append(URLEncoder.encode(uid))
						.append("&pwd=")
						.append(URLEncoder.encode(YXAlgUtil.encryptDes(psw, "YOUR_DES_KEY")))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		// The reply is expected to be a JSON object; code stays 0 only until it is overwritten by
		// the server's "result".
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		// An empty or null body, which is what a failed request is assumed to produce, is reported
		// as HTTP_RES_EMPTY rather than as a result code.
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			// A well-formed reply without "result" is treated the same as no reply, so callers
			// cannot tell a missing field from a network failure.
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			// A success without an openid still returns 0 but leaves the previously stored openid
			// untouched.
			if(code == 0 && json.has("openid")){
				String openId = json.getString("openid");
				YXSystem.setOpenId(context, openId);
				
				// The account is stored with the plain password as typed, not the DES form sent to
				// the server; saveAccount runs before setUidList.
				YXSystem.saveAccount(context, uid, psw);
				YXSystem.setUidList(context, uid, psw);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
		
	}
	
	/**
	 * Changes a password. The old and new passwords are DES-encrypted with the same fixed key used
	 * by register, and the phone is sent alongside them. Nothing is stored locally on success, so
	 * a saved account keeps its old password until the next login saves it again.
	 */
	public int modifyPsw(Context context, String uid, String oldPsw, String newPsw, String phone) {
		int sn = (int)Math.round(Math.random()*1000);
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		requestUrl.append("gameissue/user/modifyPwd.do?sn=")
						.append(sn).append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&uid=")
						.append(URLEncoder.encode(uid))
						.append("&oldPwd=")
						.append(URLEncoder.encode(YXAlgUtil.encryptDes(oldPsw, "YOUR_DES_KEY"))).append("&pwd=")
						.append(URLEncoder.encode(YXAlgUtil.encryptDes(newPsw, "YOUR_DES_KEY"))).append("&phone=")
						.append(URLEncoder.encode(phone))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			// Only the result code matters here; any other reply fields are ignored.
			code = json.getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
	}
	
	/**
	 * Logs in with uid and password. Unlike register and modifyPsw, the password is sent as an MD5
	 * digest, not DES-encrypted. On success the openid, token, token expiry and account are all
	 * stored, which later payment and query calls depend on.
	 */
	public int accLogin(Context context, String uid, String psw) {
		int sn = (int)Math.round(Math.random()*1000);
		// The digest is URL-encoded once here, so it is appended below without another encode.
		String password = URLEncoder.encode(YXAlgUtil.md5(psw));
		
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		requestUrl.append("gameopt/login/accPaswAuth.do?sn=")
						.append(sn).append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&uid=")
						.append(URLEncoder.encode(uid))
						.append("&pwd=")
						.append(password)
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			if(code == 0){
				if(json.has("openid")){
					String openId = json.getString("openid");
					YXSystem.setOpenId(context, openId);
				}
				
				// The stored token and expiry are read first so that a reply missing either key
				// keeps the old value instead of clearing it.
				String token = YXSystem.getToken(context);
				long validTime = YXSystem.getTokenValid(context);

				if(json.has("token")){
					token = json.getString("token");
				}
				// The 60L makes the multiplication long; 2 hours gives 2 * 3,600,000 = 7,200,000
				// ms added to now. In int arithmetic anything above about 596 hours would
				// overflow, for example 600 * 3,600,000 = 2,160,000,000.
				if(json.has("expiredtime")){
					// expiredtime is given in hours
					validTime = System.currentTimeMillis() + json.getInt("expiredtime")*60L*60*1000;
				}
				// Token and expiry are saved together in one call, even when only one of them
				// changed.
				YXSystem.setToken(context, token, validTime);
				
				// As in register, the plain password is what gets saved.
				YXSystem.saveAccount(context, uid, psw);
				YXSystem.setUidList(context, uid, psw);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
		
	}
	
	/**
	 * Re-authenticates with a token passed by the caller, paired with the uid already stored by an
	 * earlier login or registration. On success only the openid is refreshed; the stored token and
	 * expiry are not updated by this call.
	 */
	public int tokenLogin(Context context, String token) {
		int sn = (int)Math.round(Math.random()*1000);
		
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		// The uid comes from YXSystem, not from a parameter, so this fails before any request with
		// NullPointerException if getUid returns null.
		requestUrl.append("gameopt/login/tokenAuth.do?sn=")
						.append(sn).append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&token=")
						.append(URLEncoder.encode(token))
						.append("&uid=")
						.append(URLEncoder.encode(YXSystem.getUid(context)))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			// A reply without an openid still returns 0 and keeps the stored one.
			if(code == 0 && json.has("openid")){
				String openId = json.getString("openid");
				YXSystem.setOpenId(context, openId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
		
	}
	
	
	/**
	 * Asks the server to recover the password by SMS to the given phone; it needs no uid, token or
	 * openid and stores nothing.
	 */
	public int getPsw(Context context, String phone) {
		int sn = (int)Math.round(Math.random()*1000);
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		requestUrl.append("gameissue/user/findPwdBySms.do?sn=")
						.append(sn)
						.append("&phone=")
						.append(URLEncoder.encode(phone))
						.append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
	}
	
	/**
	 * Requests a binding code for a uid and mobile. On success "code" and "timeout" are copied
	 * into the caller's YXBindInfo; each is optional, so a field the reply lacks keeps whatever
	 * the caller put there.
	 */
	public int getBindCode(Context context, String uid, String mobile, YXBindInfo info) {
		int sn = (int)Math.round(Math.random()*1000);
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		requestUrl.append("gameissue/user/getValidcode.do?sn=")
						.append(sn)
						.append("&appid=").append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&uid=")
						.append(URLEncoder.encode(uid))
						.append("&mobile=")
						.append(URLEncoder.encode(mobile))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			// info is only written on success and is never null-checked, so a null info with a
			// result-0 reply that has "code" or "timeout" throws inside the try and turns the
			// return into HTTP_RES_EMPTY.
			if(code == 0){
				if(json.has("code")){
					info.code = json.getString("code");
				}
				if(json.has("timeout")){
					info.time = json.getInt("timeout");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
	}
	
	/**
	 * Binds the mobile to the uid using the code from getBindCode. The parameter name code is
	 * taken by the verification code, so the server result is held in codeRes.
	 */
	public int bindAccount(Context context, String uid, String mobile, String code) {
		int sn = (int)Math.round(Math.random()*1000);
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		requestUrl.append("gameissue/user/bindingAccount.do?sn=")
						.append(sn)
						.append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&uid=")
						.append(URLEncoder.encode(uid))
						.append("&mobile=")
						.append(URLEncoder.encode(mobile))
						.append("&code=")
						.append(URLEncoder.encode(code))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int codeRes = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			codeRes = json.getInt("result");
			if(codeRes == 0){
				// On success the local bind flag is set to true through YXSystem.setBind with the
				// arguments shown.
				YXSystem.setBind(context, 0L, true);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return codeRes;
	}
	
	/**
	 * Fetches a text document for the app into content.string; it sends no uid, token or openid.
	 */
	public int getService(Context context, YXString content){
		int sn = (int)Math.round(Math.random()*1000);
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		requestUrl.append("gameissue/user/findUserProtocol.do?sn=")
						.append(sn)
						.append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			if(code == 0){
				// Here, unlike getBalance, a success without "content" is reported as
				// HTTP_RES_EMPTY, so a return of 0 guarantees content.string was set.
				if(!json.has("content")){
					return YXDefine.HTTP_RES_EMPTY;
				}
				content.string = json.getString("content");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
		
	}
	
	/**
	 * Reads the balance for the stored openid and token into msg.string, as a string, so callers
	 * parse it themselves.
	 */
	public int getBalance(Context context, YXString msg){
		int sn = (int)Math.round(Math.random()*1000);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		// This request carries no device fields (brand, model, imei, mac, netmode), only the
		// identity stored by the last login.
		requestUrl.append("gameopt/gameuser/getBalance.do?sn=")
						.append(sn)
						.append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&openid=")
						.append(URLEncoder.encode(YXSystem.getOpenId(context)))
						.append("&token=")
						.append(URLEncoder.encode(YXSystem.getToken(context)))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			// A success without "balance" still returns 0 and leaves msg.string unchanged, so
			// callers should not take 0 as proof that a value arrived.
			if(code == 0){
				if(json.has("balance"))
					msg.string = json.getString("balance");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
	}
	
	/**
	 * Places an order for the logged-in user and copies the payment-channel fields of the reply
	 * into info. selectMoney and paymoney are appended as plain longs, and ordertype, propcode and
	 * ext1..ext3 come from static fields in YXDefine, so those must be set before calling.
	 */
	public int payByBusiness(Context context, int payType, long selectMoney, String cardNo, String cardPwd, String orderId, String orderTime, long paymoney, String gamenotifyurl,
			YXOrderInfo info){
		
		// Same 0..1000 range as the int sn elsewhere; here it is built as a string from the long
		// that Math.round returns.
		String sn = String.valueOf(Math.round(Math.random()*1000));
		StringBuilder requestUrl = new StringBuilder("http://gameserver.example/");
		// cardNo and cardPwd may be null or empty and are then sent as empty values; orderId,
		// orderTime and gamenotifyurl have no such guard and throw NullPointerException when null.
		requestUrl.append("gameopt/pay/payByBusiness.do?sn=")
						.append(sn)
						.append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&openid=")
						.append(URLEncoder.encode(YXSystem.getOpenId(context)))
						.append("&token=")
						.append(URLEncoder.encode(YXSystem.getToken(context)))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&paytype=")
						.append(payType)
						.append("&ordertype=")
						.append(String.valueOf(YXDefine.sIsPayGoods?1:0))
						.append("&selectmoney=")
						.append(selectMoney)
						.append("&cardno=")
						.append(TextUtils.isEmpty(cardNo)?"":URLEncoder.encode(cardNo))
						.append("&cardpwd=")
						.append(TextUtils.isEmpty(cardPwd)?"":URLEncoder.encode(cardPwd))
						.append("&orderid=")
						.append(URLEncoder.encode(orderId))
						.append("&propcode=")
						.append(URLEncoder.encode(YXDefine.sPropCode))
						.append("&ordertime=")
						.append(URLEncoder.encode(orderTime))
						.append("&money=")
						.append(paymoney)
						.append("&notifyurl=")
						.append(URLEncoder.encode(gamenotifyurl))
						.append("&ext1=")
						.append(URLEncoder.encode(YXDefine.sExt1))
						.append("&ext2=")
						.append(URLEncoder.encode(YXDefine.sExt2))
						.append("&ext3=")
						.append(URLEncoder.encode(YXDefine.sExt3))
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE);
		// The sign is appended as a separate statement, but append("&sign=") still runs before
		// getSign reads the buffer, so the signed text ends in "&sign=" just as in the chained
		// methods.
		requestUrl.append("&sign=").append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			
			// A refusal returns at once, so info is only touched on success.
			if(code !=0){
				return code;
			}
			
			// Each reply field is optional and copied only when present; a channel that sends no
			// tn, for example, leaves info.tn as it was.
			if(json.has("orderid")){
				info.orderId = json.getString("orderid");
			}
			if(json.has("merchantOrderTime")){
				info.merchantOrderTime = json.getString("merchantOrderTime");
			}
			
			if(json.has("merchantOrderId")){
				info.merchantOrderId = json.getString("merchantOrderId");
			}
			
			if(json.has("merchantId")){
				info.merchantId = json.getString("merchantId");
			}
			
			if(json.has("sign")){
				info.sign = json.getString("sign");
			}
			
			if(json.has("notifyurl")){
				info.notifyUrl = json.getString("notifyurl");
			}
			
			if(json.has("tn")){
				info.tn = json.getString("tn");
			}
			
			if(json.has("zfbWapUrl")){
				info.zfbWapUrl = json.getString("zfbWapUrl");
			}
			
			if(json.has("mo9payurl")){
                info.mo9payurl = json.getString("mo9payurl");
            }
			
			if(json.has("return_url")){
                info.return_url = json.getString("return_url");
            }
						
			if(json.has("orderInfo")){
				info.orderinfo = json.getString("orderInfo");
			}
			
			// The two ids sit two levels down, under epayresult then resultData, and are read only
			// when both levels exist; getJSONObject throws if epayresult is not an object, which
			// turns the whole call into HTTP_RES_EMPTY even though the order itself succeeded.
			if(json.has("epayresult")){
				
				JSONObject jEpyResult = json.getJSONObject("epayresult");
				if(jEpyResult.has("resultData")){
					jEpyResult = jEpyResult.getJSONObject("resultData");
					if(jEpyResult.has("acct_id")){
						info.acctId = jEpyResult.getString("acct_id");
					}
					if(jEpyResult.has("token_id")){
						info.tokenId = jEpyResult.getString("token_id");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
	}
	
	/**
	 * Lists successful payments with no filter on the game-notify result, using the literals
	 * passed below.
	 */
	public int getAllPayRecord(Context context, List<YXPayRecord> infos){
		
		return getPayRecord(context, "success", "", infos);
	}
	
	/**
	 * Queries orders for the stored openid and appends one YXPayRecord per entry to infos; the
	 * list is not cleared first, so calling twice with the same list duplicates records.
	 */
	public int getPayRecord(Context context, String payResult, String gameNotifyResult, List<YXPayRecord> infos){
		
		String sn = String.valueOf(Math.round(Math.random()*1000));
		StringBuilder requestUrl = new StringBuilder("http://gameserver.example/");
		// payResult is appended without URL encoding, unlike gameNotifyResult, so it must already
		// be URL-safe; "success" is.
		requestUrl.append("gameopt/query/findOrder.do?sn=")
						.append(sn)
						.append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&token=")
						.append(URLEncoder.encode(YXSystem.getToken(context)))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&openid=")
						.append(URLEncoder.encode(YXSystem.getOpenId(context)))
						.append("&v=")
						.append(YXDefine.V)
						.append("&payresult=")
						.append(payResult)
						.append("&gamenotifyresult=")
						.append(URLEncoder.encode(gameNotifyResult))
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE);
		requestUrl.append("&sign=").append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			
			// The server's nonzero code is passed through untouched, as in the other query
			// methods.
			if(code !=0){
				return code;
			}
			
			if(json.has("data")){
				// Reading "data" as a string and re-parsing it accepts both a real JSON array and
				// an array stored as a JSON string.
				JSONArray jArray = new JSONArray(json.getString("data"));
				
				int len = jArray.length();
				// Records are added one at a time, so if a later entry fails to parse, the entries
				// before it stay in infos even though the call returns HTTP_RES_EMPTY.
				for(int i =0 ; i<len; i++){
					JSONObject jObj = jArray.getJSONObject(i);
					if(jObj!=null){
						YXPayRecord info = new YXPayRecord();
						// Every key below is required; a record missing any of them, or holding a
						// non-number money value, throws and ends the loop.
						info.paytype = jObj.getInt("paytype");
						info.payresult = jObj.getString("payresult");
						info.orderid = jObj.getString("orderid");
						info.gameordermoney = jObj.getDouble("gameordermoney");
						info.paymoney = jObj.getDouble("paymoney");
						info.gameordertime = jObj.getString("gameordertime");
						info.gamenotifyresult = jObj.getString("gamenotifyresult");
						infos.add(info);
					}
				}
				// 0 is returned only on this path, when "data" was present and every entry parsed;
				// an empty array still gives 0 and adds nothing.
				return 0;
			}
		} catch (Exception e) {
			// The exception is printed and control falls through to the final return, so parse
			// failures and a missing "data" both give HTTP_RES_EMPTY.
			e.printStackTrace();
		}
		
		
		return YXDefine.HTTP_RES_EMPTY;
	}
	
	/**
	 * Loads the list of payment types into YXPayInfoUtil and then loads the activity list through
	 * getActInfos. Callers use 0 to know the payment list was replaced; the activity list may
	 * still have failed.
	 */
	public int getPayInfos(Context context){
		
		String sn = String.valueOf(Math.round(Math.random()*1000));
		
		StringBuilder requestUrl = new StringBuilder("http://gameserver.example/");
		requestUrl.append("paycenter/paytype/findall.do?sn=")
						.append(sn)
						.append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&token=")
						.append(URLEncoder.encode(YXSystem.getToken(context)))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&openid=")
						.append(URLEncoder.encode(YXSystem.getOpenId(context)))
						.append("&v=")
						.append(YXDefine.V)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE);
		requestUrl.append("&sign=").append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			
			if(code !=0){
				return code;
			}
			
			// setPayList receives the raw "data" string and does its own parsing.
			if(json.has("data")){
				YXPayInfoUtil.setPayList(json.getString("data"));
				// activity info is loaded as well; its result does not affect this call
				getActInfos(context);
			}else{
				return YXDefine.HTTP_RES_EMPTY;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		// Reached only after setPayList ran, so 0 means the payment list was replaced.
		return 0; 
	}
	
	/**
	 * Loads the payment activity list into YXPayInfoUtil with the same request shape as
	 * getPayInfos; getPayInfos calls it, but it can also be called alone.
	 */
	public int getActInfos(Context context){
		
		String sn = String.valueOf(Math.round(Math.random()*1000));
		
		StringBuilder requestUrl = new StringBuilder("http://gameserver.example/");
		requestUrl.append("paycenter/paytype/findallPayActivityInfo.do?sn=")
						.append(sn)
						.append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&token=")
						.append(URLEncoder.encode(YXSystem.getToken(context)))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&openid=")
						.append(URLEncoder.encode(YXSystem.getOpenId(context)))
						.append("&v=")
						.append(YXDefine.V)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE);
		requestUrl.append("&sign=").append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			
			if(code !=0){
				return code;
			}
			
			// A success without "data" is reported as HTTP_RES_EMPTY, and the stored activity list
			// is left as it was.
			if(json.has("data")){
				YXPayInfoUtil.setActList(json.getString("data"));
			}else{
				return YXDefine.HTTP_RES_EMPTY;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		return 0; 
	}
	
	
	/**
	 * Fetches one customer-service contact record into info; 0 means every field below was filled.
	 */
	public int getCustomer(Context context, YXCustInfo info){
		
		String sn = String.valueOf(Math.round(Math.random()*1000));
		
		StringBuilder requestUrl = new StringBuilder("http://gameserver.example/");
		requestUrl.append("paycenter/onlinecusmsg/getcustomer.do?sn=")
						.append(sn)
						.append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&token=")
						.append(URLEncoder.encode(YXSystem.getToken(context)))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&openid=")
						.append(URLEncoder.encode(YXSystem.getOpenId(context)))
						.append("&v=")
						.append(YXDefine.V)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE);
		requestUrl.append("&sign=").append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			
			if(code !=0){
				return code;
			}
			
			if(json.has("data")){
				// getJSONObject throws when "data" is not an object, so that case reaches the
				// catch block and returns HTTP_RES_EMPTY.
				JSONObject jObj = json.getJSONObject("data");
				if(jObj==null){
					return YXDefine.HTTP_RES_EMPTY;
				}
				// All five keys are required; if one is missing the fields set before it stay
				// written in info while the call returns HTTP_RES_EMPTY.
				info.id = jObj.getInt("id");
				info.qq = jObj.getString("cusqq");
				info.phone = jObj.getString("cusphone");
				info.workDay = jObj.getString("cusworkday");
				info.workTime = jObj.getString("cusworktime");
				
				
			}else{
				return YXDefine.HTTP_RES_EMPTY;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		return 0; 
	}
	
	/**
	 * Sends a customer-service message with a title, body, contact text and contact type code.
	 * title, content and lianxiContent must be non-null because each is URL-encoded.
	 */
	public int sendCusMsg(Context context, String title, String content, String lianxiContent, int lianxiType){
		
		String sn = String.valueOf(Math.round(Math.random()*1000));
		
		StringBuilder requestUrl = new StringBuilder("http://gameserver.example/");
		requestUrl.append("paycenter/onlinecusmsg/addcusmsg.do?sn=")
						.append(sn)
						.append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&token=")
						.append(URLEncoder.encode(YXSystem.getToken(context)))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&openid=")
						.append(URLEncoder.encode(YXSystem.getOpenId(context)))
						.append("&v=")
						.append(YXDefine.V)
						.append("&title=")
						.append(URLEncoder.encode(title))
						.append("&contactypecode=")
						.append(lianxiType)
						.append("&contactcontent=")
						.append(URLEncoder.encode(lianxiContent))
						.append("&message=")
						.append(URLEncoder.encode(content))
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE);
		requestUrl.append("&sign=").append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		// code starts as HTTP_RES_EMPTY, not 0, so a missing "result" or a parse error both return
		// HTTP_RES_EMPTY through the final return.
		int code = YXDefine.HTTP_RES_EMPTY;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				// Here code still holds HTTP_RES_EMPTY, so this matches the other methods' early
				// return.
				return code;
			}
			code = json.getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return code; 
	}
	
	/**
	 * Requests a verification code for a phone number, used ahead of phoneRegisterLogin and
	 * registerByUserName. On success "code" and "timeout" are copied into info, exactly as in
	 * getBindCode.
	 */
	public int getValidCode(Context context, String mobile, YXBindInfo info) {
		int sn = (int)Math.round(Math.random()*1000);
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		// No uid is sent; the server knows the request only by phone and device fields.
		requestUrl.append("gameissue/user4Android/getAndroidValiCodeAms.do?sn=")
						.append(sn)
						.append("&appid=").append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&phone=")
						.append(URLEncoder.encode(mobile))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		YXLog.e("---获取验证码--url = " + requestUrl.toString());
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			if(code == 0){
				if(json.has("code")){
					info.code = json.getString("code");
				}
				if(json.has("timeout")){
					info.time = json.getInt("timeout");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
	}
	
	/**
	 * Registers or logs in with a phone number and the verification code from getValidCode. On
	 * success it stores openid, token and expiry as accLogin does, and saves the uid returned by
	 * the server with an empty password.
	 */
	public int phoneRegisterLogin(Context context, String mobile, String validCode) {
		int sn = (int)Math.round(Math.random()*1000);
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		requestUrl.append("gameissue/user4Android/smsReg.do?sn=")
						.append(sn)
						.append("&appid=")
						.append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&phone=")
						.append(URLEncoder.encode(mobile))
						.append("&code=")
						.append(URLEncoder.encode(validCode))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		// only the path is logged, the query holds the verification code
		YXLog.e("---验证码注册--url = " + requestUrl.substring(0, requestUrl.indexOf("?")));
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			if(code == 0){
				if(json.has("openid")){
					String openId = json.getString("openid");
					YXSystem.setOpenId(context, openId);
				}
				
				String token = YXSystem.getToken(context);
				long validTime = YXSystem.getTokenValid(context);

				if(json.has("token")){
					token = json.getString("token");
				}
				if(json.has("expiredtime")){
					// expiredtime is given in hours
					validTime = System.currentTimeMillis() + json.getInt("expiredtime")*60L*60*1000;
				}
				YXSystem.setToken(context, token, validTime);
				
				// The account is saved only when the reply names a uid; a success without one
				// still stores the token and openid.
				if(json.has("uid")){
					String uid = json.getString("uid");
					
					YXSystem.saveAccount(context, uid, "");
					YXSystem.setUidList(context, uid, "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
		
	}
	
	/**
	 * Registers a chosen uid and password tied to a phone, passing the verification code as sid.
	 * On success it stores openid, token and expiry and saves the account with the plain password,
	 * as accLogin does.
	 */
	public int registerByUserName(Context context, String mobile, String uid, String psw, String validCode) {
		int sn = (int)Math.round(Math.random()*1000);
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		// validCode is appended without URL encoding, so it must already be URL-safe; the password
		// is DES-encrypted with the same key as register.
		requestUrl.append("gameissue/user4Android/manualReg.do?sn=")
						.append(sn)
						.append("&appid=").append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&sid=")
						.append(validCode)
						.append("&phone=")
						.append(URLEncoder.encode(mobile))
						.append("&uid=")
						.append(URLEncoder.encode(uid))
						.append("&pwd=")
						.append(URLEncoder.encode(YXAlgUtil.encryptDes(psw, "YOUR_DES_KEY")))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		// only the path is logged, the query holds the password
		YXLog.e("---用户名密码注册--url = " + requestUrl.substring(0, requestUrl.indexOf("?")));
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			if(code == 0){
				if(json.has("openid")){
					String openId = json.getString("openid");
					YXSystem.setOpenId(context, openId);
				}
				
				String token = YXSystem.getToken(context);
				long validTime = YXSystem.getTokenValid(context);

				if(json.has("token")){
					token = json.getString("token");
				}
				if(json.has("expiredtime")){
					// expiredtime is given in hours
					validTime = System.currentTimeMillis() + json.getInt("expiredtime")*60L*60*1000;
				}
				YXSystem.setToken(context, token, validTime);
				
				YXSystem.saveAccount(context, uid, psw);
				YXSystem.setUidList(context, uid, psw);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
	}
	
	/**
	 * Asks a separate SMS-center host for a number and stores it through setOldPhone. This request
	 * carries no sn, app id or app-key signature, and none of its values are URL-encoded.
	 */
	public int getSmsCenterNum(Context context) {
		StringBuffer requestUrl = new StringBuffer();
		// The currently stored old phone is sent as oldphone, so each successful call replaces the
		// value the next call will send.
		requestUrl.append("http://smscenter.example:8081/getnum?oldphone=")
				.append(YXSystem.getOldPhone(context))
				.append("&brandid=").append(YXDefine.sBrandId)
				.append("&mobile_type=").append(YXUtil.getProvidersName(context))
				.append("&imsi=").append(YXUtil.getIMSI(context))
				.append("&sign=").append("");
		
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			// A success without "number" returns 0 and keeps the stored old phone.
			if(code == 0){
				if(json.has("number")){
					String oldPhone = json.getString("number");
					YXSystem.setOldPhone(context, oldPhone);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		return code;
	}
	
	/**
	 * Registers and logs in, or binds, using a phone identifier passed as sid. isQuick chooses
	 * regtype: true sends 1, false sends 2.
	 */
	public int quickBindRegisterLogin(Context context, boolean isQuick, String oldPhone) {
		int sn = (int)Math.round(Math.random()*1000);
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		// oldPhone is appended without URL encoding, so it must already be URL-safe.
		requestUrl.append("gameissue/user4Android/regAndLogin.do?sn=")
						.append(sn)
						.append("&appid=").append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&sid=")
						.append(oldPhone)
						.append("&regtype=")
						.append(isQuick?"1":"2")
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		YXLog.e("---短信上行注册绑定--url = " + requestUrl.toString());
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			
			// With isQuick false only the result code is returned and nothing is stored, even on
			// success.
			if(!isQuick){
				code = json.getInt("result");
				return code;
			}
			
			code = json.getInt("result");
			if(code == 0){
				if(json.has("openid")){
					String openId = json.getString("openid");
					YXSystem.setOpenId(context, openId);
				}
				
				String token = YXSystem.getToken(context);
				long validTime = YXSystem.getTokenValid(context);

				if(json.has("token")){
					token = json.getString("token");
				}
				if(json.has("expiredtime")){
					// expiredtime is given in hours
					validTime = System.currentTimeMillis() + json.getInt("expiredtime")*60L*60*1000;
				}
				YXSystem.setToken(context, token, validTime);
				
				// As in phoneRegisterLogin, the account is saved only when the reply carries a
				// uid, and it is saved with an empty password.
				if(json.has("uid")){
					String uid = json.getString("uid");
					
					YXSystem.saveAccount(context, uid, "");
					YXSystem.setUidList(context, uid, "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
		
	}
	
	/**
	 * Registers or logs in with a phone number and uid supplied by the caller. On success it
	 * stores openid, token and expiry and saves that uid with an empty password.
	 */
	public int registerByApiPhone(Context context, String mobile, String uid) {
		int sn = (int)Math.round(Math.random()*1000);
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		requestUrl.append("gameissue/user4Android/loginAuth4IssueKeyPhone.do?sn=")
						.append(sn)
						.append("&appid=").append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&phone=")
						.append(URLEncoder.encode(mobile))
						.append("&uid=")
						.append(URLEncoder.encode(uid))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		YXLog.e("---api获取到手机号的一键注册--url = " + requestUrl.toString());
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			if(code == 0){
				if(json.has("openid")){
					String openId = json.getString("openid");
					YXSystem.setOpenId(context, openId);
				}
				
				String token = YXSystem.getToken(context);
				long validTime = YXSystem.getTokenValid(context);

				if(json.has("token")){
					token = json.getString("token");
				}
				if(json.has("expiredtime")){
					// expiredtime is given in hours
					validTime = System.currentTimeMillis() + json.getInt("expiredtime")*60L*60*1000;
				}
				YXSystem.setToken(context, token, validTime);
				
				// The uid saved is the caller's argument, not one read from the reply as
				// phoneRegisterLogin does.
				YXSystem.saveAccount(context, uid, "");
				YXSystem.setUidList(context, uid, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		
		return code;
		
	}
	
	/**
	 * Fetches a password-recovery hint into mobile.string; the request names no user and sends
	 * only app and device fields.
	 */
	public int getFindPwdHint(Context context, YXString mobile) {
		int sn = (int)Math.round(Math.random()*1000);
		int netmode = YXNetManager.getSelfNetworkType(context);
		String imei = URLEncoder.encode(YXUtil.getIMEI(context));
		String mac = URLEncoder.encode(YXUtil.getLocalMacAddress(context));
		String brand = URLEncoder.encode(YXDefine.BRAND);
		String model = URLEncoder.encode(YXDefine.MODEL);
		
		StringBuffer requestUrl = new StringBuffer("http://gameserver.example/");
		requestUrl.append("gameissue/user4Android/findContact.do?sn=")
						.append(sn)
						.append("&appid=").append(URLEncoder.encode(YXSystem.getAppId(context)))
						.append("&os=")
						.append(YXDefine.OS)
						.append("&v=")
						.append(YXDefine.V)
						.append("&brand=")
						.append(brand)
						.append("&model=")
						.append(model)
						.append("&imei=")
						.append(imei)
						.append("&mac=")
						.append(mac)
						.append("&netmode=")
						.append(netmode)
						.append("&product=")
						.append(URLEncoder.encode(YXDefine.sProduct))
						.append("&businesstype=")
						.append(YXDefine.SERVICE_TYPE)
						.append("&sign=")
						.append(URLEncoder.encode(YXUtil.getSign(requestUrl.toString(), YXSystem.getAppKey(context))));
		
		YXLog.e("---获取找到密码提示--url = " + requestUrl.toString());
		String result = YXHttpClient.doGetMethod(context, requestUrl.toString());
		YXLog.e("---获取找到密码提示--result = " + result);
		int code = 0;
		if(TextUtils.isEmpty(result)){
			return YXDefine.HTTP_RES_EMPTY;
		}
		try {
			JSONObject json = new JSONObject(result);
			
			if(!json.has("result")){
				return YXDefine.HTTP_RES_EMPTY;
			}
			code = json.getInt("result");
			// A success without "content" still returns 0 and leaves mobile.string unchanged.
			if(code == 0){
				if(json.has("content")){
					mobile.string = json.getString("content");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return YXDefine.HTTP_RES_EMPTY;
		}
		
		return code;
		
	}
}
