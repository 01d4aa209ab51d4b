// Part of the RongCloud IM stand-in (no registry serves the SDK): the in-process replacement of
// the RongCloud server's chat rooms. It keeps each room's members and delivers a room's messages to
// all of them.
package io.rong.imlib;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final class InProcessServer {
    private static final Map<String, Set<RongIMClient>> ROOMS = new HashMap<>();
    private static final AtomicInteger MESSAGE_IDS = new AtomicInteger();

    private InProcessServer() {
    }

    static synchronized void join(String roomId, RongIMClient client) {
        Set<RongIMClient> members = ROOMS.get(roomId);
        if (members == null) {
            members = new LinkedHashSet<>();
            ROOMS.put(roomId, members);
        }
        members.add(client);
    }

    /** False when the client was not in the room. An empty room is dropped. */
    static synchronized boolean leave(String roomId, RongIMClient client) {
        Set<RongIMClient> members = ROOMS.get(roomId);
        boolean left = members != null && members.remove(client);
        if (members != null && members.isEmpty()) {
            ROOMS.remove(roomId);
        }
        return left;
    }

    static void deliver(String roomId, Message message) {
        List<RongIMClient> members;
        synchronized (InProcessServer.class) {
            Set<RongIMClient> set = ROOMS.get(roomId);
            members = set == null ? new ArrayList<RongIMClient>() : new ArrayList<>(set);
        }
        for (RongIMClient member : members) {
            member.receive(message);
        }
    }

    static int nextMessageId() {
        return MESSAGE_IDS.incrementAndGet();
    }
}
