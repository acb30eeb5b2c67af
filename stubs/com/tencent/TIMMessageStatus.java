// Stand-in for the TIM SDK's message states that this service uses.
package com.tencent;

public enum TIMMessageStatus {
    Sending,
    SendSucc
}
