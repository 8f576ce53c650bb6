package com.apps.base.dlna;

import android.content.Context;
import android.util.Base64;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Adds a Basic Authorization header, built from the user info of the image URL, to the
 * connection this downloader opens for it.
 */
public class CustomImageDownloader extends BaseImageDownloader {
	String TAG = "CustomImageDownloader";

	public CustomImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra)
			throws IOException {
		// The credentials are the user info of the image's own URL, so they go only to that host.
		String credentials = new URL(url).getUserInfo();
		if (credentials == null) {
			return super.createConnection(url, extra);
		}
		// NO_WRAP keeps the Base64 value on one line, since a line break would corrupt the header.
		String basicAuth = "Basic "
				+ Base64
						.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
		// The header is set before returning, so it goes out with the request when the connection
		// is used.
		HttpURLConnection conn = super.createConnection(url, extra);
		conn.setRequestProperty("Authorization", basicAuth);

		return conn;
	}
}
