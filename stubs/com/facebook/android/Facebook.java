// Stand-in for the Facebook SDK's sign-in and dialogs: authorize signs in at once, dialog logs
// the action and its parameters, and logout signs out. Nothing reaches Facebook's servers.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;

public class Facebook {
	public static final int FORCE_DIALOG_AUTH = -1;
	private static final String TAG = "Facebook";

	private final String appId;
	private boolean signedIn = false;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		signedIn = true;
		Log.i(TAG, "authorize " + appId);
		listener.onComplete(new Bundle());
	}

	/** authorize signs in at once, so no result is pending here. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		if (!signedIn) {
			listener.onError(new DialogError("not signed in"));
			return;
		}
		Log.i(TAG, "dialog " + action);
		for (String key : parameters.keySet())
			Log.i(TAG, key + "=" + parameters.getString(key));
		listener.onComplete(new Bundle());
	}

	public String logout(Context context) throws MalformedURLException, IOException {
		signedIn = false;
		Log.i(TAG, "logout");
		return "true";
	}
}
