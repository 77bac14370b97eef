package com.qiniu.android.dns;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Stand-in for Qiniu's happy-dns resolver, which the registries do not serve: the system's
 * resolver, giving a host's addresses.
 */
public class DnsManager {
    public String[] query(String domain) throws IOException {
        InetAddress[] addresses = InetAddress.getAllByName(domain);
        String[] ips = new String[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            ips[i] = addresses[i].getHostAddress();
        }
        return ips;
    }
}
