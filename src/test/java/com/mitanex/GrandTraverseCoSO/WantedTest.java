/*
 * Runs the launched screen under Robolectric and checks what it does on start, offline, on page
 * finish and on link clicks, plus the app-wide stored values. Each test first calls launch, which
 * resolves the manifest's launcher activity and drives it through setup. The tests then reach the
 * WebView through webView, and the dialogs through Robolectric's latest-dialog records.
 * setActiveNetwork must run before launch, because the screen reads connectivity while it is being
 * set up.
 */
package com.mitanex.GrandTraverseCoSO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WantedTest {
	/**
	 * The exact address every test expects the WebView to load first.
	 */
	static final String URL = "http://www.app-api.example/api/droid/droid.php?iappid=YOUR_APP_ID&category=4171";

	/** Starts the app as its icon does: the manifest's launcher intent. */
	private Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is resolved reflectively from the launcher intent, so the test follows
		// whichever activity the manifest marks as launcher.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives create, start, postCreate, resume and visible, so the page load and the
		// progress dialog are in place before any assertion runs.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private WebView webView(Activity activity) {
		// The cast assumes the screen's content view is the WebView itself; any other layout
		// throws ClassCastException here.
		return (WebView) shadowOf(activity).getContentView();
	}

	private void setActiveNetwork(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Sets the active network on the shadow, so the network check reads it; null means no
		// active network at all.
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	@Test
	public void launcherStartsWantedOnline() throws Exception {
		Activity activity = launch();
		WebView wb = webView(activity);
		WebSettings settings = wb.getSettings();
		// The latest dialog recorded during setup is taken to be the loading progress dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		String title = String.valueOf(shadowOf(progress).getTitle());
		System.out.println("Started " + activity.getClass().getSimpleName() + " in " + activity.getApplication().getClass().getSimpleName()
				+ ": loading " + shadowOf(wb).getLastLoadedUrl() + " (cache mode " + settings.getCacheMode() + "), dialog \"" + title + "\"");

		assertTrue(activity instanceof Wanted);
		assertTrue(activity.getApplication() instanceof StoredValues);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(URL, shadowOf(wb).getLastLoadedUrl());
		assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.supportZoom());
		assertTrue(settings.getBuiltInZoomControls());
		assertTrue(progress.isShowing());
		String[] loading = activity.getResources().getStringArray(R.array.array_loading);
		// The title must be one of the entries at indices 1 through 11 of array_loading. For a
		// 12-entry array this leaves out only index 0. The title is passed as the failure message.
		assertTrue(title, Arrays.asList(loading).subList(1, 12).contains(title));
	}

	@Test
	public void offlineLoadsFromCacheAndAlerts() throws Exception {
		// This network exists but reports not connected, while the null pass covers a missing
		// network, so both ways the check can fail are exercised.
		NetworkInfo disconnected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		for (NetworkInfo network : new NetworkInfo[] { disconnected, null }) {
			setActiveNetwork(network);
			Activity activity = launch();
			WebView wb = webView(activity);
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();

			assertEquals(URL, shadowOf(wb).getLastLoadedUrl());
			assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, wb.getSettings().getCacheMode());
			assertTrue(alert.isShowing());
			assertTrue(String.valueOf(shadowOf(alert).getMessage()).contains("no internet connection"));
			// Clears the latest-alert record so the second pass cannot pass on the first pass's
			// alert.
			ShadowAlertDialog.reset();
		}
	}

	@Test
	public void pageFinishedDismissesProgressOnce() throws Exception {
		Activity activity = launch();
		WebView wb = webView(activity);
		Dialog progress = ShadowDialog.getLatestDialog();
		WebViewClient client = shadowOf(wb).getWebViewClient();

		client.onPageFinished(wb, URL);
		assertFalse(progress.isShowing());
		// A second finish callback after dismissal must not throw or reshow the dialog.
		client.onPageFinished(wb, URL);
		assertFalse(progress.isShowing());
	}

	@Test
	public void linksRouteBySchemeAndAlwaysAnswerTrue() throws Exception {
		Activity activity = launch();
		WebView wb = webView(activity);
		WebViewClient client = shadowOf(wb).getWebViewClient();

		// Every route returns true. tel opens the dialer, mailto opens a send-to intent, https
		// loads in the same WebView, and other schemes do nothing.
		assertTrue(client.shouldOverrideUrlLoading(wb, "tel:5550100"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550100", dial.getDataString());

		assertTrue(client.shouldOverrideUrlLoading(wb, "mailto:tips@app-api.example"));
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:tips@app-api.example", mail.getDataString());

		assertTrue(client.shouldOverrideUrlLoading(wb, "https://www.app-api.example/wanted/1"));
		assertEquals("https://www.app-api.example/wanted/1", shadowOf(wb).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// An unhandled scheme leaves the last loaded URL unchanged and starts no activity.
		assertTrue(client.shouldOverrideUrlLoading(wb, "market://details?id=x"));
		assertEquals("https://www.app-api.example/wanted/1", shadowOf(wb).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void appValuesStartEmptyAndAreShared() throws Exception {
		StoredValues values = (StoredValues) launch().getApplication();
		// The stored values start as empty strings, not null.
		assertEquals("", values.getUID());
		assertEquals("", values.getPhone());
		assertEquals("", values.getCarrier());

		values.setGlobalUID("uid-7");
		values.setGlobalPhone("5550100");
		values.setGlobalCarrier("carrier");
		StoredValues app = (StoredValues) RuntimeEnvironment.getApplication();
		// Both references are one instance, so values set through the activity's application are
		// read back through the global one.
		assertSame(values, app);
		assertEquals("uid-7", app.getUID());
		assertEquals("5550100", app.getPhone());
		assertEquals("carrier", app.getCarrier());
	}
}
