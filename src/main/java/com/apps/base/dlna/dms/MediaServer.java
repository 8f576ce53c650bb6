package com.apps.base.dlna.dms;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.apps.moka.dlna.utils.IpUtil;
import com.apps.base.utils.ApplicationUtils;

import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.DeviceType;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;

/**
 * Wraps a local UPnP MediaServer device that exposes ContentDirectoryService, plus the HTTP server
 * on the same host.
 */
public class MediaServer {
	private static final String defaultDeviceType = "MediaServer";
	private static final String LOGTAG = "GNaP-MediaServer";
	private static final int defaultVersion = 1;

	private LocalDevice localDevice;
	private LocalService<ContentDirectoryService> contentDirectoryService;
	private String localaddress;
	private int port = Integer.getInteger("media.server.port", 8090);
	/** "http://address:port/" of the phone's file server; a content id after it makes the file's URL. */
	public static String urlPrefix = "";

	/** jupnp's UDN.uniqueSystemIdentifier throws on Android; a UUID made from the salt stays the same. */
	public static UDN stableUdn(String salt) {
		return new UDN(java.util.UUID.nameUUIDFromBytes(salt.getBytes()));
	}

	/**
	 * The order matters. The address must be published to urlPrefix before any browse result is
	 * built, and the service must exist before LocalDevice takes it.
	 */
	public MediaServer(Activity activity) {
		initIp() ;
		createLocalService();
		createDefaultLocalDevice();
		startHttpServer();
	}

	public MediaServer(DeviceIdentity deviceIdentity, DeviceType deviceType, DeviceDetails deviceDetails) {
		initIp() ;
		createLocalService();
		createLocalDevice(deviceIdentity, deviceType, deviceDetails);
		startHttpServer();
	}

	/**
	 * If the lookup throws, localaddress stays null and urlPrefix keeps its previous address.
	 */
	private void initIp() {
		try {
			setLocaladdress(IpUtil.getPhoneIp(ApplicationUtils.getAppContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the port held at construction time. A later setPort does not restart this server.
	 */
	private void startHttpServer() {
		// Start the http server
		try {
			new HttpServer(port);
		} catch (Exception e) {
			System.err.println("Couldn't start server:\n" + e);
			// A failed start terminates the whole process, not just this server.
			System.exit(-1);
		}

		Log.v(LOGTAG, "Started Http Server on port " + port);
	}

	private void createDefaultLocalDevice() {
		DeviceIdentity identity = new DeviceIdentity(stableUdn("GNaP-MediaServer-" + Settings.Secure.getString(
				ApplicationUtils.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID)));

		UDADeviceType type = new UDADeviceType(defaultDeviceType, defaultVersion);

		DeviceDetails details = new DeviceDetails(Build.MODEL, new
				ManufacturerDetails(Build.MANUFACTURER), new
				ModelDetails("GNaP", "GNaP MediaServer for Android", "v1"));

		// On ValidationException, localDevice stays null, and getDevice returns null.
		try {
			localDevice = new LocalDevice(identity, type, details, contentDirectoryService);

			Log.v(LOGTAG, "MediaServer device created: ");
			Log.v(LOGTAG, "friendly name: " + details.getFriendlyName());
			Log.v(LOGTAG, "manufacturer: " + details.getManufacturerDetails().getManufacturer());
			Log.v(LOGTAG, "model: " + details.getModelDetails().getModelName());
			Log.v(LOGTAG, "localaddress = " + localaddress);
		} catch (ValidationException e) {
			e.printStackTrace();
		}
	}

	private void createLocalService() {
		AnnotationLocalServiceBinder binder = new AnnotationLocalServiceBinder();
		
		// The binder builds the service description from ContentDirectoryService's annotations.
		// The manager then creates instances of that class to handle calls.
		contentDirectoryService = binder.read(ContentDirectoryService.class);
		contentDirectoryService.setManager(new DefaultServiceManager<ContentDirectoryService>(contentDirectoryService, ContentDirectoryService.class));
		Log.v(LOGTAG, "contentDirectoryService = " + contentDirectoryService.toString());
	}

	private void createLocalDevice(DeviceIdentity deviceIdentity, DeviceType deviceType, DeviceDetails deviceDetails) {
		try {
			localDevice = new LocalDevice(deviceIdentity, deviceType, deviceDetails, contentDirectoryService);

			Log.v(LOGTAG, "MediaServer device created: ");
			Log.v(LOGTAG, "friendly name: " + deviceDetails.getFriendlyName());
			Log.v(LOGTAG, "manufacturer: " + deviceDetails.getManufacturerDetails().getManufacturer());
			Log.v(LOGTAG, "model: " + deviceDetails.getModelDetails().getModelName());
		} catch (ValidationException e) {
			e.printStackTrace();
		} 
	}

	public LocalDevice getDevice(){
		return localDevice;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Also updates the static urlPrefix, which affects every MediaServer instance.
	 */
	public void setPort(int port) {
		this.port = port;
		urlPrefix = "http://" + localaddress + ":" + port + "/";
	}

	public String getLocaladdress() {
		return localaddress;
	}

	/**
	 * Publishes the address, and the current port, to the static urlPrefix shared across the
	 * process.
	 */
	public void setLocaladdress(String localaddress) {
		this.localaddress = localaddress;
		urlPrefix = "http://" + this.localaddress + ":" + port + "/";
	}
}
