// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only what
// this project calls.
package com.adobe.fre;

/**
 * The initializer class that the AIR runtime loads for a native extension.
 */
public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
