// Stand-in servers (not the product's): starts the API/media stand-in (HTTPS, 443) and the chat
// stand-in (WSS, 9502) on 127.0.0.1 once per JVM. Surefire calls it as a JUnit RunListener;
// StartApp calls start() itself. The key store is made at build time by build-android.sh.
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServers extends RunListener {

    private static final Object LOCK = new Object();

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    public static void start() throws Exception {
        synchronized (LOCK) {
            if (System.getProperty("stubs.started") != null) {
                return;
            }
            File certs = new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(certs, "server.p12"))) {
                keyStore.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(keyStore, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);

            HttpsServer api = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            api.setHttpsConfigurator(new HttpsConfigurator(tls));
            api.setExecutor(Executors.newCachedThreadPool(daemon()));
            ApiServer.start(api, new File(certs.getParentFile().getParentFile(), "stubs/catalogue.json").getPath());
            api.start();

            ChatServer chat = new ChatServer();
            chat.setDaemon(true);
            chat.start();
            while (chat.getPort() == 0) {
                Thread.sleep(10);
            }
            relay(tls.getServerSocketFactory().createServerSocket(9502, 50, java.net.InetAddress.getByName("127.0.0.1")), chat.getPort());

            // One handshake with each now, before anything else installs a TLS provider.
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.paychat.example/ping").openConnection();
            c.getResponseCode();
            c.disconnect();
            try (SSLSocket s = (SSLSocket) javax.net.ssl.SSLSocketFactory.getDefault().createSocket("chat.service.example", 9502)) {
                s.startHandshake();
            }
            // The host is Robolectric on HotSpot. On a phone java.vm.name is "Dalvik", which is
            // how Retrofit and OkHttp know they run on Android (Retrofit then calls back on the
            // main thread, as the app's callbacks expect).
            System.setProperty("java.vm.name", "Dalvik");
            // Android's own file-name map knows the voice recorder's .3gp; the JDK's does not.
            java.net.FileNameMap jdkNames = java.net.URLConnection.getFileNameMap();
            java.net.URLConnection.setFileNameMap(name -> name.endsWith(".3gp") ? "video/3gpp" : jdkNames.getContentTypeFor(name));
            System.setProperty("stubs.started", "true");
        }
    }

    /** TLS on 9502 in front of the plain WebSocket server on localPort. */
    private static void relay(ServerSocket server, int localPort) {
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket outside = server.accept();
                    Socket inside = new Socket("127.0.0.1", localPort);
                    pump(outside, inside);
                    pump(inside, outside);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "stub-wss-relay");
        accept.setDaemon(true);
        accept.start();
    }

    private static void pump(Socket from, Socket to) {
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                int n;
                while ((n = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (Exception ignored) {
                // the other side closed
            } finally {
                try {
                    from.close();
                    to.close();
                } catch (Exception ignored) {
                    // already closed
                }
            }
        }, "stub-wss-pump");
        t.setDaemon(true);
        t.start();
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        };
    }
}
