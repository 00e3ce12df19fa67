/*
 * Runs one form POST per task instance. onPreExecute calls beforeTask, and doInBackground builds
 * the body from the first map, posts it and reads the whole reply as UTF-8. onPostExecute then
 * gives afterTask, on the main thread, either that text or null after an IOException. ident only
 * tags the log line.
 */
package com.norratec.yzjyteacher.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 以表单(UTF-8)方式POST参数到服务端,在主线程把返回内容交给回调;请求失败时交出null.
 */
public class NetAsynTask extends AsyncTask<Map<String, Object>, Void, String>{
	private String ident;
	private String url;
	private NetTaskCallback callback;
	public NetAsynTask(String ident, String url, NetTaskCallback callback) {
		this.ident = ident;
		this.url = url;
		this.callback = callback;
	}
	@Override
	protected void onPreExecute() {
		callback.beforeTask();
	}
	@Override
	protected String doInBackground(Map<String, Object>... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Only params[0] is read, and an empty map sends an empty body. A null value is sent
			// as the text null. For example, {userUuid=teacher-1} becomes userUuid=teacher-1.
			for (Map.Entry<String, Object> entry : params[0].entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// For an error status such as 404, getInputStream throws an IOException, so that case
			// also gives null.
			InputStream in = conn.getInputStream();
			String result = new String(in.readAllBytes(), "UTF-8");
			in.close();
			return result;
		} catch (IOException e) {
			Log.e(ident, "request failed: " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	@Override
	protected void onPostExecute(String result) {
		callback.afterTask(result);
	}
	public interface NetTaskCallback{
		void beforeTask();
		void afterTask(String result);
	}
}
