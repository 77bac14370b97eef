package com.elmetia;

import org.junit.After;
import org.junit.BeforeClass;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import example.Host;
import stubs.server.LocalServer;

/**
 * The community parts' tests run on the local server; host() starts the app in its host and
 * keeps what the host prints in printed.
 */
public abstract class CommunityTest {
    protected final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @After
    public void restore() {
        Host.out = System.out;
    }

    protected Host host() {
        Host.out = new PrintStream(printed, true);
        return new Host();
    }
}
