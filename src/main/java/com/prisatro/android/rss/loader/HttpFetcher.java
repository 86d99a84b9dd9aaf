package com.prisatro.android.rss.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Opens a URL and hands back the response body. A failed connection or an error status throws
 * IOException; the caller closes the stream.
 */
public class HttpFetcher {

	public InputStream openStream(URL url) throws IOException {
		return url.openConnection().getInputStream();
	}
}
