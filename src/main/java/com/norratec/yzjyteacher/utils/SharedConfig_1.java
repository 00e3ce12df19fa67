/*
 * Wraps the private SharedPreferences file named config, opened once; GetConfig returns that same
 * instance.
 */
package com.norratec.yzjyteacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用自己的配置文件,与"userInfo"分开.
 */
public class SharedConfig_1 {
	private SharedPreferences config;
	public SharedConfig_1(Context context) {
		config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}
	public SharedPreferences GetConfig() {
		return config;
	}
}
