/*
 * Starts the SDK against the context's activity and reports progress as status events under the
 * "360 InitSdk" code: one when the call begins and one carrying the startup result string.
 */
package com.brinetec.ane.qihu360.funcs;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.matrix.Matrix;

public class InitSdk implements FREFunction {
	private static final String TAG = "360 InitSdk";
	private FREContext _context;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		_context.dispatchStatusEventAsync(TAG, "InitSdk call...");
		
		Matrix.init(_context.getActivity(),false, new IDispatcherCallback() {
			
			@Override
			public void onFinished(String data) {
				_context.dispatchStatusEventAsync(TAG, "360 matrix startup callback,result is: " + data);
			}
		});
		return null;
	}

}
