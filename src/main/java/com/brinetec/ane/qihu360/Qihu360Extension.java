/*
 * Entry point for the native extension: every context request, whatever its type, gets a new
 * Qihu360ExtensionContext.
 */
package com.brinetec.ane.qihu360;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Qihu360Extension implements FREExtension {

	@Override
	public FREContext createContext(String contextType) {
		return new Qihu360ExtensionContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}
}
