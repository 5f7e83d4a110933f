// Stand-in for the AdMarvel SDK's list of mediated networks.
package com.admarvel.android.ads;

public enum SDKAdNetwork {
	ADMOB, GREYSTRIPE, MEDIALETS, MILLENNIAL, RHYTHM
}
