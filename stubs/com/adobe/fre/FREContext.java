// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only what
// this project calls, plus the two setters by which the host attaches its Activity and its
// ActionScript side.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

/**
 * An extension context: its functions, the host's Activity and its status events.
 */
public abstract class FREContext {
	private Activity activity;
	private BiConsumer<String, String> statusEventListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Sends a StatusEvent with this code and level to ActionScript, i.e. to the host's listener.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEventListener.accept(code, level);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setStatusEventListener(BiConsumer<String, String> statusEventListener) {
		this.statusEventListener = statusEventListener;
	}
}
