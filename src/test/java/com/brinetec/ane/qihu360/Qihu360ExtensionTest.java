/*
 * Calls each of the five functions through the context's name map with string arguments, as AIR
 * does. It then checks the SDK screen intent that was started, the status events dispatched, the
 * toasts and the progress dialog. Matrix keeps scripted answers in a static map, so setUp resets
 * them before every test; otherwise one test's answer would leak into the next.
 */
package com.brinetec.ane.qihu360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.brinetec.ane.qihu360.util.StringConstant;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each function called through the extension as AIR calls it, then the branches that they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class Qihu360ExtensionTest {
	/**
	 * These keys are expected in the order of the positional pay arguments, so PAY_ARGS[i] must
	 * appear under PAY_KEYS[i]. The eleventh argument, zone3, is also expected under app_ext_2.
	 */
	private static final String[] PAY_KEYS = {"qihoo_user_id", "amount", "rate", "product_name", "product_id",
			"notify_uri", "app_name", "app_user_name", "app_user_id", "app_order_id", "app_ext_1", "access_token"};
	private static final String[] PAY_ARGS = {"u1", "100", "10", "Gold", "p7", "http://localhost/notify", "Game",
			"bob", "a42", "o99", "zone3", "tok"};
	private Activity activity;
	private FREContext context;
	/**
	 * Each event is stored as "code: level", in dispatch order, and collects from every context
	 * made in one test.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.getApplicationInfo().metaData = new Bundle();
		// This is the key that login and switch-account append after an underscore, giving for
		// example ab12_k9.
		activity.getApplicationInfo().metaData.putString(Matrix.APP_KEY_META_DATA, "k9");
		// A null answer means the user closed the screen, which the SDK reports as an empty
		// string. The pay screen instead answers unpaid.
		for (int functionCode : new int[] {1, 2, 9, 14}) {
			Matrix.setAnswer(functionCode, null);
		}
	}

	/** Calls the function by its name as AIR does; returns the SDK screen's extras, if one opened. */
	private Bundle call(String name, String... args) {
		// Each call gets a fresh context, so the loop in the login-failure test creates three
		// contexts that all feed the one events list.
		context = new Qihu360Extension().createContext("");
		context.setActivity(activity);
		context.setStatusEventListener((code, level) -> events.add(code + ": " + level));
		FREObject[] objects = Arrays.stream(args).map(FREObject::newObject).toArray(FREObject[]::new);
		context.getFunctions().get(name).call(context, objects);
		// getNextStartedActivity consumes the intent, so each call sees only its own screen. A
		// null result means nothing was started.
		Intent screen = shadowOf(activity).getNextStartedActivity();
		if (screen == null) {
			return null;
		}
		assertEquals(ContainerActivity.class.getName(), screen.getComponent().getClassName());
		return screen.getExtras();
	}

	@Test
	public void initSdkReportsTheStartupResult() {
		assertNull(call("initSdk"));
		assertEquals(Arrays.asList("360 InitSdk: InitSdk call...",
				"360 InitSdk: 360 matrix startup callback,result is: {\"errno\":0}"), events);
	}

	@Test
	public void loginSendsCodeAndAppKey() {
		Matrix.setAnswer(1, "{\"errno\":0,\"data\":{\"code\":\"ab12\"}}");
		Bundle extras = call("login");
		assertEquals(1, extras.getInt("function_code"));
		// Because the default is true, this check fails if the extra is missing, so the extra must
		// be present and false.
		assertFalse(extras.getBoolean("screen_orientation", true));
		assertTrue(extras.getBoolean("login_bg_transparent"));
		assertEquals("code", extras.getString("response_type"));
		// The code from data.code is joined to the app key: ab12 plus k9 gives ab12_k9.
		assertTrue(events.contains("authAndAppkey: ab12_k9"));
	}

	@Test
	public void loginWithoutCodeToastsAndSendsNoEvent() {
		// The answers cover a nonzero errno, a response with no code, and a closed screen. Each
		// JSON answer is expected to produce two toasts, the format error and then the failure to
		// get a code. The empty answer produces only the second.
		for (String answer : new String[] {"{\"errno\":1}", "{\"errno\":0,\"data\":{}}", ""}) {
			ShadowToast.reset();
			Matrix.setAnswer(1, answer);
			call("login");
			assertEquals(answer, answer.isEmpty() ? 1 : 2, ShadowToast.shownToastCount());
			assertEquals(answer.isEmpty(), !ShadowToast.showedToast(StringConstant.DATA_FORMAT_ERROR));
			assertEquals(StringConstant.GET_CODE_FAIL, ShadowToast.getTextOfLatestToast());
		}
		assertFalse(events.stream().anyMatch(event -> event.startsWith("authAndAppkey")));
	}

	@Test
	public void payPutsArgumentsInTheScreenByPositionAndToastsUnpaid() {
		Bundle extras = call("pay", PAY_ARGS);
		for (int i = 0; i < PAY_KEYS.length; i++) {
			assertEquals(PAY_KEYS[i], PAY_ARGS[i], extras.getString(PAY_KEYS[i]));
		}
		assertEquals("zone3", extras.getString("app_ext_2"));
		assertEquals(2, extras.getInt("function_code"));
		assertTrue(extras.getBoolean("login_bg_transparent"));
		// With no answer set, the pay screen answers unpaid, and its error_msg is shown as a
		// toast. Pay dispatches no events.
		assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
		assertTrue(events.isEmpty());
	}

	@Test
	public void payToastsPaidAnswerAndFormatErrorForOthers() {
		// An error_code of 0 toasts error_msg. Any other code, or text that is not JSON, toasts
		// the format error instead.
		Matrix.setAnswer(2, "{\"error_code\":0,\"error_msg\":\"paid\"}");
		call("pay", PAY_ARGS);
		assertEquals("paid", ShadowToast.getTextOfLatestToast());
		for (String answer : new String[] {"{\"error_code\":5,\"error_msg\":\"odd\"}", "not json"}) {
			Matrix.setAnswer(2, answer);
			call("pay", PAY_ARGS);
			assertEquals(answer, StringConstant.DATA_FORMAT_ERROR, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void payWithFewerArgumentsReportsAndStartsNoPayment() {
		// With only two arguments, the failure is caught and reported as exactly one event, and no
		// screen opens.
		assertNull(call("pay", "u1", "100"));
		assertEquals(1, events.size());
		assertTrue(events.get(0), events.get(0).startsWith("360 Pay: Call Pay Exception: "));
	}

	@Test
	public void switchAccountShowsProgressAndSendsCodeAndAppKey() {
		Matrix.setAnswer(14, "{\"errno\":0,\"data\":{\"code\":\"zz9\"}}");
		assertEquals(14, call("switchAccount").getInt("function_code"));
		// The dialog belongs to the SwitchAccount instance held by the context, which is why
		// dispose below can hide it.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(StringConstant.GET_TOKEN_TITLE, shadowOf(dialog).getTitle());
		assertEquals(StringConstant.GET_TOKEN_MESSAGE, shadowOf(dialog).getMessage());
		assertEquals(Arrays.asList("switchAccountAuthAndAppkey: zz9_k9"), events);
		context.dispose();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void switchAccountWithoutCodeToastsOnly() {
		// With no answer set, the screen answers with an empty string. That produces no progress
		// dialog and no event, only the failure toast.
		call("switchAccount");
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(events.isEmpty());
		assertEquals(StringConstant.GET_CODE_FAIL, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitSendsTheRawAnswer() {
		// The exit answer is passed through unparsed as the level of the quitCallback event.
		Matrix.setAnswer(9, "{\"quit\":true}");
		assertEquals(9, call("exit").getInt("function_code"));
		assertEquals(Arrays.asList("quitCallback: {\"quit\":true}"), events);
	}
}
