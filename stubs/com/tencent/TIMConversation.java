// Stand-in for the TIM SDK's conversation: the messages that reached one user from one peer.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    /** Oldest first. */
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public String getIdentifer() {
        return peer;
    }

    /** The newest count messages, newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        int from = (int) Math.max(0, messages.size() - count);
        List<TIMMessage> last = new ArrayList<>(messages.subList(from, messages.size()));
        Collections.reverse(last);
        return last;
    }
}
