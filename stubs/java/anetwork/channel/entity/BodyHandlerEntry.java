// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): a request body
// that a channel.BodyHandler writes.
package anetwork.channel.entity;

import anet.channel.request.BodyEntry;

import channel.BodyHandler;

public class BodyHandlerEntry implements BodyEntry {
    public final BodyHandler handler;

    public BodyHandlerEntry(BodyHandler handler) {
        this.handler = handler;
    }
}
