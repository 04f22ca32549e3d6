/*
 * Starts an SDK payment from twelve string arguments passed in by the runtime and reports the
 * outcome to the device user. call copies the arguments into fields. doSdkPay then builds a
 * portrait payment intent through getPayIntent, which reads those fields through a QihooPayInfo
 * built by getQihooPayInfo. The fields persist between calls, and each successful call overwrites
 * all twelve before the intent is built. mPayCallback handles the SDK's reply by showing toasts
 * only and sends nothing back to the runtime.
 */
package com.brinetec.ane.qihu360.funcs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.brinetec.ane.qihu360.util.QihooPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay implements FREFunction {
	private static final String TAG = "360 Pay";
	private FREContext _context;
	private String qihooUserId;
	private String moneyAmount;
	private String exchangeRate;
	private String productName;
	private String productId;
	private String notifyUri;
	private String appName;
	private String appUserName;
	private String appUserId;
	private String appOrderId;
	private String accessToken;
	private String zone;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		
		try {
			// The argument order is fixed: user id, amount, rate, product name, product id, notify
			// URI, app name, app user name, app user id, order id, zone, then access token. Fewer
			// than twelve entries throws, and the catch below handles it.
			qihooUserId = args[0].getAsString();
			moneyAmount = args[1].getAsString();
			exchangeRate = args[2].getAsString();
			productName = args[3].getAsString();
			productId = args[4].getAsString();
			notifyUri = args[5].getAsString();
			appName = args[6].getAsString();
			appUserName = args[7].getAsString();
			appUserId = args[8].getAsString();
			appOrderId = args[9].getAsString();
			zone = args[10].getAsString();
			accessToken = args[11].getAsString();
		} catch (Exception e) {
			// A failure here is reported as an event, and no payment is started.
			_context.dispatchStatusEventAsync(TAG, "Call Pay Exception: " + e.getMessage());
			return null;
		}
		
		// The flags are portrait, a transparent background, and isFixed set to true.
		doSdkPay(false, true, true);

		return null;
	}

	/**
	 * @param isLandScape     true 横屏。false 竖屏
	 * @param isBgTransparent true 透明。false 不透明
	 * @param isFixed
	 */
	private void doSdkPay(boolean isLandScape, boolean isBgTransparent, boolean isFixed) {
		Intent intent = getPayIntent(isLandScape, isFixed);
		// These two extras are set directly on the intent rather than in the bundle from
		// getPayIntent, and both end up in the same extras.
		intent.putExtra("function_code", 2);
		intent.putExtra("login_bg_transparent", isBgTransparent);
		Matrix.invokeActivity(_context.getActivity(), intent, mPayCallback);
	}

	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mPayCallback, data is " + data);
			boolean isCallbackParseOk = false;
			try {
				JSONObject jsonRes = new JSONObject(data);
				int errorCode = jsonRes.getInt("error_code");
				// Codes 0, 1, -1 and -2 are all handled alike: the SDK's error_msg is shown as a
				// short toast. Any other code, such as 3, matches no case and leaves the flag
				// false, which triggers the long format-error toast below. Unparsable JSON or a
				// missing error_msg has the same result.
				switch (errorCode) {
					case 0:
						String errorMsg = jsonRes.getString("error_msg");
						Toast.makeText(_context.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
						isCallbackParseOk = true;
						break;
					case 1:
						errorMsg = jsonRes.getString("error_msg");
						Toast.makeText(_context.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
						isCallbackParseOk = true;
						break;
					case -1:
						errorMsg = jsonRes.getString("error_msg");
						Toast.makeText(_context.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
						isCallbackParseOk = true;
						break;
					case -2:
						errorMsg = jsonRes.getString("error_msg");
						Toast.makeText(_context.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
						isCallbackParseOk = true;
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!isCallbackParseOk) {
				Toast.makeText(_context.getActivity(), "严重错误！！接口返回数据格式错误！！", Toast.LENGTH_LONG).show();
			}
		}
	};

	protected Intent getPayIntent(boolean isLandScape, boolean isFixed) {
		Bundle bundle = new Bundle();
		
		QihooPayInfo pi = getQihooPayInfo(isFixed);
		bundle.putBoolean("screen_orientation", isLandScape);
		// Each bundle value comes straight from the matching call argument by way of the
		// QihooPayInfo.
		bundle.putString("access_token", pi.getAccessToken());
		bundle.putString("qihoo_user_id", pi.getQihooUserId());
		bundle.putString("amount", pi.getMoneyAmount());
		bundle.putString("rate", pi.getExchangeRate());
		bundle.putString("product_name", pi.getProductName());
		bundle.putString("product_id", pi.getProductId());
		bundle.putString("notify_uri", pi.getNotifyUri());
		bundle.putString("app_name", pi.getAppName());
		bundle.putString("app_user_name", pi.getAppUserName());
		bundle.putString("app_user_id", pi.getAppUserId());
		bundle.putString("app_ext_1", pi.getAppExt1());// 扩展字段1
		bundle.putString("app_ext_2", pi.getAppExt2());// 扩展字段2
		// 支付流水号
		bundle.putString("app_order_id", pi.getAppOrderId());
		Intent intent = new Intent(_context.getActivity(), ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 用调用时传入的参数组装支付信息
	 * 
	 * @param isFixed
	 */
	protected QihooPayInfo getQihooPayInfo(boolean isFixed) {
		// Builds a new QihooPayInfo from the current field values on each call, so it only
		// reflects real input after call has stored the arguments.
		QihooPayInfo qihooPay = new QihooPayInfo();
		
		qihooPay.setAccessToken(accessToken);
		qihooPay.setQihooUserId(qihooUserId);
		qihooPay.setMoneyAmount(moneyAmount);
		qihooPay.setExchangeRate(exchangeRate);
		qihooPay.setProductName(productName);
		qihooPay.setProductId(productId);
		qihooPay.setNotifyUri(notifyUri);
		qihooPay.setAppName(appName);
		qihooPay.setAppUserName(appUserName);
		qihooPay.setAppUserId(appUserId);
		// The zone argument fills both extension fields, so app_ext_1 and app_ext_2 in the intent
		// hold the same value.
		qihooPay.setAppExt1(zone);
		qihooPay.setAppExt2(zone);
		qihooPay.setAppOrderId(appOrderId);
		return qihooPay;
	}

}
