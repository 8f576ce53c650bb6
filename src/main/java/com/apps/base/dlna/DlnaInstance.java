/*
 * Publishes this phone's images, audio and video to the local network as a UPnP media server, and
 * tracks the media renderers on that network. Binding the upnp service starts everything: the
 * connection callback creates the local server, registers it, and then searches for renderers. The
 * server's content tree is filled on a background thread with one container per media kind, built
 * from MediaStore queries; each item points at a URL made from the server's prefix and its id.
 * Renderer arrivals and departures reach the DeviceRegistryListener, which updates DeviceManager
 * on the UI thread and posts EventBus events so the screens can refresh.
 */
package com.apps.base.dlna;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.apps.base.common.data.AppGlobalData;
import com.apps.moka.dlna.androidservice.FSUpnpService;
import app.history.AlbumHelper;
import com.apps.base.eventbusevent.InitDataEvent;
import com.apps.moka.dlna.bean.ContentNode;
import com.apps.moka.dlna.bean.ContentTree;
import com.apps.base.dlna.bean.DeviceItem;
import com.apps.base.dlna.dms.MediaServer;
import com.apps.base.dlna.globaldata.UpnpData;
import com.apps.base.eventbusevent.DeviceListActivityEvent;
import com.apps.base.eventbusevent.DisplayDeviceListActivityEvent;
import com.apps.base.utils.ApplicationUtils;
import com.apps.base.utils.DeviceManager;
import com.apps.moka.dlna.utils.SLog;

import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.types.DeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.PersonWithRole;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.WriteStatus;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.ImageItem;
import org.jupnp.support.model.item.MusicTrack;
import org.jupnp.support.model.item.VideoItem;
import org.greenrobot.eventbus.EventBus;
import org.jupnp.util.MimeType;

public class DlnaInstance extends AbstractDlna {

	/**
	 * Friendly name of the local server, "MANUFACTURER_MODEL_suffix"; it is set in the constructor
	 * and also feeds the server's UDN, so it must be set before initMediaServer runs.
	 */
	private static String dlnaName;
	/**
	 * Set to true once the matching prepare method finishes its query without an exception, even
	 * if the query returned no rows; they stay false if it throws.
	 */
	public static boolean videosPrepared;
	public static boolean audiosPrepared;
	public static boolean imagesPrepared;

	/**
	 * Only prepares the name, the listener and the service callbacks; nothing touches the network
	 * until bind() is called.
	 */
	public DlnaInstance(Activity cc) {
		super(cc);
		
		// The suffix is created once and kept in preferences, so the friendly name and the UDN
		// built from it stay the same between launches instead of changing on each start.
		SharedPreferences pre = cc.getSharedPreferences("setting_share", 0);
		String name = pre.getString("DLNA_NAME", "");
		if (TextUtils.isEmpty(name)) {
			// A suffix from 0 to 99, for example "42", which gives a name such as
			// "MANUFACTURER_MODEL_42".
			name = String.valueOf(new Random().nextInt(100));
			SharedPreferences.Editor editor = pre.edit();
			editor.putString("DLNA_NAME", name);
			editor.commit();
		}
		
		dlnaName = Build.MANUFACTURER + "_" + Build.MODEL + "_" + name;

		deviceRegistryListener = new DeviceRegistryListener();

		// The connection callback drives startup. The service is stored, the media server is
		// built, stale remote devices are dropped, the local server is registered, and only then
		// does the search for renderers begin.
		serviceConnection = new ServiceConnection() {
			public void onServiceDisconnected(ComponentName className) {
				upnpService = null;
			}

			public void onServiceConnected(ComponentName className,
					IBinder service) {
				// Also published through UpnpData so other parts of the app can reach the same
				// service instance.
				upnpService = (AndroidUpnpService) service;
				UpnpData.upnpService = upnpService;
				// 初始化本地的MediaServer
				initMediaServer();
				// 清掉当前列表中的所有远程设备
				DeviceManager.clearDevice();
				// 在本地注册媒体服务器
				LocalDevice device = mediaServer.getDevice();
				// The server is registered only if a device object exists; UpnpData keeps a
				// reference to it as well.
				if (device != null) {
					upnpService.getRegistry().addDevice(device);
					UpnpData.localMediaServerDevice = device;
				}
				// 搜索设备
				searchDevice();
			}
		};
	}

	/**
	 * 搜索DMR设备
	 */
	public void searchDevice() {
		// 将所有已搜索的远程DMR设备，手动加入界面中
		Iterator<RemoteDevice> it = upnpService.getRegistry()
				.getRemoteDevices().iterator();
		// Renderers the registry already knows would not fire remoteDeviceAdded for a listener
		// added later, so they are passed to dmrAdded by hand first. Any renderer version matches,
		// because only the namespace and type name are compared.
		while (it.hasNext()) {
			RemoteDevice rd = it.next();
			if (rd.getType().getNamespace().equals("schemas-upnp-org")
					&& ((RemoteDevice) rd).getType().getType()
							.equals("MediaRenderer")) {
				((DeviceRegistryListener) deviceRegistryListener).dmrAdded(rd);
			}
		}
		// 将设备活动监听器添加到注册表
		upnpService.getRegistry().addListener(deviceRegistryListener);
		// The listener is in place before the search starts, so replies from the network reach it.
		searchDeviceInNet();
	}
	
	public void searchDeviceInNet()
	{
		// The guard makes this a no-op before the service connects or after it disconnects;
		// search() with no argument sends a search for all devices.
		if (upnpService != null){
			// 发送SearchAll消息
			upnpService.getControlPoint().search();
		}
	}

	/**
	 * 在本地创建一台MediaServer
	 */
	protected void initMediaServer() {
		// The server is built only once per instance; later service reconnects reuse it.
		if (mediaServer == null) {
			UDN udn;
			try {
				// 设置一个唯一码
				udn = MediaServer.stableUdn("SCBC-MediaServer" + dlnaName);
				// The device is declared as a MediaServer of version 1, with the stored friendly
				// name and the phone's manufacturer.
				mediaServer = new MediaServer(
						new DeviceIdentity(udn),
						new DeviceType("schemas-upnp-org", "MediaServer", 1),
						new DeviceDetails(
								dlnaName,
								new ManufacturerDetails( Build.MANUFACTURER),
								new ModelDetails(
										"SCBC",
										"SCBC MediaServer for Android",
										"v1")));

				// The media scan runs off the calling thread after a 500 ms delay; an interrupt
				// during the sleep skips the scan entirely.
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(500);
							prepareMediaServerRes1();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			} catch (Exception e) {
				// When construction throws, the method returns quietly, leaving mediaServer unset
				// and the UDN unlogged.
				return;
			}

			if (AppGlobalData.ISDEBUG)
				Log.d("UDN", udn.toString());
		}
	}

	protected void initMediaRenderer() {

	}

	/**
	 * Rebuilds the content tree in a fixed order (images, audio, video), marks the album helper as
	 * scanning, and posts InitDataEvent(0) so listeners know the tree is ready.
	 */
	public static void prepareMediaServerRes1()
	{
		// Runs before the three prepare calls, so their checkTitle checks see the tree that
		// clear() leaves.
		ContentTree.clear();
		prepareImageMedia();
		prepareAudioMedia();
		prepareVideoMedia();
		AlbumHelper.INSTANCE.scanning = true;
		EventBus.getDefault().post(new InitDataEvent(0));
	}

	protected void prepareMediaServerRes() {

	}

	/**
	 * 读取资源
	 */
	public synchronized static void prepareAudioMedia() {
		// Skips the scan when an "Audios" container with items already hangs under the root. An
		// empty one counts as not prepared, so the scan runs again.
		if (checkTitle("Audios"))
			return;
		ContentNode audioNode = ContentTree.getRootNode();
		Cursor cursor = null;
		try {
			Container audioContainer;
			// Audio gets container id "2" under root "0"; videos use "1" and images "3". Item
			// parent ids must match these ids.
			audioContainer = new Container("2", "0", "Audios", "GNaP MediaServer",
					new DIDLObject.Class("object.container"), Integer.valueOf(0));
			audioContainer.setRestricted(true);
			audioContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);
			audioNode.getContainer().addContainer(audioContainer);
			// The root's child count is updated by hand, since it is kept separately from its
			// container list.
			audioNode.getContainer().setChildCount(
					audioNode.getContainer().getChildCount() + 1);
			ContentTree.addNode("2", new ContentNode("2", audioContainer));
			// 设置要显示的列
			String[] columns = new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.SIZE,
					MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM };
			// Uses the static context set in the base class, while the video and image scans use
			// the application context.
			cursor = context.getContentResolver()
					.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				if (!cursor.isClosed()) {
					do {
						// Item ids are prefixed with the media kind, for example "audio-item-42".
						// They key the tree node and form the tail of the resource URL, so ids
						// from different MediaStore tables cannot collide.
						String idStr = "audio-item-" + cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
						String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
						String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
						String author = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
						String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
						Res imgRes = null;
						long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
						long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
						String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
						if(AppGlobalData.ISDEBUG)
						{
							Log.v("DlnaInstance---Audio", "id:" + idStr + ", title:" + title + ", creator:" + author
									+ ", filePath:" + filePath+ ", mimeType:" + mimeType);
						}
						
						// A resource is attached only for a MIME type with a slash and when
						// AppGlobalData has an instance. Otherwise the track is listed with a null
						// resource and cannot be fetched.
						if(mimeType != null && AppGlobalData.getInstance() != null && mimeType.contains("/")) 
						{
							MimeType mimeType2 = 
									new MimeType(mimeType.substring(0,mimeType.indexOf('/')),mimeType.substring(mimeType.indexOf('/')+1));
							// The MIME string is split at the first slash, so "audio/mpeg" becomes
							// type "audio" and subtype "mpeg". The URL is the server prefix plus
							// the item id.
							imgRes = new Res(mimeType2,Long.valueOf(size),
									MediaServer.urlPrefix + idStr);
							imgRes.setDuration(toMilliTimeString(duration));
						}
						MusicTrack audioItem = new MusicTrack(idStr, "2",
								title, author,album,new PersonWithRole(author,"Performer"), imgRes);

						audioContainer.addItem(audioItem);
						// Each item raises the container's child count by one, so after a full
						// pass the count equals the number of rows read.
						audioContainer.setChildCount(audioContainer
								.getChildCount() + 1);
						// id 用于存放多媒体数据的position; value 用于存放多媒体数据的路径
						ContentTree.addNode(idStr, new ContentNode(idStr,
								audioItem, filePath));
					} while (cursor != null && !cursor.isClosed() && cursor.moveToNext());
				}
			}
			// Reached only when no exception was thrown; the finally block closes the cursor on
			// every path.
			audiosPrepared = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * MediaStore durations are in milliseconds. The remainder is dropped, so 3725999 ms becomes
	 * 3725 s.
	 */
	public static String toMilliTimeString(long milliseconds) {
		return toTimeString(milliseconds / 1000L);
	}

	/**
	 * Formats whole seconds as HH:MM:SS with each part padded to two digits. For example, 3725
	 * gives hours 1, minutes (3725 % 3600) / 60 = 2 and seconds 5, so "01:02:05". At 100 hours or
	 * more the hours field simply grows wider.
	 */
	public static String toTimeString(long seconds) {
		long hours = seconds / 3600L;
		long minutes = (seconds % 3600L) / 60L;
		long secs = seconds % 60L;
		// A part is padded only when it is below 10, so 0 becomes "00" and 12 stays "12".
		return (hours < 10L ? "0" : "") + String.valueOf(hours) + ":"
				+ (minutes < 10L ? "0" : "") + String.valueOf(minutes) + ":"
				+ (secs < 10L ? "0" : "") + String.valueOf(secs);
	}

	/**
	 * 读取资源
	 */
	public synchronized static void prepareVideoMedia() {
		// Same rule as the audio scan: a "Videos" container that already holds items stops a
		// second build.
		if (checkTitle("Videos"))
			return;

		ContentResolver contentResolver = ApplicationUtils.getAppContext()
			.getContentResolver();
		ContentNode videoNode = ContentTree.getRootNode();
		Cursor cursor = null;
		try {
			Container videoContainer;
			videoContainer = new Container();
			videoContainer.setClazz(new DIDLObject.Class("object.container"));
			videoContainer.setId("1");
			videoContainer.setParentID("0");
			videoContainer.setTitle("Videos");
			videoContainer.setRestricted(true);
			videoContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);
			videoContainer.setChildCount(0);
			videoNode.getContainer().addContainer(videoContainer);
			videoNode.getContainer().setChildCount(
					videoNode.getContainer().getChildCount() + 1);
			// Registering the container node under "1" lets browse requests for that id find it;
			// each item below is registered under its own id together with its file path.
			ContentTree.addNode("1", new ContentNode("1", videoContainer));
			// 设置要显示的列
			String[] columns = new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,MediaStore.Video.Media.ARTIST,
					MediaStore.Video.Media.DATA,MediaStore.Video.Media.MIME_TYPE,MediaStore.Video.Media.SIZE
					,MediaStore.Video.Media.DURATION,MediaStore.Video.Media.RESOLUTION};
			cursor = contentResolver
					.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							columns, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				if (!cursor.isClosed()) {
					do {
						// The id becomes, for example, "video-item-7", and its resource URL is the
						// server prefix followed by that id.
						String idStr = "video-item-" + cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
						String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
						String creator = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
						String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
						String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
						long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));	
						long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
						String resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
						if(AppGlobalData.ISDEBUG)
						{
							Log.v("DlnaInstance---Video", "id:" + idStr + ", title:" + title + ", creator:" + creator
									+ ", filePath:" + filePath+ ", mimeType:" + mimeType);
						}
						
						Res imgRes = null;
						if(mimeType != null && AppGlobalData.getInstance() != null && mimeType.contains("/")) 
						{
							MimeType mimeType2 = 
									new MimeType(mimeType.substring(0,mimeType.indexOf('/')),mimeType.substring(mimeType.indexOf('/')+1));
							
							// Duration and resolution are set only on the resource, so a video
							// without a usable MIME type loses them too.
							imgRes = new Res(mimeType2,Long.valueOf(size),MediaServer.urlPrefix + idStr);
							imgRes.setDuration(toMilliTimeString(duration));
							imgRes.setResolution(resolution);
						}

						VideoItem videoItem = new VideoItem(idStr, "1", title,
								creator, imgRes);

						videoContainer.addItem(videoItem);
						videoContainer.setChildCount(videoContainer
								.getChildCount() + 1);
						// id 用于存放多媒体数据的position; value 用于存放多媒体数据的路径
						ContentTree.addNode(idStr, new ContentNode(idStr,
								videoItem, filePath));
						  
					} while (cursor != null && !cursor.isClosed() && cursor.moveToNext());
				}
			}
			// The prepared flag is set after the loop, so a failure on any row leaves it false,
			// although the items added before the failure stay in the tree.
			videosPrepared = true;
		} catch (Exception e) {
			e.printStackTrace();	
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 读取资源
	 */
	public synchronized static void prepareImageMedia() {
		// Same rule as the other scans: an "Images" container that already holds items means this
		// step is skipped.
		if (checkTitle("Images"))
			return;

		ContentResolver contentResolver = ApplicationUtils.getAppContext()
				.getContentResolver();
		ContentNode imageNode = ContentTree.getRootNode();
		Cursor cursor = null;
		try {
			Container imageContainer;
			imageContainer = new Container("3", "0", "Images", "GNaP MediaServer",
					new DIDLObject.Class("object.container"), Integer.valueOf(0));
			imageContainer.setRestricted(true);
			imageContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);
			imageNode.getContainer().addContainer(imageContainer);
			imageNode.getContainer().setChildCount(
					imageNode.getContainer().getChildCount() + 1);
			// Images use container id "3", and each item below names "3" as its parent.
			ContentTree.addNode("3", new ContentNode("3", imageContainer));
			// 设置要显示的列
			String[] columns = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE,
					MediaStore.Images.Media.DATA,MediaStore.Images.Media.MIME_TYPE,MediaStore.Images.Media.SIZE };
			cursor = contentResolver
					.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							columns, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				if (!cursor.isClosed()) {
					do {
						String idStr = "image-item-" + cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
						String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
						String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
						String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
						long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
						Res imgRes = null;
						if(mimeType != null && AppGlobalData.getInstance() != null && mimeType.contains("/")) 
						{
							MimeType mimeType2 = 
									new MimeType(mimeType.substring(0,mimeType.indexOf('/')),mimeType.substring(mimeType.indexOf('/')+1));
							imgRes = new Res(mimeType2,Long.valueOf(size),MediaServer.urlPrefix + idStr);
						}
						
						// Images carry a fixed creator string, and their resource has only the
						// size and URL, with no duration or resolution.
						ImageItem imageItem = new ImageItem(idStr, "3", title,
								"unkown", imgRes);

						imageContainer.addItem(imageItem);
						imageContainer.setChildCount(imageContainer
								.getChildCount() + 1);
						// id 用于存放多媒体数据的position; value 用于存放多媒体数据的路径
						ContentTree.addNode(idStr, new ContentNode(idStr,
								imageItem, filePath));
					} while (cursor != null && !cursor.isClosed() && cursor.moveToNext());
				}
			}
			
			imagesPrepared = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 判断第一个指定标题的容器是否已有内容
	 */
	public synchronized static boolean checkTitle(String title) {
		// Looks only at the root node "0". A missing root, a missing container or a missing
		// container list all give false.
		boolean flag = false;
		ContentNode contentNode = ContentTree.getNode("0");
		if (contentNode != null && contentNode.getContainer() != null) {
			List<Container> containers = contentNode.getContainer()
					.getContainers();
			if (containers != null) {
				for (Container container : containers) {
					// Only the first container with this title is examined; the break stops the
					// loop whether or not that container has items.
					if (title.equals(container.getTitle())) {
						if (container.getItems() != null
								&& container.getItems().size() != 0) {
							flag = true;
						}
						break;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * The service is bound through the application context, and BIND_AUTO_CREATE starts it if it
	 * is not running. All further setup happens in onServiceConnected.
	 */
	public void bind() {
		// 绑定upnpService
		context.getApplicationContext().bindService(
				new Intent(context, FSUpnpService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 适用范围：Control Point　　监听局域网内device的热插拔 (register the arrival and departure of devices.
	 * Typically, you would instantiate a subclass of this listener to react
	 * appropriately to device arrival and departure.)
	 */
	protected class DeviceRegistryListener extends DefaultRegistryListener {
		@Override
		public void remoteDeviceDiscoveryStarted(Registry registry,
				RemoteDevice device) {
			if (AppGlobalData.ISDEBUG)
				Log.v("DeviceRegistryListener",
						"remoteDeviceDiscoveryStarted----:" + device);
		}

		@Override
		public void remoteDeviceDiscoveryFailed(Registry registry,
				RemoteDevice device, Exception ex) {
			if (AppGlobalData.ISDEBUG)
				Log.v("DeviceRegistryListener", "remoteDeviceDiscoveryFailed:"
						+ device);
		}

		@Override
		public void remoteDeviceAdded(Registry registry, final RemoteDevice device) {
			// Only renderers in the standard UPnP namespace are passed on; other device types are
			// ignored.
			if (device.getType().getNamespace().equals("schemas-upnp-org")
					&& ((RemoteDevice) device).getType().getType()
							.equals("MediaRenderer")) {
				dmrAdded(device);
			}
		}

		@Override
		public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {

		}
        @Override
		public void remoteDeviceRemoved(final Registry registry, final RemoteDevice device) {
			// Uses the same renderer filter as arrivals, so only devices that could have been
			// added get removed.
			if (device.getType().getNamespace().equals("schemas-upnp-org")
					&& ((RemoteDevice) device).getType().getType()
							.equals("MediaRenderer")) {
				dmrRemoved(device);
			}
		}

		@Override
		public void localDeviceAdded(Registry registry,
				final LocalDevice device) {
		}

		@Override
		public void localDeviceRemoved(Registry registry,
				final LocalDevice device) {
			
		}

		/**
		 * DeviceManager is changed only inside runOnUiThread, so registry callbacks from network
		 * threads never touch the list directly.
		 */
		public void dmrAdded(final Device device) 
		{
		    context.runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					DeviceItem device_item = new DeviceItem(device);
					String dmrUrl = ((RemoteDevice) device).normalizeURI(URI.create("")).toString();
					UDN udn = device.getIdentity().getUdn();
					String dmrIp = dmrUrl.substring(7, dmrUrl.lastIndexOf(":"));
					device_item.setIp(dmrIp);
					String device_name = device_item.getDevice().getDetails().getFriendlyName();
					SLog.e("来活了."+"device_name="+device_name);
					// 为true时表示已有同名设备，不再添加
					boolean flag = false;
					// A new UDN is compared by friendly name with every listed device. flag
					// becomes true if any listed name is null or equal to the new one, and then
					// the device is not added.
					if (!DeviceManager.deviceHashMap.containsKey(device_item
							.getUdn().toString())) 
					{
						if (DeviceManager.getDeviceList().size() > 0) 
						{
							for (int i = 0; i < DeviceManager.getDeviceList()
									.size(); i++) 
							{
								DeviceItem deviceItem_exist = (DeviceItem) DeviceManager
										.getDeviceList().get(i);
								SLog.e("原来设备."+"deviceItem_exist="+deviceItem_exist);
								String deviceName_exist = deviceItem_exist
										.getDevice().getDetails()
										.getFriendlyName();
								// The empty branch keeps scanning, so a single match anywhere in
								// the list is enough to set flag.
								if (deviceName_exist != null
										&& !deviceName_exist.equals(device_name)) {

								} else {
									flag = true;
								}
							}
						} 
						else 
						{
							// With an empty list, the device is added and both events are posted
							// here; flag stays false, so the block below adds it and posts again.
							flag = false;
							DeviceManager.addDevice(device_item.getUdn()
									.toString(), device_item);
							EventBus.getDefault().post(new DisplayDeviceListActivityEvent());
							EventBus.getDefault().post(new DeviceListActivityEvent());
						}
					}
					// A UDN that is already in the map skips the name check, leaves flag false and
					// calls addDevice again with the same key.
					if(!flag)
					{
						SLog.e("给加进去了."+"deviceItem_exist="+device_item.getDevice().getDetails().getFriendlyName());
						DeviceManager.addDevice(device_item.getUdn().toString(),device_item);
						EventBus.getDefault().post( new DisplayDeviceListActivityEvent());
						EventBus.getDefault().post(new DeviceListActivityEvent());
					}
					
					if (AppGlobalData.ISDEBUG) {
						Log.v("DeviceRegistryListener", "MediaRenderer device added: ");
					}
					if (AppGlobalData.ISDEBUG) {
						Log.v("DeviceRegistryListener",
								"friendly name: "+ device.getDetails().getFriendlyName());
					}
					if (AppGlobalData.ISDEBUG) {
						Log.v("DeviceRegistryListener",
								"manufacturer: "+ device.getDetails().getManufacturerDetails().getManufacturer());
					}
					if (AppGlobalData.ISDEBUG) {
						Log.v("DeviceRegistryListener",
								"model: "+ device.getDetails().getModelDetails().getModelName());
					}
					if (AppGlobalData.ISDEBUG) {
						Log.v("DeviceRegistryListener","dmrIp:"+ dmrIp);
					}
					if (AppGlobalData.ISDEBUG) {
						Log.v("DeviceRegistryListener","udn:"+ udn);
					}
				}
			});
		}

		/**
		 * The removal path runs on the UI thread, like arrivals, so adds and deletes on
		 * DeviceManager cannot interleave.
		 */
		public void dmrRemoved(final RemoteDevice device) 
		{
			context.runOnUiThread(new Runnable() {
				public void run() {
						// A DeviceItem is built so its UDN string serves as the key, the same key
						// that dmrAdded used.
						DeviceItem device_item = new DeviceItem(device);
						String dmrUrl = device.normalizeURI(URI.create(""))
								.toString();
						UDN udn = ((RemoteDeviceIdentity) device.getIdentity())
								.getUdn();
						String dmrIp = dmrUrl.substring(7,
								dmrUrl.lastIndexOf(":"));
						device_item.setIp(dmrIp);
						// Only DisplayDeviceListActivityEvent is posted on removal, while arrivals
						// also post DeviceListActivityEvent.
						DeviceManager.deleteDevice(device_item.getUdn().toString());
						EventBus.getDefault().post(new DisplayDeviceListActivityEvent());
						if (AppGlobalData.ISDEBUG) {
							Log.v("DeviceRegistryListener", "MediaRenderer device removed: ");
						}
						if (AppGlobalData.ISDEBUG) {
							Log.v("DeviceRegistryListener","friendly name: "
											+ device.getDetails().getFriendlyName());
						}
						if (AppGlobalData.ISDEBUG) {
							Log.v("DeviceRegistryListener","manufacturer: "+ device.getDetails().getManufacturerDetails().getManufacturer());
						}
						if (AppGlobalData.ISDEBUG) {
							Log.v("DeviceRegistryListener","model: "
									+ device.getDetails().getModelDetails().getModelName());
						}
						if (AppGlobalData.ISDEBUG) {
							Log.v("DeviceRegistryListener", "udn:" + udn);
						}
					}
				});
		}
	}
}
