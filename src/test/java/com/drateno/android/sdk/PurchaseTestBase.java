package com.drateno.android.sdk;

import com.android.vending.billing.util.IabHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import example.Host;
import stubs.server.LocalServer;
import stubs.server.OpsEndpoints;

/**
 * Starts the game in its host for each purchase test and keeps what the host prints; the ops
 * server and the store answer unpaid again after each test.
 */
public abstract class PurchaseTestBase {
    protected final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    protected Host host;

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Before
    public void startGame() {
        PrintStream out = new PrintStream(output, true);
        Host.out = out;
        System.setOut(out);
        host = new Host();
    }

    @After
    public void unpaid() {
        System.setOut(console);
        Host.out = console;
        OpsEndpoints.orders.clear();
        OpsEndpoints.paidItems.clear();
        OpsEndpoints.failing.clear();
        IabHelper.paidSkus.clear();
    }

    /** The last line printed that starts with prefix, less the prefix; null when none. */
    protected String last(String prefix) {
        String found = null;
        for (String line : output.toString().split("\n")) {
            if (line.startsWith(prefix)) {
                found = line.substring(prefix.length());
            }
        }
        return found;
    }

    protected JSONObject lastJson(String prefix) throws Exception {
        return new JSONObject(last(prefix));
    }

    /** Prints from here on only. */
    protected void forget() {
        output.reset();
    }
}
