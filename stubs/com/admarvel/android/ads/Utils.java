// Stand-in for the AdMarvel SDK's Utils: only the reason a request failed.
package com.admarvel.android.ads;

public class Utils {
	public enum ErrorReason {
		MISSING_ID
	}
}
