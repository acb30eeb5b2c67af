// Stand-in for the TIM SDK's user status listener. This service has no events for it.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
