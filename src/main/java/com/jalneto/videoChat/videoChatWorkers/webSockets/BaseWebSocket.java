package com.jalneto.videoChat.videoChatWorkers.webSockets;

import com.utils.SocketHeaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the websocket workers: collects the host names of the URLs a worker connects to, which
 * the nv-websocket workers hand to their socket factory as SNI server names.
 */
public class BaseWebSocket {
    private final List<String> sniServerNames = new ArrayList<>();

    /** Adds the URL's host once; a URL without a host adds nothing. */
    public final void addURLToSNI(String url) {
        String domain = SocketHeaderUtils.domainFromUrl(url);
        if (domain != null && !sniServerNames.contains(domain)) {
            sniServerNames.add(domain);
        }
    }

    public final String[] serverNames() {
        return sniServerNames.toArray(new String[0]);
    }
}
