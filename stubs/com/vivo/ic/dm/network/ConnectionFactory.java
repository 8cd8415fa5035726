// Stand-in for the outside download library's connection factory (not in this tree): opens the
// URL through the given proxy, or directly when it is null. The connection type is not used here.
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    public URLConnection open(URL url, Proxy proxy, int connectionType) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
