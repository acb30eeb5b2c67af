// Stand-in for the TIM SDK's message: a draft built on the device, or one that the in-memory service
// delivered to a user.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private static long lastUniqueId;

    private final List<TIMElem> elements = new ArrayList<>();
    private final String sender;
    private final TIMConversation conversation;
    private final boolean draft;
    private final TIMMessageStatus status;
    /** 64 bits, as the service's are: the time in milliseconds, then a count. */
    private final long uniqueId = (System.currentTimeMillis() << 20) + ++lastUniqueId;
    private final long timestamp = System.currentTimeMillis() / 1000;
    private TIMMessageOfflinePushSettings offlinePushSettings;

    /** The login user's own draft, in no conversation until it is sent. */
    public TIMMessage() {
        this(TIMManager.getInstance().getLoginUser(), new TIMConversation(TIMConversationType.Invalid, ""),
                true, TIMMessageStatus.Sending);
    }

    TIMMessage(String sender, TIMConversation conversation, boolean draft, TIMMessageStatus status) {
        this.sender = sender;
        this.conversation = conversation;
        this.draft = draft;
        this.status = status;
    }

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    /** Unread: nothing in this service marks a message read. */
    public boolean isRead() {
        return false;
    }

    public boolean isPeerReaded() {
        return false;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** A draft, or a message that the reading login user sent. */
    public boolean isSelf() {
        return draft || sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getMsgId() {
        return sender + "-" + uniqueId;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    /** Unix seconds. */
    public long timestamp() {
        return timestamp;
    }
}
