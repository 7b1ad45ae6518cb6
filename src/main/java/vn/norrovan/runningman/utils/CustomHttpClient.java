/*
 * Builds a URL-encoded form body from name and value pairs and POSTs it to one fixed URL. request
 * sends on the calling thread, while requestOnThread sends on a new thread and turns the outcome
 * into one of two callbacks. The body stays between calls until clearParam, so callers clear, add
 * and then send, in that order.
 */
package vn.norrovan.runningman.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Sends the parameters added since the last clearParam() to one URL as a form POST.
 */
public class CustomHttpClient {
	private String url;
	/**
	 * Encoded pairs joined by '&', e.g. addParam("name", "Ann Lee") and then addParam("score",
	 * "33") give name=Ann+Lee&score=33.
	 */
	private StringBuilder params = new StringBuilder();

	public CustomHttpClient(String url) {
		this.url = url;
	}

	public void clearParam() {
		params.setLength(0);
	}

	public void addParam(String name, String value) {
		if (params.length() > 0) params.append('&');
		params.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
				.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
	}

	/**
	 * Runs request() on its own thread and hands its body to onSuccess, or what went wrong to
	 * onFailure.
	 */
	public void requestOnThread(final Consumer<String> onSuccess, final Consumer<String> onFailure) {
		new Thread() {
			@Override
			public void run() {
				String result;
				try {
					result = request();
				} catch (Exception e) {
					// Any exception, including the IOException for an answer other than 200,
					// reaches onFailure as its toString; both callbacks run on this new thread,
					// not on the GL thread.
					onFailure.accept(e.toString());
					return;
				}
				// Called outside the try, so an exception thrown by onSuccess itself is never
				// handed to onFailure.
				onSuccess.accept(result);
			}
		}.start();
	}

	/**
	 * Returns the answer's body; throws when the server can't be reached or answers other than 200.
	 */
	public String request() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(params.toString().getBytes(StandardCharsets.UTF_8));
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(url + " answered " + connection.getResponseCode());
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			// Runs after a normal return and after a thrown error alike.
			connection.disconnect();
		}
	}
}
