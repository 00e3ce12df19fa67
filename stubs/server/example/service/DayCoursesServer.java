// Stand-in for the app's DayCourses server, which can't be had: HTTPS on 127.0.0.1:8902 with the key in
// stubs/server/service.p12, answering POST /AppSvr/DayCourses/ with the courses a test hands it.
package example.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayCoursesServer {
	private final Map<String, List<JSONObject>> courses = new HashMap<String, List<JSONObject>>();
	private HttpsServer server;

	/** Holds a course, with the keys the app reads, for the teacher with this userUuid. */
	public void addCourse(String userUuid, JSONObject course) {
		courses.computeIfAbsent(userUuid, k -> new ArrayList<JSONObject>()).add(course);
	}

	public void start() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8902), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/AppSvr/DayCourses/", this::dayCourses);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void dayCourses(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		List<JSONObject> held = courses.get(form.get("userUuid"));
		JSONObject answer = new JSONObject();
		try {
			if (held == null) {
				answer.put("code", 0);
			} else {
				SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
				JSONArray today = new JSONArray();
				for (JSONObject course : held) {
					if (day.format(new Date(course.getLong("timeBegin"))).equals(form.get("date_courses"))) {
						today.put(course);
					}
				}
				answer.put("code", 1).put("courses", today);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
