package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.JewelleryApi;
import server.ServerCheckTask;
import stubserver.StubServer;

/** The host's part of a run: the loopback server, permissions, network and looper idling. */
public final class Host {
    private Host() {
    }

    /** Starts the stand-in server on a free port and points the app's settings at it. */
    public static StubServer startServer() {
        // Port 0 asks for any free port, so parallel or repeated runs don't clash on a fixed one.
        StubServer server = StubServer.start(0);
        // These statics still point at this server after it stops; the next startServer overwrites
        // them.
        JewelleryApi.baseUrl = server.url() + "/";
        ServerCheckTask.serversListUrl = server.url() + "/servers.txt";
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** A network whose downstream bandwidth counts as good. */
    public static void goodNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        // Only downstream bandwidth is set, on an otherwise empty capabilities object that is
        // attached to the current active network.
        shadowOf(nc).setLinkDownstreamBandwidthKbps(1000);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app settle: two seconds of main-looper time, with time for background work. */
    public static void settle() {
        // Twenty rounds of 100 ms make the two seconds of looper time. The 10 ms real sleeps let
        // worker threads run and post back between rounds.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // This restores the interrupt flag and returns early, leaving the rest of the two
                // seconds unadvanced.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Idles the main looper until the condition holds, waiting for background work (10 s at most). */
    public static boolean idleUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, because idle() runs only tasks already
        // due and never moves the looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A final idle and check after the deadline still counts a result that arrived during the
        // last sleep.
        idle();
        return condition.getAsBoolean();
    }

    /**
     * Runs the step while the network stack answers with no proxy list, so that a download fails
     * with a NullPointerException.
     */
    public static void withDownloadsFailing(Runnable step) {
        ProxySelector proxies = ProxySelector.getDefault();
        // The default selector is replaced for the whole process, so downloads running on
        // background threads during the step fail too.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return null;
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            step.run();
        } finally {
            // The selector is restored in finally, so later tests get the real one back even if
            // the step throws.
            ProxySelector.setDefault(proxies);
        }
    }
}
