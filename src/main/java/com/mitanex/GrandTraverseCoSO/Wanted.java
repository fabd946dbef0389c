/*
 * Shows one remote listing page inside a full-screen WebView, with a randomly titled progress
 * dialog that closes when the page finishes loading. When no network is found, it loads from cache
 * where possible and shows an alert. Link taps on http and https stay in the view, while tel and
 * mailto links are handed to other apps.
 */
package com.mitanex.GrandTraverseCoSO;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Random;

public class Wanted extends Activity {
	private ProgressDialog progressBar;
	
	String appId = "YOUR_APP_ID";
	WebView wb=null;

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE); // Hides the title bar
	        setContentView(R.layout.buttons);
	        wb = new WebView(this);
	        wb.getSettings().setJavaScriptEnabled(true);
	        wb.setWebViewClient(new HelloWebViewClient());
	        wb.getSettings().setSupportZoom(true);
            wb.getSettings().setBuiltInZoomControls(true);
	        
            final String[] loading = getResources().getStringArray(R.array.array_loading);
            Random rand = new Random();
            
            // Picks an index from 1 to 11, so the loading array needs at least twelve entries, and
            // entry 0 is never shown.
            int loadingIndex = rand.nextInt(11) + 1;
            progressBar = ProgressDialog.show(this,loading[loadingIndex], "Loading...");
            
	        String urlToLoad = "http://www.app-api.example/api/droid/droid.php?iappid="+appId+"&category=4171";

	  // Replaces the client set earlier, keeping its link handling and adding dismissal of the
	  // dialog once any page finishes.
	  wb.setWebViewClient(new HelloWebViewClient() {
		  @Override
		  public void onPageFinished(WebView view, String url) {
		    if (progressBar.isShowing()) {
		      progressBar.dismiss();
		    }
		  }
		});
	  Context context = getApplicationContext();
	  if(Repeatables.isNetworkAvailable(context)) {
	    wb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	    wb.loadUrl(urlToLoad);
	  } else {
		  // Offline, cached content is used even if stale, and the network is tried only when
		  // nothing is cached.
		  wb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		  wb.loadUrl(urlToLoad);
	      Repeatables.NoConnectionAlert(Wanted.this);
	    }
	        // The WebView replaces the buttons layout as the whole screen.
	        setContentView(wb);
	    }

	    /*
	     * Webview Client
	     */
	    public class HelloWebViewClient extends WebViewClient {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        	if(url.startsWith("tel:")) {
	        	    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
	        	    try {
	        	        startActivity(intent);
	        	    } catch (ActivityNotFoundException e) {
	        	        // No dialer on the device: the link is dropped.
	        	    }
	        	}else if(url.startsWith("mailto:")) {
	                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
	                try {
	                    startActivity(intent);
	                } catch (ActivityNotFoundException e) {
	                    // No mail client on the device: the link is dropped.
	                }
	            }else if (url.startsWith("http:") || url.startsWith("https:")) {
	        	    view.loadUrl(url);
	        	}
	            // Returning true for every URL means links with other schemes go nowhere.
	            return true;
	        }
	    }
	    
}
