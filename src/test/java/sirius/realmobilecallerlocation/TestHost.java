/*
 * Runs the service host as a child java process on the port of the "services.url" system property
 * and gives tests three operations on it: form POSTs, registering a user and polling until the
 * app's background work lands. The running Process is kept in the JVM-wide system properties, not
 * just the static field, because each sandbox has its own copy of this class and a static alone
 * would let every sandbox start another host. start and stop are synchronized and paired: stop
 * removes the property, so the next start launches a fresh process.
 */
package sirius.realmobilecallerlocation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Test helpers: the service host stand-in as a process of its own on loopback (at the address the
 * build gives the app in "services.url"), seeding it over HTTP, and waiting for the app's
 * background requests.
 */
public final class TestHost {

    /**
     * Endpoint names are appended to this directly, so it must end with a slash.
     */
    static final String URL = System.getProperty("services.url");
    private static final String KEY = "servicehost.process";
    private static Process process;

    private TestHost() {
    }

    /** Starts the host once per JVM (Robolectric loads this class once per sandbox). */
    public static synchronized void start() throws Exception {
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        // Only the port is taken; the child is told to listen on it.
        int port = new URL(URL).getPort();
        // Uses the same JDK that runs the tests; passing a .java file makes java run it in
        // source-file mode.
        String java = System.getProperty("java.home") + "/bin/java";
        process = new ProcessBuilder(java, "stubs/servicehost/ServiceHost.java", String.valueOf(port))
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Blocks until the child prints its first line; it must contain "listening" so no request
        // races the server's startup.
        String line = out.readLine();
        if (line == null || !line.contains("listening")) {
            throw new IllegalStateException("service host did not start: " + line);
        }
        final Process started = process;
        // Kills the child if the JVM exits without stop, so no process is left holding the port.
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                started.destroy();
            }
        }));
        // Recorded only after the readiness check, so a failed start leaves no marker and the next
        // call tries again.
        System.getProperties().put(KEY, process);
    }

    /** Stops the host, so that requests fail until the next start(). */
    public static synchronized void stop() throws Exception {
        // remove reads and clears the marker in one step; a second stop finds null and does
        // nothing.
        Process running = (Process) System.getProperties().remove(KEY);
        if (running != null) {
            running.destroy();
            // Waiting for exit makes sure the host is gone before the test goes on, so the app's
            // next request fails.
            running.waitFor();
        }
    }

    /** POSTs form fields (name, value, name, value …) to an endpoint and returns the body. */
    public static String post(String endpoint, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        // Fields come in name/value pairs and an odd count throws; only values are encoded, so
        // post("x", "mobile", "555 1") sends "mobile=555+1".
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(URL + endpoint).openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // The "\A" delimiter makes the whole body one token; an empty body returns "", and an
        // error status throws from getInputStream.
        Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return in.hasNext() ? in.next() : "";
    }

    /** Registers a user at the host and returns its id. */
    public static String register(String number, String name, String lat, String lon) throws Exception {
        String reply = post("registration.php", "country", "+1", "mobile", number, "name", name,
                "mobile_network", "TestNet", "lat", lat, "long", lon, "time", "10:05 AM",
                "network_country", "United States", "terms_and_con", "1");
        // (?s) lets .* cross line breaks; if the reply has no user_id nothing matches and the
        // whole reply is returned unchanged.
        return reply.replaceAll("(?s).*\"user_id\":\"(\\d+)\".*", "$1");
    }

    /** Idles the main looper until the condition holds (background requests run on real threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds; at 20 ms per round that is at most about 750 checks.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idles before each check so main-thread callbacks posted by background threads run
            // before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
