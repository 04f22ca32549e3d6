// Stand-in for the 360 game SDK, a sign-in and billing service that is not rebuilt.
package com.qihoo.gamecenter.sdk.common;

/**
 * Receives what an SDK call or screen answered.
 */
public interface IDispatcherCallback {
	void onFinished(String data);
}
