/*
 * Sends one blocking HTTP request with form-encoded parameters and parses the reply as a JSON
 * object or array. Both public methods share the private request helper. The helper encodes the
 * query, puts it in the body for POST or in the URL for other methods, applies the shared connect
 * timeout and reads the whole reply as UTF-8 text. Any failure in the request or the parse is
 * logged and turned into a null return, so callers must check for null.
 */
package in.quatetro.emoney;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends form-encoded parameters (POST body, GET query) and parses the JSON reply. Returns null
 * when the request or the parse fails.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, HashMap<String, String> params) {
		try {
			return new JSONObject(request(url, method, params));
		} catch (Exception e) {
			Log.e("JSONParser", "request failed: " + url, e);
			return null;
		}
	}

	public JSONArray makeHttpRequestArray(String url, String method, HashMap<String, String> params) {
		try {
			return new JSONArray(request(url, method, params));
		} catch (Exception e) {
			Log.e("JSONParser", "request failed: " + url, e);
			return null;
		}
	}

	private String request(String url, String method, HashMap<String, String> params) throws Exception {
		StringBuilder query = new StringBuilder();
		// Entries are joined with '&' in the map's iteration order, and a null value is sent as
		// the key followed by '=' with nothing after it.
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (query.length() > 0) query.append('&');
			query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
		}
		boolean post = method.equals("POST");
		// Only POST keeps the URL bare; other methods append ?query unless there are no parameters
		// at all.
		HttpURLConnection connection = (HttpURLConnection) new URL(post || query.length() == 0 ? url : url + "?" + query).openConnection();
		connection.setConnectTimeout(ServerRequest.CONNECTION_TIMEOUT);
		connection.setRequestMethod(method);
		if (post) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(query.toString().getBytes("UTF-8"));
			out.close();
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads 4096-byte chunks until end of stream, so the whole reply is buffered before it is
		// decoded.
		for (int n; (n = in.read(buffer)) != -1; ) {
			reply.write(buffer, 0, n);
		}
		in.close();
		connection.disconnect();
		return reply.toString("UTF-8");
	}
}
