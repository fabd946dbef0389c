package com.mitanex.GrandTraverseCoSO;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers the app's screens share: the network check and the alert shown when there is no connection.
 */
public class Repeatables {

	/**
	 * No active network gives null. A network that exists but is not connected also counts as
	 * unavailable.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void NoConnectionAlert(Activity activity) {
		// A null listener makes OK only dismiss the dialog.
		new AlertDialog.Builder(activity)
			.setTitle("No Connection")
			.setMessage("There is no internet connection. Please check your connection and try again.")
			.setPositiveButton("OK", null)
			.show();
	}
}
