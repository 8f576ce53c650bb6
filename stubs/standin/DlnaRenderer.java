// Stand-in for a DLNA renderer (a TV), which can't be had: a jupnp MediaRenderer with AVTransport,
// RenderingControl and ConnectionManager on this machine (the transport of org.jupnp.android, so
// loopback). It keeps the URI, transport state, a position that moves while playing (tracks last
// durationSeconds), volume and mute, and fetches each URI it is given from 127.0.0.1, keeping the
// byte count. Run: java standin.DlnaRenderer [name] [durationSeconds].
package standin;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.LocalTransport;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.connectionmanager.ConnectionManagerService;
import org.jupnp.support.model.Channel;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class DlnaRenderer {
    public final List<String> uris = new CopyOnWriteArrayList<>();
    public final List<String> metadata = new CopyOnWriteArrayList<>();
    public volatile long bytesFetched = -1;
    public volatile int volume = 20;
    public volatile boolean mute;
    public volatile TransportState state = TransportState.NO_MEDIA_PRESENT;
    private final long durationMs;
    private long positionMs, startedAt;
    private final UpnpService upnpService;

    public DlnaRenderer(String name, int durationSeconds) throws Exception {
        durationMs = durationSeconds * 1000L;
        upnpService = new UpnpServiceImpl(new LocalTransport.Configuration());
        upnpService.startup();
        upnpService.getRegistry().addDevice(new LocalDevice(new DeviceIdentity(new UDN(java.util.UUID.nameUUIDFromBytes(name.getBytes()))),
                new UDADeviceType("MediaRenderer", 1),
                new DeviceDetails(name, new ManufacturerDetails("Stand-in"), new ModelDetails("Stand-in renderer")),
                new LocalService[]{bind(AbstractAVTransportService.class, new AVTransport()),
                        bind(AbstractAudioRenderingControl.class, new RenderingControl()),
                        bind(ConnectionManagerService.class, new ConnectionManagerService())}));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static LocalService bind(Class type, Object implementation) {
        LocalService service = new AnnotationLocalServiceBinder().read(type);
        service.setManager(new DefaultServiceManager(service, type) {
            @Override
            protected Object createServiceInstance() {
                return implementation;
            }
        });
        return service;
    }

    public void shutdown() {
        upnpService.shutdown();
    }

    /** Position in ms; playing ends (STOPPED) at the track's duration. */
    public synchronized long position() {
        if (state == TransportState.PLAYING) {
            long now = System.currentTimeMillis();
            positionMs += now - startedAt;
            startedAt = now;
            if (positionMs >= durationMs) {
                positionMs = durationMs;
                state = TransportState.STOPPED;
            }
        }
        return positionMs;
    }

    private synchronized void setState(TransportState newState) {
        position();
        state = newState;
        startedAt = System.currentTimeMillis();
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    private void fetch(String uri) {
        bytesFetched = -1;
        new Thread(() -> {
            try {
                URL url = new URL(uri);
                // Only loopback hosts are fetched; for any other host, or a failed fetch,
                // bytesFetched stays -1, whereas a renderer would fetch from wherever the URI
                // points.
                if (!InetAddress.getByName(url.getHost()).isLoopbackAddress()) return;
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                long count = 0;
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) count += n;
                }
                bytesFetched = count;
            } catch (Exception ignored) {
            }
        }, "renderer-fetch").start();
    }

    class AVTransport extends AbstractAVTransportService {
        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{new UnsignedIntegerFourBytes(0)};
        }

        @Override
        public void setAVTransportURI(UnsignedIntegerFourBytes id, String uri, String meta) {
            uris.add(uri);
            metadata.add(String.valueOf(meta));
            synchronized (DlnaRenderer.this) {
                positionMs = 0;
                setState(TransportState.STOPPED);
            }
            fetch(uri);
        }

        /**
         * Ignored, so a queued next URI never plays.
         */
        @Override
        public void setNextAVTransportURI(UnsignedIntegerFourBytes id, String uri, String meta) {
        }

        @Override
        public MediaInfo getMediaInfo(UnsignedIntegerFourBytes id) {
            String uri = uris.isEmpty() ? "" : uris.get(uris.size() - 1);
            return new MediaInfo(uri, metadata.isEmpty() ? "" : metadata.get(metadata.size() - 1));
        }

        @Override
        public TransportInfo getTransportInfo(UnsignedIntegerFourBytes id) {
            position();
            return new TransportInfo(state);
        }

        @Override
        public PositionInfo getPositionInfo(UnsignedIntegerFourBytes id) {
            String uri = uris.isEmpty() ? "" : uris.get(uris.size() - 1);
            return new PositionInfo(1, time(durationMs), uri, time(position()), time(position()));
        }

        @Override
        public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes id) {
            return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
        }

        @Override
        public TransportSettings getTransportSettings(UnsignedIntegerFourBytes id) {
            return new TransportSettings();
        }

        @Override
        public void stop(UnsignedIntegerFourBytes id) {
            synchronized (DlnaRenderer.this) {
                setState(TransportState.STOPPED);
                // Zeroed after setState, because setState first calls position(), which would add
                // any time played since startedAt.
                positionMs = 0;
            }
        }

        @Override
        public void play(UnsignedIntegerFourBytes id, String speed) {
            setState(TransportState.PLAYING);
        }

        @Override
        public void pause(UnsignedIntegerFourBytes id) {
            setState(TransportState.PAUSED_PLAYBACK);
        }

        @Override
        public void record(UnsignedIntegerFourBytes id) {
        }

        @Override
        public void seek(UnsignedIntegerFourBytes id, String unit, String target) {
            // The unit is ignored and the target is read as H:MM:SS with anything after a dot
            // dropped, so 00:01:30.500 gives 90000 ms, capped at durationMs; AVTransport also
            // defines track-number and other units, which are not honoured here.
            String[] t = target.split("\\.")[0].split(":");
            synchronized (DlnaRenderer.this) {
                position();
                positionMs = Math.min(durationMs, (Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60 + Long.parseLong(t[2])) * 1000);
                startedAt = System.currentTimeMillis();
            }
        }

        @Override
        public void next(UnsignedIntegerFourBytes id) {
        }

        @Override
        public void previous(UnsignedIntegerFourBytes id) {
        }

        @Override
        public void setPlayMode(UnsignedIntegerFourBytes id, String mode) {
        }

        @Override
        public void setRecordQualityMode(UnsignedIntegerFourBytes id, String mode) {
        }

        @Override
        protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes id) {
            return new TransportAction[]{TransportAction.Play, TransportAction.Pause, TransportAction.Stop, TransportAction.Seek};
        }
    }

    class RenderingControl extends AbstractAudioRenderingControl {
        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{new UnsignedIntegerFourBytes(0)};
        }

        @Override
        public boolean getMute(UnsignedIntegerFourBytes id, String channel) {
            return mute;
        }

        @Override
        public void setMute(UnsignedIntegerFourBytes id, String channel, boolean desiredMute) {
            mute = desiredMute;
        }

        @Override
        public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes id, String channel) {
            return new UnsignedIntegerTwoBytes(volume);
        }

        @Override
        public void setVolume(UnsignedIntegerFourBytes id, String channel, UnsignedIntegerTwoBytes desiredVolume) {
            volume = desiredVolume.getValue().intValue();
        }

        @Override
        protected Channel[] getCurrentChannels() {
            return new Channel[]{Channel.Master};
        }
    }

    public static void main(String[] args) throws Exception {
        DlnaRenderer renderer = new DlnaRenderer(args.length > 0 ? args[0] : "Living Room TV",
                args.length > 1 ? Integer.parseInt(args[1]) : 60);
        Runtime.getRuntime().addShutdownHook(new Thread(renderer::shutdown));
        Thread.currentThread().join();
    }
}
