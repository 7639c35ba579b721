/*
 * JUnit rule around Host.startServer. before records the started server and after stops it. stop
 * can also be called early: it clears the field, so a second call, including the one from after,
 * does nothing.
 */
package host;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/** Runs the loopback stand-in server around each test (Host.startServer), stopping it after. */
public class ServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() {
        server = Host.startServer();
    }

    @Override
    protected void after() {
        stop();
    }

    /**
     * This throws NullPointerException once stop has run, because the field is then null.
     */
    public String url() {
        return server.url();
    }

    /** Stops the server early, e.g. to make a request fail. */
    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
