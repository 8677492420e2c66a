package com.ads.made;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a promo feed.
 */
public class MainG {

	/**
	 * GETs the URL and parses its body as a JSON object; null when the fetch or the parse fails.
	 */
	public JSONObject fromjson(String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream in = con.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// The whole body is buffered before parsing, so JSONObject never sees a partial
				// stream.
				for (int n; (n = in.read(buf)) != -1;) {
					body.write(buf, 0, n);
				}
				return new JSONObject(body.toString("UTF-8"));
			} finally {
				con.disconnect();
			}
		} catch (Exception e) {
			// A bad URL, an HTTP error status or a non-JSON body all give null, so callers must
			// check.
			return null;
		}
	}
}
