package com.brinetec.ane.qihu360.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the progress dialog that waits on the app server.
 */
public class ProgressUtil {

	public static ProgressDialog show(Context context, String title, String message,
			DialogInterface.OnCancelListener onCancelListener) {
		return ProgressDialog.show(context, title, message, true, true, onCancelListener);
	}
}
