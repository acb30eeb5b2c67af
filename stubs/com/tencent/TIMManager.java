// Stand-in for the TIM SDK's manager, and the home of the in-memory IM service that every user who
// logs in on this device shares: its users, their sessions and conversations. Calls change the
// service at once; their callbacks and the listeners' events come on the main thread, posted, as the
// SDK's do. Error codes and texts are this stand-in's own.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class TIMManager {
    static final int ERR_NOT_INITIALIZED = 1;
    static final int ERR_NOT_LOGGED_IN = 2;
    static final int ERR_INVALID = 3;
    static final int ERR_NOT_FOUND = 4;
    static final int ERR_DENIED = 5;

    /** A call that the service refuses. */
    static class ServiceError extends RuntimeException {
        final int code;

        ServiceError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private static final TIMManager instance = new TIMManager();

    /** The service's users; a user exists from the first login. */
    final Map<String, Account> accounts = new HashMap<>();
    private boolean initialized;
    private String loginUser;
    /** The user whose stored conversations are open. */
    private String storageUser;
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMConnListener connListener;
    private TIMGroupAssistantListener groupAssistantListener;
    private TIMFriendshipProxyListener friendshipProxyListener;
    private boolean groupInfoStorage;
    private boolean friendshipStorage;

    public static TIMManager getInstance() {
        return instance;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }

    /** No one is forced offline and no sig expires here, so the listener is not kept. */
    public void setUserStatusListener(TIMUserStatusListener listener) {
    }

    /** There are no group tips here, so the listener is not kept. */
    public void setGroupEventListener(TIMGroupEventListener listener) {
    }

    public void enableGroupInfoStorage(boolean enable) {
        groupInfoStorage = enable;
    }

    public void setGroupAssistantListener(TIMGroupAssistantListener listener) {
        groupAssistantListener = listener;
    }

    public void enableFriendshipStorage(boolean enable) {
        friendshipStorage = enable;
    }

    public void setFriendshipProxyListener(TIMFriendshipProxyListener listener) {
        friendshipProxyListener = listener;
    }

    /** Nothing here sends crash reports. */
    public void disableCrashReport() {
    }

    public void init(Context context) {
        // The context is ignored, and init only marks the manager ready; the SDK's init uses the
        // context to set itself up.
        initialized = true;
    }

    /** Nothing here is pushed offline. */
    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
    }

    /** Logs the user in, in place of any earlier login; the first login makes the user. */
    public void login(int appId, TIMUser user, String userSig, TIMCallBack callBack) {
        call(callBack, () -> {
            String identifier = checkUser(user, userSig);
            if (!accounts.containsKey(identifier)) {
                accounts.put(identifier, new Account(identifier));
            }
            loginUser = identifier;
            storageUser = identifier;
            if (connListener != null) {
                post(connListener::onConnected);
            }
        });
    }

    public void logout(TIMCallBack callBack) {
        call(callBack, () -> {
            self();
            loginUser = null;
            storageUser = null;
        });
    }

    /** Opens the user's stored conversations without logging in. */
    public void initStorage(int appId, TIMUser user, String userSig, TIMCallBack callBack) {
        call(callBack, () -> {
            storageUser = checkUser(user, userSig);
        });
    }

    /** The login user's identifier, or "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser == null ? "" : loginUser;
    }

    public long getConversationCount() {
        return getConversionList().size();
    }

    /** The open storage's conversations, the most recently reached first. */
    public List<TIMConversation> getConversionList() {
        Account account = storageUser == null ? null : accounts.get(storageUser);
        List<TIMConversation> conversations = new ArrayList<>();
        if (account != null) {
            conversations.addAll(account.conversations.values());
            Collections.reverse(conversations);
        }
        return conversations;
    }

    private String checkUser(TIMUser user, String userSig) {
        if (!initialized) {
            throw new ServiceError(ERR_NOT_INITIALIZED, "init first");
        }
        String identifier = user.getIdentifier();
        // Only an empty sig is refused here, and appId is ignored; the SDK's server verifies the
        // userSig against the app.
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            throw new ServiceError(ERR_INVALID, "empty identifier or userSig");
        }
        return identifier;
    }

    /** The login user's account; the calls of the friendship and group managers need one. */
    Account self() {
        if (loginUser == null) {
            throw new ServiceError(ERR_NOT_LOGGED_IN, "not logged in");
        }
        return accounts.get(loginUser);
    }

    /**
     * Delivers a group system message from the login user to the recipient's conversation of the
     * group; the message listeners hear at once of one that reaches the login user, up to the first
     * that reports it handled.
     */
    TIMMessage deliver(String recipient, TIMGroupSystemElem elem) {
        Account account = accounts.get(recipient);
        TIMConversation conversation = account.conversations.remove(elem.getGroupId());
        if (conversation == null) {
            conversation = new TIMConversation(TIMConversationType.Group, elem.getGroupId());
        }
        account.conversations.put(elem.getGroupId(), conversation);
        TIMMessage message = new TIMMessage(loginUser, conversation, false, TIMMessageStatus.SendSucc);
        message.addElement(elem);
        conversation.messages.add(message);
        if (recipient.equals(loginUser)) {
            final List<TIMMessage> messages = Collections.singletonList(message);
            post(() -> {
                for (TIMMessageListener listener : messageListeners) {
                    if (listener.onNewMessages(messages)) {
                        break;
                    }
                }
            });
        }
        return message;
    }

    /** Tells the group listener of a change to the login user's groups, when group storage is on. */
    void notifyGroups(final Consumer<TIMGroupAssistantListener> event) {
        if (groupInfoStorage && groupAssistantListener != null) {
            final TIMGroupAssistantListener listener = groupAssistantListener;
            post(() -> event.accept(listener));
        }
    }

    /** Tells the friendship listener of a change to the login user's friends, when that storage is on. */
    void notifyFriends(final Consumer<TIMFriendshipProxyListener> event) {
        if (friendshipStorage && friendshipProxyListener != null) {
            final TIMFriendshipProxyListener listener = friendshipProxyListener;
            post(() -> event.accept(listener));
        }
    }

    /** Runs the call on the service now, and posts its answer. */
    <T> void call(final TIMValueCallBack<T> callBack, Supplier<T> operation) {
        try {
            final T value = operation.get();
            post(() -> callBack.onSuccess(value));
        } catch (final ServiceError e) {
            post(() -> callBack.onError(e.code, e.getMessage()));
        }
    }

    void call(final TIMCallBack callBack, final Runnable operation) {
        call(new TIMValueCallBack<Void>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(Void value) {
                callBack.onSuccess();
            }
        }, () -> {
            operation.run();
            return null;
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
