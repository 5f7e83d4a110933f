// Stand-in for the Waps SDK's connection: AdView serves ads only while it is open.
package com.waps;

import android.content.Context;

public class AppConnect {
	private static boolean open = false;

	public static void open(Context context) {
		open = true;
	}

	public static void close() {
		open = false;
	}

	static boolean isOpen() {
		return open;
	}
}
