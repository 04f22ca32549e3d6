package com.brinetec.ane.qihu360.common;

/**
 * 获取用户Token接口
 *
 */
public interface SdkAccountListener {
	
	/**
	 * SDK登录、切换账号 获取authorization code回调
	 * @param authorizationCode
	 */
	void onGotAuthorizationCode(String authorizationCode);
	
	/**
	 * SDK登录、切换账号操作 出错
	 * 
	 * @param code
	 */
	void onGotError(int code);
}
