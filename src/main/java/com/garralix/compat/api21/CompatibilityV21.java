/*
 * Reaches the API 21 camera2 classes through reflection, so nothing here refers to them directly.
 * The static block resolves the classes, the methods and the hardware-level key once, when the
 * class loads. Each public wrapper checks its method handle and returns null when the handle is
 * missing or the call throws, so callers must treat null as not available.
 */
package com.garralix.compat.api21;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class CompatibilityV21 {

	private static final String TAG = "compat";

	/**
	 * Each of these stays null when its lookup fails; later lookups that start from a null class
	 * throw NullPointerException inside their own try and leave their field null too.
	 */
	private static Class<?> CameraManager = null;
	private static Class<?> CameraCharacteristics = null;
	private static Class<?> CameraCharacteristicsKey = null;
	private static Method CameraManagerGetCameraIdList = null;
	private static Method CameraManagerGetCameraCharacteristics = null;
	private static Method CameraCharacteristicsGet = null;

	static {
		// Runs before any wrapper is used; the INFO_SUPPORTED_HARDWARE_LEVEL field it assigns has
		// no initializer, so the value set here is not overwritten by the later declaration.
		initCompatibility();
	}
	
	// init compatibility (throw no exception)
	private static void initCompatibility() {
		
		try {
			CameraManager = Class.forName("android.hardware.camera2.CameraManager");
		}
		catch(Exception e) {
			
		}
		try {
			CameraCharacteristics = Class.forName("android.hardware.camera2.CameraCharacteristics");
		}
		catch(Exception e) {
			
		}
		try {
			CameraCharacteristicsKey = Class.forName("android.hardware.camera2.CameraCharacteristics$Key");
			// The key is built from its name and value type through the Key(String, Class)
			// constructor; if any step throws, INFO_SUPPORTED_HARDWARE_LEVEL stays null.
			Constructor<?> constructor = CameraCharacteristicsKey.getDeclaredConstructor(String.class, Class.class);
			INFO_SUPPORTED_HARDWARE_LEVEL = constructor.newInstance("android.info.supportedHardwareLevel", int.class);
		}
		catch(Exception e) {
			
		}
		try {
			CameraManagerGetCameraIdList =  CameraManager.getMethod("getCameraIdList");
		} 
		catch (NoSuchMethodException e) {
			
		}
		catch(Exception e) {
			
		}
		try {
			CameraManagerGetCameraCharacteristics =  CameraManager.getMethod("getCameraCharacteristics", String.class);
		} 
		catch (NoSuchMethodException e) {
			
		}
		catch(Exception e) {
			
		}
		try {
			// The parameter type is the Key class itself, so this lookup depends on
			// CameraCharacteristicsKey having loaded.
			CameraCharacteristicsGet =  CameraCharacteristics.getMethod("get", CameraCharacteristicsKey);
		} 
		catch (NoSuchMethodException e) {
			
		}
		catch(Exception e) {
			
		}

		// check all req are here
		Log.i(TAG, "CameraManager "+CameraManager);
		Log.i(TAG, "CameraCharacteristics "+CameraCharacteristics);
		Log.i(TAG, "CameraCharacteristicsKey "+CameraCharacteristicsKey);
		Log.i(TAG, "CameraManagerGetCameraIdList "+CameraManagerGetCameraIdList);
		Log.i(TAG, "CameraManagerGetCameraCharacteristics "+CameraManagerGetCameraCharacteristics);
		Log.i(TAG, "CameraCharacteristicsGet "+CameraCharacteristicsGet);
	}
	
	
	
	/*
	 * Api 21
	 */
	
	// This function always return null for sdk level < 21
	// CameraManager.getCameraIdList
	public static String[] getCameraIdList(Object cameraManager) {
		if (CameraManagerGetCameraIdList != null) {
			try { 			
				return (String[]) CameraManagerGetCameraIdList.invoke(cameraManager);
			} 
			catch (Exception e) {
				Log.e(TAG, "CameraManagerGetCameraIdList exception "+e);
			}
		}
		return null;
	}
	

	// This function always return null for sdk level < 21
	// CameraManager.getCameraCharacteristics
	public static Object getCameraCharacteristics(Object cameraManager, String cameraId) {
		if (CameraManagerGetCameraCharacteristics != null) {
			try { 			
				return CameraManagerGetCameraCharacteristics.invoke(cameraManager, cameraId);
			} 
			catch (Exception e) {
				Log.e(TAG, "CameraManagerGetCameraCharacteristics exception "+e);
			}
		}
		return null;
	}

	// This function always return null for sdk level < 21
	// CameraCharacteristics.get
	public static Integer get(Object cameraCharacteristics, Object key) {
		if (CameraCharacteristicsGet != null) {
			try { 			
				// A result that is not an Integer fails the cast inside the try, so it is logged
				// and returned as null; a missing value also comes back as null.
				return (Integer) CameraCharacteristicsGet.invoke(cameraCharacteristics, key);
			} 
			catch (Exception e) {
				Log.e(TAG, "CameraCharacteristicsGet exception "+e);
			}
		}
		return null; 
	}

	
	
	
	
	/*
	 * Api 21
	 */
	
	// CameraCharacteristics.Key object, set by initCompatibility
	public static Object INFO_SUPPORTED_HARDWARE_LEVEL;
	
	// INFO_SUPPORTED_HARDWARE_LEVEL values
	public static final int INFO_SUPPORTED_HARDWARE_LEVEL_FULL = 1;
	public static final int INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY = 2;
	public static final int INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED = 0;

	
}
