/*
 * Blank tests built on trim, which drops only characters up to U+0020 from both ends.
 */
package com.norratec.yzjyteacher.utils;

public class StringUtils {
	/**
	 * null或只含空白字符即为空.
	 */
	public static boolean isBlank(String str) {
		return str==null||str.trim().length()==0;
	}
	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}
