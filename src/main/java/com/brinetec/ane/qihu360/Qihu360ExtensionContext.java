/*
 * Exposes the extension's five functions to ActionScript under the names that ActionScript calls.
 * When the context is disposed, it hides any progress dialog left open by the switch-account
 * function.
 */
package com.brinetec.ane.qihu360;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.brinetec.ane.qihu360.funcs.Exit;
import com.brinetec.ane.qihu360.funcs.InitSdk;
import com.brinetec.ane.qihu360.funcs.Login;
import com.brinetec.ane.qihu360.funcs.Pay;
import com.brinetec.ane.qihu360.funcs.SwitchAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * The extension context: maps the names that ActionScript calls to the functions in funcs.
 */
public class Qihu360ExtensionContext extends FREContext {
	/**
	 * Held as a field, unlike the other functions, so that dispose reaches the same instance whose
	 * progress dialog may still be showing. The map built below always returns this instance under
	 * "switchAccount".
	 */
	private final SwitchAccount switchAccount = new SwitchAccount();

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("initSdk", new InitSdk());
		functions.put("login", new Login());
		functions.put("pay", new Pay());
		functions.put("switchAccount", switchAccount);
		functions.put("exit", new Exit());
		return functions;
	}

	@Override
	public void dispose() {
		switchAccount.dismissProgress();
	}
}
