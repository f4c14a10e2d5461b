/*
 * Wraps a camera-info object built by reflection: a caller fills it, then copyFromInstance copies
 * facing and orientation into plain int fields. If the class cannot be loaded, the instance stays
 * null.
 */
package com.garralix.cameraics.compatibility.froyo;

import android.util.Log;

public class MyCameraInfo {
	
	private Object mInstance;
	private static Class cameraInfoClass;
	static {
		try { cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo"); }
		catch(Exception e) { }
    }
	
	public MyCameraInfo() {
		try {
			if( cameraInfoClass != null )
				mInstance = cameraInfoClass.newInstance();
		}
		catch(Exception e) { }
	}
	
	public Object getInstance() {
		return mInstance;
	}
	
	/**
	 * Reads both fields by name; on failure it logs and leaves earlier values.
	 */
	public void copyFromInstance() {
		if( mInstance != null ) {
			try {
				orientation = cameraInfoClass.getField("orientation").getInt(mInstance);
				facing = cameraInfoClass.getField("facing").getInt(mInstance);
			}
			catch(Exception e) {
				Log.i("compatibility", "Exception copyFromInstance " + e);
			}
		}
	}
	
    public static int CAMERA_FACING_BACK = 0;
    public static int CAMERA_FACING_FRONT = 1;
	
    public int facing;
    public int orientation;
}
