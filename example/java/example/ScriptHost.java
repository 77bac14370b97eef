package example;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.server.LocalServer;

/**
 * Starts the SDK in its host and plays the script that -Dscript names (README: the start).
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptHost {

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void run() throws Exception {
        new Host().script(Files.readAllLines(Paths.get(System.getProperty("script", "example/start.script"))));
    }
}
