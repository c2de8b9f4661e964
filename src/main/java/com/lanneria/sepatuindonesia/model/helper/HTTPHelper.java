/*
 * Both public calls go through request. It opens a connection and writes a URL-encoded form body
 * only when a parameter list is given. It then reads the whole response as UTF-8 and disconnects
 * in every case. Failures are logged through the facade's LogCommand instead of being thrown, so
 * every caller has to handle a null result.
 */
package com.lanneria.sepatuindonesia.model.helper;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Blocking HTTP calls for the worker threads. Each returns the response body, or null when the
 * request fails.
 */
public class HTTPHelper {

	public static final String NAME = "HTTPHelper";

	public static String getJSON(String url) {
		// A null parameter list makes request skip the body, so HttpURLConnection keeps its
		// default GET method.
		return request(url, null);
	}

	/**
	 * Sends the parameters as a form-encoded POST body.
	 */
	public static String postJSON(String url, ArrayList<NameValuePair> params) {
		// An empty list still takes the body branch, so it sends a POST with an empty body.
		return request(url, params);
	}

	private static String request(String url, ArrayList<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (params != null) {
				StringBuilder form = new StringBuilder();
				for (NameValuePair param : params) {
					// The separator goes only between pairs: [a=1, b=2] becomes a=1&b=2, with no
					// leading or trailing ampersand.
					if (form.length() > 0) {
						form.append('&');
					}
					// Names and values are encoded one by one, so a value such as x&y=z becomes
					// x%26y%3Dz and cannot split into extra pairs.
					form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
				// setDoOutput has to come before getOutputStream, and it also turns the request
				// into a POST.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// For error status codes getInputStream throws, so the call ends in the catch and
			// returns null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the response in 4096-byte chunks until read returns -1 at the end of the
			// stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't request " + url, e));
			return null;
		} finally {
			// connection stays null only when the URL could not be parsed or opened, and then
			// there is nothing to disconnect.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
