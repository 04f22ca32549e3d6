/*
 * Runs the SDK login screen and turns its result into an authorization code for the runtime. call
 * saves the context and doSdkLogin launches a portrait login intent with a transparent background;
 * the SDK later calls mLoginCallback, which parses the JSON reply and passes the code to
 * onGotAuthorizationCode. A usable code is sent, joined with the app key, as an "authAndAppkey"
 * event, while failures only show toasts on the device. Status events under "360 Login" trace each
 * step.
 */
package com.brinetec.ane.qihu360.funcs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

public class Login implements FREFunction {
	private static final String TAG = "360 Login";
	private static final String AUTH_AND_APPKEY = "authAndAppkey";
	private ProgressDialog mProgress;
	private FREContext _context;
	private static final String RESPONSE_TYPE_CODE = "code";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		doSdkLogin();
		return null;
	}

	/**
	 * 登录接口
	 */
	protected void doSdkLogin() {
		_context.dispatchStatusEventAsync(TAG, "doSdkLogin call...");
		// The arguments select portrait (false) and a transparent login background (true).
		Intent intent = getLoginIntent(false, true);
		_context.dispatchStatusEventAsync(TAG, "doSdkLogin intent");
		Matrix.invokeActivity(_context.getActivity(), intent, mLoginCallback);
	}

	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			_context.dispatchStatusEventAsync(TAG, "mLoginCallback, data is: " + data);
			String authorizationCode = parseAuthorizationCode(data);
			_context.dispatchStatusEventAsync(TAG, "authorizationCode = " + authorizationCode);
			onGotAuthorizationCode(authorizationCode);
		}

	};

	public void onGotAuthorizationCode(String authorizationCode) {
		
		Log.d(TAG, "onGotAuthorizationCode --> authorizationCode = " + authorizationCode);
		
		// Null arrives both when the SDK sent empty data and when parsing failed; in the second
		// case the user sees this toast after the format-error toast.
		if (TextUtils.isEmpty(authorizationCode)) {
			
			Toast.makeText(_context.getActivity(), "从登录注册、切换账号，未获取Authorization Code", Toast.LENGTH_LONG).show();
			
		} else {
			_context.dispatchStatusEventAsync(TAG, "get appKey");
			
			String appKey = Matrix.getAppKey(_context.getActivity());
			// The payload is the code, an underscore, then the app key: code "abc" and key "k9"
			// give "abc_k9".
			_context.dispatchStatusEventAsync(AUTH_AND_APPKEY, authorizationCode + "_" + appKey);
		}
	}
	
	/**
	 * Returns data.code only when errno is 0. Null or empty data returns null with no toast, while
	 * a nonzero errno, a missing field or invalid JSON returns null after the format-error toast.
	 * For example, {"errno":1} skips the lookup, the flag stays false and the toast is shown.
	 */
	private String parseAuthorizationCode(String data) {
		String authorizationCode = null;
		if (!TextUtils.isEmpty(data)) {
			boolean isCallbackParseOk = false;
			try {
				JSONObject json = new JSONObject(data);
				int errCode = json.getInt("errno");
				if (errCode == 0) {
					JSONObject content = json.getJSONObject("data");
					if (content != null) {
						authorizationCode = content.getString(RESPONSE_TYPE_CODE);
						isCallbackParseOk = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!isCallbackParseOk) {
				Toast.makeText(_context.getActivity(), "严重错误！！接口返回数据格式错误！！", Toast.LENGTH_LONG).show();
			}
		}
		Log.d(TAG, "parseAuthorizationCode=" + authorizationCode);
		return authorizationCode;
	}

	/**
	 * 设置好要执行的srv。
	 * 
	 * @param isLandScape
	 *            true：横屏。false：竖屏
	 */
	protected Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);

		// 屏幕背景透明
		bundle.putBoolean("login_bg_transparent", isBgTransparent);

		// 回调获取authorization code
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		bundle.putInt("function_code", 1);

		// The intent targets the SDK's ContainerActivity, and Matrix.invokeActivity starts it with
		// the callback.
		Intent intent = new Intent(_context.getActivity(), ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

}
