package com.brinetec.ane.qihu360.appserver;

/**
 * 用户信息
 *
 */
public class QihooUserInfo {
}
