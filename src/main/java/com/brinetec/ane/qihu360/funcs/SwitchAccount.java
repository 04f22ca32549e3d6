/*
 * Runs the SDK's account-switch screen and, like the login flow, turns its reply into an
 * authorization code for the runtime, sent here as a "switchAccountAuthAndAppkey" event. call
 * saves the context and launches a portrait intent with a transparent background.
 * mAccountSwitchCallback parses the JSON reply and passes the code on. When a usable code arrives,
 * a progress dialog opens just before the event goes out, and dismissProgress closes it. Failures
 * surface only as toasts.
 */
package com.brinetec.ane.qihu360.funcs;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.brinetec.ane.qihu360.util.ProgressUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br>
 * 切换账号接口<br>
 */
public class SwitchAccount implements FREFunction {
	private static final String TAG = "SwitchAccount";
	private static final String RESPONSE_TYPE_CODE = "code";
	private static final String SWITCH_ACCOUNT_AUTH_AND_APPKEY = "switchAccountAuthAndAppkey";

	private ProgressDialog mProgress;
	private FREContext _context;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// The context is replaced on every call, so the callback, dialog and events always use the
		// most recent one.
		_context = context;
		doSdkSwitchAccount(false, true);
		return null;
	}

	/**
	 * 
	 * @param isLandScape 是否横屏 true 横屏，false 竖屏
	 * @param isBgTransparent 登录界面背景是否透明
	 */
	private void doSdkSwitchAccount(boolean isLandScape, boolean isBgTransparent) {
		Intent intent = getSwitchAccountIntent(isLandScape, isBgTransparent);
		Matrix.invokeActivity(_context.getActivity(), intent, mAccountSwitchCallback);
	}

	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mAccountSwitchCallback, data is " + data);
			String authorizationCode = parseAuthorizationCode(data);
			onGotAuthorizationCode(authorizationCode);
		}

	};

	public void onGotAuthorizationCode(String authorizationCode) {
		
		Log.d(TAG, "onGotAuthorizationCode --> authorizationCode = " + authorizationCode);
		
		// Null means no code was found: empty data, a nonzero errno or a malformed reply. In that
		// case no event is sent and no dialog is shown.
		if (TextUtils.isEmpty(authorizationCode)) {
			Toast.makeText(_context.getActivity(), "从登录注册、切换账号，未获取Authorization Code", Toast.LENGTH_LONG).show();
		} else {
			// The progress dialog is shown before the event is sent. Its cancel listener does
			// nothing, so cancelling only closes the dialog; disposing the context closes it too.
			mProgress = ProgressUtil.show(_context.getActivity(), "获取Access Token", "正在请求应用服务器,请稍候……",
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {}
					});

			String appKey = Matrix.getAppKey(_context.getActivity());
			// The payload is the code, an underscore and the app key, for example "abc_k9". Only
			// the event name differs from Login's.
			_context.dispatchStatusEventAsync(SWITCH_ACCOUNT_AUTH_AND_APPKEY, authorizationCode + "_" + appKey);
		}
	}
	
	/**
	 * Closes the progress dialog, if one was shown; the context calls this when it is disposed.
	 */
	public void dismissProgress() {
		// mProgress holds only the most recently shown dialog and stays null until a code has been
		// received.
		if (mProgress != null) {
			mProgress.dismiss();
		}
	}
	
	/**
	 * Same rules as Login's parser: the code is returned only when errno is 0 and data.code
	 * exists. Empty input yields null with no toast, and any other failure yields null after the
	 * format-error toast.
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
	
	protected Intent getSwitchAccountIntent(boolean isLandScape, boolean isBgTransparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);

		bundle.putBoolean ("login_bg_transparent", isBgTransparent);
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		// The function_code value differs from the login intent's, while the orientation,
		// transparency and response_type extras match it.
		bundle.putInt("function_code", 14);
		Intent intent = new Intent(_context.getActivity(), ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

}
