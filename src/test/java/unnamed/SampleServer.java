package unnamed;

import java.io.File;
import java.nio.file.Files;

import com.gallara.stubs.SampleCache;
import com.gallara.stubs.UpdateServer;

/** The tests' update server: the sample cache, served on a free loopback port, with no disk store. */
public final class SampleServer {
    private SampleServer() {
    }

    public static UpdateServer start() throws Exception {
        // A fresh temporary directory on each call, so servers never share files.
        File source = Files.createTempDirectory("sample-cache").toFile();
        SampleCache.build(source);
        UpdateServer server = new UpdateServer(source, 0);
        // These statics must be set before any openArchive call, which connects through them.
        Js5ConnectionManager.host = "localhost";
        Js5ConnectionManager.port = server.getPort();
        Js5ConnectionManager.cacheDir = "";
        return server;
    }
}
