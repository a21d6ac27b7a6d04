/*
 * Stand-in for the B4A runtime's WebView: written from the project's callers, not from the B4A
 * library. A real android.webkit.WebView with JavaScript on. When the owner of the BA has the
 * subs, a navigation asks <event>_overrideurl(url) (true keeps the WebView from loading it) and a
 * loaded page raises <event>_pagefinished(url). LoadHtml shows text with the app's assets as base.
 */
package anywheresoftware.b4a.objects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewWrapper extends ViewWrapper<WebView> {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected WebView createView(Context context) {
		WebView webView = new WebView(context);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		return webView;
	}

	@Override
	protected void addEvents(WebView view) {
		super.addEvents(view);
		final boolean overrideUrl = eventName.length() > 0 && ba.subExists(eventName + "_overrideurl");
		final boolean pageFinished = eventName.length() > 0 && ba.subExists(eventName + "_pagefinished");
		view.setWebViewClient(new WebViewClient() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView v, String url) {
				if (!overrideUrl)
					return false;
				Object handled = ba.raiseEvent(v, eventName + "_overrideurl", url);
				return Boolean.TRUE.equals(handled);
			}

			@Override
			public void onPageFinished(WebView v, String url) {
				if (pageFinished)
					ba.raiseEvent(v, eventName + "_pagefinished", url);
			}
		});
	}

	public void LoadHtml(String html) {
		getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
	}

	public void LoadUrl(String url) {
		getObject().loadUrl(url);
	}

	public void setZoomEnabled(boolean enabled) {
		WebSettings settings = getObject().getSettings();
		settings.setSupportZoom(enabled);
		settings.setBuiltInZoomControls(enabled);
	}

	/** One zoom step in (true) or out (false); false when the WebView cannot zoom further. */
	public boolean Zoom(boolean in) {
		return in ? getObject().zoomIn() : getObject().zoomOut();
	}
}
