package com.brinetec.ane.qihu360.appserver;

/**
 * token信息
 *
 */
public class TokenInfo {
}
