package com.garralix.bestskins;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.bumptech.glide.Glide;
import com.garralix.bestskins.activities.MainActivity;
import com.garralix.bestskins.activities.SplashActivity;
import com.garralix.bestskins.storage.PreferencesManager;
import com.garralix.superheroskins.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as a user would: from the launcher, with HTTP requests sent through the JVM's
 * proxy setting to a server on this machine (or to a closed port: no connection).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Results pair with STORAGE by index.
     */
    protected static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    protected static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    protected LocalServer server;

    @Before
    public void resetState() throws Exception {
        // The app's singleton would otherwise keep the last test's preferences.
        Field instance = PreferencesManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Called with no items, so each test starts with nothing owned.
        InAppBilling.setOwnedItems();
        // Port 1 on loopback has no listener: until online() moves the port, every request fails
        // to connect.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
    }

    @After
    public void stopServer() throws IOException {
        // Glide is one per process: its caches would carry images over to the next test.
        Glide.tearDown();
        // Only tests that called online() have a server.
        if (server != null) {
            server.close();
        }
    }

    /** Connects the app: every request reaches a server of this test. */
    protected void online() throws IOException {
        server = new LocalServer();
        // Only the port changes. The host stays loopback from resetState.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Starts the launcher and returns the main screen that it opens once the catalog loaded. */
    protected MainActivity launch() {
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The splash opens the main screen only after the catalog loads, so one idle is not
        // enough.
        waitFor(() -> splash.peekNextStartedActivity() != null);
        Intent next = splash.getNextStartedActivity();
        // Built from the very intent the splash sent, so its extras arrive as on a device.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Answers the latest permission request as the system returns the user's answer. */
    protected static void answerPermissions(MainActivity activity, int[] results) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // These are the extras and result key that Activity reads when the system returns a
        // permission answer. Dispatching them runs onRequestPermissionsResult through the real
        // path.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
        idle();
    }

    protected static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** A view of the screen shown now (the one leaving may still be animating out). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(MainActivity activity, int id) {
        // Throws NullPointerException when no fragment is shown.
        return (T) shown(activity).getView().findViewById(id);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the dialog shown last, or null. */
    protected static String dialogMessage() {
        Dialog dialog = latestDialog();
        // A dismissed dialog counts as none, as does one without the standard message view.
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** How many skins the grid shown holds. */
    protected static int cellsShown(MainActivity activity) {
        return ((RecyclerView) find(activity, R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Taps a cell of the grid shown. */
    protected static void tapSkin(MainActivity activity, int position) {
        // getChildAt counts laid-out children. Positions match the adapter's only while the grid
        // is scrolled to its top.
        click(((RecyclerView) find(activity, R.id.recyclerView)).getChildAt(position));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and main-thread messages (and delays) run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds in all. Each round moves the main looper's clock 100 ms and sleeps 10 ms of
        // real time so other threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Answers every request with skin.png, or 404 where the address holds "/missing", with no
     * length where it holds "/nolength"; the requested addresses are kept.
     */
    public static class LocalServer implements AutoCloseable {
        public final List<String> requests = new CopyOnWriteArrayList<>();
        /**
         * Port 0 takes any free port. Binding to loopback keeps it off other interfaces.
         */
        private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        private final byte[] image;

        public LocalServer() throws IOException {
            try (InputStream in = AppTest.class.getResourceAsStream("/skin.png")) {
                image = in.readAllBytes();
            }
            // Clients are served one at a time. Once close runs, accept throws, and isClosed ends
            // the loop.
            Thread thread = new Thread(() -> {
                while (!socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        answer(client);
                    } catch (IOException e) {
                        // closed
                    }
                }
            });
            // A daemon, so a thread blocked in accept does not keep the JVM alive.
            thread.setDaemon(true);
            thread.start();
        }

        public int port() {
            return socket.getLocalPort();
        }

        private void answer(Socket client) throws IOException {
            // ISO-8859-1 maps every byte to one char, so any request line decodes.
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String address = reader.readLine().split(" ")[1];
            // Reads up to the blank line that ends the headers. Any body is left unread.
            while (!reader.readLine().isEmpty()) {
                // headers
            }
            // Recorded before answering, so a test sees the request even if the write fails.
            requests.add(address);
            boolean found = !address.contains("/missing");
            OutputStream out = client.getOutputStream();
            // A 404 sends length 0 and no body. Without Content-Length, only the closing
            // connection marks the body's end.
            out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: image/png\r\n"
                    + (address.contains("/nolength") ? "" : "Content-Length: " + (found ? image.length : 0) + "\r\n")
                    + "Connection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            if (found) {
                out.write(image);
            }
            out.flush();
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
