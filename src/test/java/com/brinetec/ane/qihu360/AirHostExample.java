/*
 * Drives the extension once, the way the AIR runtime would, inside a Robolectric activity. It
 * stores the app key in the application meta-data and scripts one answer for the login, exit and
 * switch-account screens. It then calls a single named function with the given string arguments.
 * Afterwards it prints the started screen's extras in sorted order, every toast, and the latest
 * progress dialog. Finally it disposes the context and reports whether that dialog is still
 * showing.
 */
package com.brinetec.ane.qihu360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.qihoopay.insdk.matrix.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.TreeSet;

/**
 * Plays the AIR runtime's part: loads the extension, calls one function and prints what came back.
 * Run by the README's command: -Dcall, -Dargs (comma-separated), -Danswer (the user's answer on
 * the SDK screen) and -Dappkey.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.getApplicationInfo().metaData = new Bundle();
		// Matrix.getAppKey reads the key back from this meta-data. Without -Dappkey, the value
		// stored is null.
		activity.getApplicationInfo().metaData.putString(Matrix.APP_KEY_META_DATA, System.getProperty("appkey"));

		Qihu360Extension extension = new Qihu360Extension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		// Events print as soon as they are dispatched, because dispatchStatusEventAsync calls this
		// listener directly.
		context.setStatusEventListener((code, level) -> System.out.println("event " + code + ": " + level));

		// The same answer on every screen but pay's, which answers unpaid.
		for (int functionCode : new int[] {1, 9, 14}) {
			Matrix.setAnswer(functionCode, System.getProperty("answer"));
		}

		String args = System.getProperty("args", "");
		// The limit of -1 keeps trailing empty fields, so "a,," becomes three arguments. An empty
		// -Dargs becomes no arguments rather than one empty string.
		FREObject[] objects = args.isEmpty() ? new FREObject[0]
				: Arrays.stream(args.split(",", -1)).map(FREObject::newObject).toArray(FREObject[]::new);
		// An unknown -Dcall name gets null from the map, and the call then throws a
		// NullPointerException.
		context.getFunctions().get(System.getProperty("call", "initSdk")).call(context, objects);

		// Matrix.invokeActivity starts the screen before answering, so the intent is recorded even
		// when the answer ends the flow.
		Intent screen = shadowOf(activity).getNextStartedActivity();
		if (screen != null) {
			System.out.println("screen " + screen.getComponent().getClassName());
			for (String key : new TreeSet<String>(screen.getExtras().keySet())) {
				System.out.println("  " + key + " = " + screen.getExtras().get(key));
			}
		}
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			System.out.println("toast " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
		}
		// getLatestDialog returns null if no dialog was shown. The cast assumes that any dialog
		// shown here is a ProgressDialog.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		if (dialog != null) {
			System.out.println("dialog " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}

		// The context is disposed first, so the switch-account dialog is hidden before the
		// extension itself goes.
		context.dispose();
		extension.dispose();
		if (dialog != null) {
			System.out.println("dialog showing after dispose: " + dialog.isShowing());
		}
	}
}
