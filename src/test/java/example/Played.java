package example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

/**
 * Starts the app in a new host, plays script lines and keeps what it printed, Unity's messages too.
 */
public class Played {
    public final Host host;
    public final String output;

    public Played(String... lines) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream print = new PrintStream(buffer, true);
        PrintStream out = System.out;
        Host.out = print;
        System.setOut(print);
        try {
            host = new Host();
            host.script(Arrays.asList(lines));
        } finally {
            Host.out = out;
            System.setOut(out);
        }
        output = buffer.toString();
    }
}
