// Stand-in for the 360 game SDK, a sign-in and billing service that is not rebuilt. A screen is
// started as given, and what the user did there is the answer that the host set for its
// function_code; with none set the user closed it, and the pay screen answers unpaid.
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the SDK.
 */
public class Matrix {
	/**
	 * Name of the manifest meta-data that holds the app key.
	 */
	public static final String APP_KEY_META_DATA = "QIHOO_APP_KEY";
	private static final int PAY_FUNCTION_CODE = 2;
	private static final String UNPAID = "{\"error_code\":-1,\"error_msg\":\"unpaid\"}";
	private static final Map<Integer, String> answers = new HashMap<Integer, String>();

	public static void init(Activity activity, boolean isLandScape, IDispatcherCallback callback) {
		callback.onFinished("{\"errno\":0}");
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		context.startActivity(intent);
		int functionCode = intent.getIntExtra("function_code", 0);
		String answer = answers.get(functionCode);
		if (answer == null) {
			answer = functionCode == PAY_FUNCTION_CODE ? UNPAID : "";
		}
		callback.onFinished(answer);
	}

	public static String getAppKey(Context context) {
		Bundle metaData = context.getApplicationInfo().metaData;
		return metaData == null ? null : metaData.getString(APP_KEY_META_DATA);
	}

	/**
	 * Sets what the user does on the screen with this function_code; null: closes it.
	 */
	public static void setAnswer(int functionCode, String answer) {
		answers.put(functionCode, answer);
	}
}
