package com.jallania.mongoose.blockreplacer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Starts the stand-in server over a temporary folder and loads the plugin through its plugin.yml.
 */
public abstract class ServerTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;
    String enabled;

    @Before
    public void start() throws Exception {
        server = new StandInServer(folder.getRoot(), new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
        enabled = run();
    }

    void restart() throws Exception {
        server.stop();
        start();
    }

    /**
     * Types the lines and returns all that was printed since the last call.
     */
    String run(String... lines) {
        for (String line : lines) server.handle(line);
        String printed = output.toString(StandardCharsets.UTF_8);
        output.reset();
        return printed;
    }

    String dataFile(String name) throws IOException {
        return Files.readString(folder.getRoot().toPath().resolve("plugins/BlockReplacer/" + name));
    }
}
