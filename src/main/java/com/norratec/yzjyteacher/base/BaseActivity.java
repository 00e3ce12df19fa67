/*
 * Base screen that lazily creates one ProgressDialog and reuses it for every showDialog;
 * dismissDialog hides it only while it is showing.
 */
package com.norratec.yzjyteacher.base;

import android.app.Activity;
import android.app.ProgressDialog;

public class BaseActivity extends Activity{
	private ProgressDialog dialog;
	/**
	 * 关闭当前界面.
	 */
	public void finishActivity() {
		finish();
	}
	/**
	 * 显示加载对话框.
	 */
	public void showDialog() {
		if(dialog==null){
			dialog=new ProgressDialog(this);
		}
		dialog.show();
	}
	/**
	 * 关闭加载对话框.
	 */
	public void dismissDialog() {
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
