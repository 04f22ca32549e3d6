// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only what
// this project calls.
package com.adobe.fre;

/**
 * A function that ActionScript calls through ExtensionContext.call(name, ...args).
 */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
