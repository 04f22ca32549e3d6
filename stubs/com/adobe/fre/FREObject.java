// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only the
// string objects that this project reads.
package com.adobe.fre;

/**
 * An ActionScript value handed to a function; here always a string that the host made.
 */
public class FREObject {
	private final String value;

	private FREObject(String value) {
		this.value = value;
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public String getAsString() {
		return value;
	}
}
