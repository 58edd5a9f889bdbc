package com.brivavia.ide.core.license;

/**
 * 授权状态
 * 
 */
public enum RegisterState {
	VALID, // 有效
	INVALID, // 无效
	EXPIRED, // 过期
	NOT_AVAILABLE, //不可用
	NONE // 没有info
}
