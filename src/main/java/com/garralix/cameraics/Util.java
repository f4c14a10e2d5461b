package com.garralix.cameraics;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

public class Util {
	private static final String TAG = "Util";

	/**
	 * False for a null uri or one that the resolver cannot open for reading, true when it can.
	 */
	public static boolean isUriValid(Uri uri, ContentResolver resolver) {
		if (uri == null) {
			return false;
		}

		// Any exception while opening or closing, such as a missing file, makes the uri invalid
		// instead of reaching the caller.
		try {
			ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r");
			if (pfd == null) {
				Log.e(TAG, "Fail to open URI. URI=" + uri);
				return false;
			}
			pfd.close();
		} catch (Exception e) {
			return false;
		}

		return true;
	}
}
