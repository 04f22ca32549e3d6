package com.brinetec.ane.qihu360.appserver;

/**
 * 获取用户信息 回调
 *
 */
public interface QihooUserInfoListener {
	
	/**
	 * 获取用户信息 回调
	 * @param mUserInfo
	 */
	void onGotUserInfo(QihooUserInfo mUserInfo);
}
