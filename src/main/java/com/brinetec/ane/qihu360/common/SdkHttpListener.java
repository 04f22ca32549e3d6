package com.brinetec.ane.qihu360.common;

/**
 * http请求返回接口
 *
 */
public interface SdkHttpListener {

	
	/**
	 * 取消请求
	 */
	void onCancelled();
	
	/**
	 * 请求成功返回
	 * @param data 请求结果
	 */
	void onResponse(String data);
}
