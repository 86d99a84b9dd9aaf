/*
 * Passes an HTML string through a background step unchanged, then loads it into the WebView as
 * UTF-8 text/html with no base URL.
 */
package com.prisatro.android.rss.loader;

import android.os.AsyncTask;
import android.webkit.WebView;

public class HtmlLoadTask extends AsyncTask {

	private WebView webView=null;
	
	public HtmlLoadTask(WebView webView){
		this.webView=webView;
	}
	
	protected String prepareHtml(String... strings){
		return strings[0];
	}

	protected void showHtml(String string){
		webView.loadDataWithBaseURL(null,string,"text/html","utf-8",null);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Only the first parameter is used, and it has to be a String.
		return prepareHtml((String)params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showHtml((String)result);
	}
}
