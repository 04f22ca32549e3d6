/*
 * Exposed to the runtime as a function that opens the SDK's quit screen in portrait and forwards
 * the screen's raw result string to the runtime as a "quitCallback" status event. call stores the
 * context first because both the intent builder and the callback read it.
 */
package com.brinetec.ane.qihu360.funcs;

import android.content.Intent;
import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

public class Exit implements FREFunction{
	private FREContext _context;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		doSdkQuit(false);
		return null;
	}

	private void doSdkQuit(boolean isLandScape) {
		Intent intent = getQuitIntent(isLandScape);
		Matrix.invokeActivity(_context.getActivity(), intent, mQuitCallback);
	}
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			// The data is passed on unparsed, so the event's listener has to interpret it.
			_context.dispatchStatusEventAsync("quitCallback", data);
		}

	};
	
	private Intent getQuitIntent(boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 9);
		Intent intent = new Intent(_context.getActivity(), ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
}
