/*
 * Shows the splash layout, takes the page URL from the launching intent or falls back to a default
 * address, creates a throwaway WebView, and starts the splash thread with this activity.
 */
package net.veltedor.veltedorHSWebsite;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.SplashThread;

public final class SplashActivity extends AppCompatActivity {
	public String targetUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		targetUrl = getIntent().getStringExtra("page_url");
		if (targetUrl == null) targetUrl = "https://www.website.example/ar/";
		// instance is created only for its side effects
		new WebView(getApplicationContext());
		new SplashThread(SplashActivity.this).start();
	}

}
