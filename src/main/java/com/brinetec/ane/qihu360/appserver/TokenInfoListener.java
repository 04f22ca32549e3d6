package com.brinetec.ane.qihu360.appserver;

/**
 * 获取token信息 回调
 *
 */
public interface TokenInfoListener {
	
	/**
	 * 获取tokeninfo 回调
	 * @param tokenInfo
	 */
	void onGotTokenInfo(TokenInfo tokenInfo);
	
}
