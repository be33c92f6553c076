package com.example.reproductordelistasmultimedia;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the web channel last chosen in ListaCanalesTv in a WebView. The link comes from that
 * class's static field.
 */
public class StreamingWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WebView visor = new WebView(this);
		setContentView(visor);

		// Las páginas de canales necesitan JavaScript, y sus enlaces se abren en el mismo visor
		visor.getSettings().setJavaScriptEnabled(true);
		visor.setWebViewClient(new WebViewClient());

		// setEnlaceTv is used here as a getter; the link is read once, when the activity is
		// created.
		visor.loadUrl(ListaCanalesTv.setEnlaceTv());
	}
}
