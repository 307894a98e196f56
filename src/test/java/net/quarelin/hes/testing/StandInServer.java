/*
 * Wraps a StubServer as a JUnit rule. before() makes a new temporary data folder and starts the
 * server on PORT, retrying while the port is held, and after() stops that same instance. Between
 * the two, a test writes reply files under the data folder with reply(), keyed by request path,
 * and reads the recorded requests back with requests(). reply() and dataDir() only work once
 * before() has run, since dataDir is null until then.
 */
package net.quarelin.hes.testing;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubs.server.StubServer;

/**
 * Starts the stand-in server on the port the app's settings name (127.0.0.1:8765) with a fresh data
 * folder for each test; reply() writes the reply file for a path, requests() reads what arrived.
 */
public class StandInServer extends ExternalResource {
    public static final int PORT = 8765;
    /**
     * A new folder is made for every test in before(), so reply files written by one test do not
     * carry over to the next.
     */
    private File dataDir;
    private StubServer server;

    @Override
    protected void before() throws IOException, InterruptedException {
        dataDir = Files.createTempDirectory("stand-in").toFile();
        // Another test run on this machine may hold the port: wait for it (at most 10 minutes).
        long end = System.currentTimeMillis() + 600_000;
        while (true) {
            try {
                // The started instance is kept so after() can stop it. A BindException means the
                // port is still held, so the loop sleeps 200 ms and tries again until the deadline
                // passes, then rethrows.
                server = new StubServer(dataDir, PORT).start();
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The reply for a path such as "mobile/LOGIN" or "r1/mobile/dbrwFind". */
    public StandInServer reply(String path, String body) {
        try {
            File file = new File(dataDir, path);
            // Creates any folders between dataDir and the file for nested paths such as
            // r1/mobile/x. For a path with no folder part, the parent is dataDir itself, which
            // already exists.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Rethrown unchecked so that reply() needs no throws clause and calls can be chained
            // through the returned this.
            throw new RuntimeException(e);
        }
        return this;
    }

    public File dataDir() {
        return dataDir;
    }

    public List<StubServer.Request> requests() {
        return server.requests();
    }

    /** Requests whose path ends with pathEnd. */
    public List<StubServer.Request> requests(String pathEnd) {
        return server.requests(pathEnd);
    }
}
