// Stand-in for the transport of jupnp's Android module (its Jetty client/server is not served): a
// UpnpServiceConfiguration with a JDK HttpClient stream client, a com.sun.net.httpserver stream server,
// and the interfaces of jupnp's own setting -Dorg.jupnp.network.useInterfaces, here "lo" (127.0.0.1)
// unless set; datagrams leave through the bound interface only.
package org.jupnp.android;

import com.sun.net.httpserver.HttpServer;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.model.message.Connection;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpMessage;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.transport.Router;
import org.jupnp.transport.impl.DatagramIOConfigurationImpl;
import org.jupnp.transport.impl.DatagramIOImpl;
import org.jupnp.transport.impl.HttpExchangeUpnpStream;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.AbstractStreamClient;
import org.jupnp.transport.spi.AbstractStreamClientConfiguration;
import org.jupnp.transport.spi.DatagramIO;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;
import org.jupnp.transport.spi.StreamServerConfiguration;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

public class LocalTransport {

    public static class Configuration extends DefaultUpnpServiceConfiguration {
        public Configuration() {
            super(0, 0, false);
        }

        @Override
        public StreamClient createStreamClient() {
            return new Client(new AbstractStreamClientConfiguration(getSyncProtocolExecutorService(), 10) {
            });
        }

        @Override
        public StreamServer createStreamServer(NetworkAddressFactory factory) {
            return new Server(factory.getStreamListenPort());
        }

        @Override
        public DatagramIO createDatagramIO(NetworkAddressFactory factory) {
            return new DatagramIOImpl(new DatagramIOConfigurationImpl()) {
                @Override
                public synchronized void init(InetAddress bindAddress, int bindPort, Router router,
                                              org.jupnp.transport.spi.DatagramProcessor processor) throws InitializationException {
                    super.init(bindAddress, bindPort, router, processor);
                    try {
                        socket.setNetworkInterface(NetworkInterface.getByInetAddress(bindAddress));
                    } catch (Exception e) {
                        throw new InitializationException("Could not set datagram interface", e);
                    }
                }
            };
        }

        @Override
        protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
            return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort,
                    System.getProperty(NetworkAddressFactory.SYSTEM_PROPERTY_NET_IFACES, "lo")) {
                @Override
                protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                    // jupnp's factory skips every loopback interface; here a loopback one is used
                    // when it is up and its name is in the interface list, which is lo unless the
                    // property is set.
                    if (iface.isLoopback()) return iface.isUp() && useInterfaces.contains(iface.getName());
                    return super.isUsableNetworkInterface(iface);
                }

                @Override
                protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                    if (address.isLoopbackAddress()) {
                        return address instanceof java.net.Inet4Address
                                && (useAddresses.isEmpty() || useAddresses.contains(address.getHostAddress()));
                    }
                    return super.isUsableAddress(iface, address);
                }
            };
        }
    }

    static class Client extends AbstractStreamClient<AbstractStreamClientConfiguration, HttpRequest> {
        private static final List<String> RESTRICTED = Arrays.asList("host", "connection", "content-length", "expect", "upgrade");
        private final AbstractStreamClientConfiguration configuration;
        private final HttpClient client;

        Client(AbstractStreamClientConfiguration configuration) {
            this.configuration = configuration;
            this.client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
                    .connectTimeout(Duration.ofSeconds(configuration.getTimeoutSeconds())).build();
        }

        @Override
        protected HttpRequest createRequest(StreamRequestMessage message) {
            HttpRequest.Builder builder = HttpRequest.newBuilder(message.getUri())
                    .timeout(Duration.ofSeconds(configuration.getTimeoutSeconds()));
            for (Map.Entry<String, List<String>> header : message.getHeaders().entrySet()) {
                // The JDK client throws on these headers and sets its own, so the message's values
                // for them are never sent as given, unlike the Jetty client.
                if (RESTRICTED.contains(header.getKey().toLowerCase())) continue;
                for (String value : header.getValue()) builder.header(header.getKey(), value);
            }
            HttpRequest.BodyPublisher body = !message.hasBody() ? HttpRequest.BodyPublishers.noBody()
                    : message.getBodyType() == UpnpMessage.BodyType.STRING
                    ? HttpRequest.BodyPublishers.ofString(message.getBodyString())
                    : HttpRequest.BodyPublishers.ofByteArray(message.getBodyBytes());
            return builder.method(message.getOperation().getHttpMethodName(), body).build();
        }

        @Override
        protected Callable<StreamResponseMessage> createCallable(StreamRequestMessage message, HttpRequest request) {
            return () -> {
                HttpResponse<byte[]> response = client.send(request, HttpResponse.BodyHandlers.ofByteArray());
                // The JDK client exposes no reason phrase, so the message comes from jupnp's
                // status table, and a code missing there gets an empty one.
                UpnpResponse.Status status = UpnpResponse.Status.getByStatusCode(response.statusCode());
                StreamResponseMessage result = new StreamResponseMessage(new UpnpResponse(response.statusCode(),
                        status != null ? status.getStatusMsg() : ""));
                result.setHeaders(new UpnpHeaders(response.headers().map()));
                byte[] body = response.body();
                if (body != null && body.length > 0) {
                    if (result.isContentTypeMissingOrText()) result.setBodyCharacters(body);
                    else result.setBody(UpnpMessage.BodyType.BYTES, body);
                }
                return result;
            };
        }

        /**
         * Does nothing, whereas the Jetty client aborts the exchange; a request that times out
         * here runs on until the HttpRequest timeout set in createRequest ends it.
         */
        @Override
        protected void abort(HttpRequest request) {
        }

        @Override
        protected boolean logExecutionException(Throwable t) {
            return false;
        }

        /**
         * Empty, whereas the Jetty client stops its HTTP client here.
         */
        @Override
        public void stop() {
        }

        @Override
        public AbstractStreamClientConfiguration getConfiguration() {
            return configuration;
        }
    }

    static class Server implements StreamServer<StreamServerConfiguration> {
        private final int port;
        private HttpServer server;
        private java.util.concurrent.ExecutorService executor;

        Server(int port) {
            this.port = port;
        }

        @Override
        public synchronized void init(InetAddress bindAddress, Router router) throws InitializationException {
            try {
                server = HttpServer.create(new InetSocketAddress(bindAddress, port), 0);
                server.setExecutor(executor = Executors.newCachedThreadPool());
                server.createContext("/", exchange -> new HttpExchangeUpnpStream(router.getProtocolFactory(), exchange) {
                    @Override
                    protected Connection createConnection() {
                        return new Connection() {
                            public boolean isOpen() {
                                return true;
                            }

                            public InetAddress getRemoteAddress() {
                                return exchange.getRemoteAddress().getAddress();
                            }

                            public InetAddress getLocalAddress() {
                                return exchange.getLocalAddress().getAddress();
                            }
                        };
                    }
                }.run());
            } catch (Exception e) {
                throw new InitializationException("Could not start HTTP server on " + bindAddress, e);
            }
        }

        @Override
        public synchronized int getPort() {
            return server.getAddress().getPort();
        }

        @Override
        public synchronized void stop() {
            if (server != null) server.stop(0);
            if (executor != null) executor.shutdownNow();
        }

        @Override
        public StreamServerConfiguration getConfiguration() {
            return () -> port;
        }

        @Override
        public synchronized void run() {
            server.start();
        }
    }
}
