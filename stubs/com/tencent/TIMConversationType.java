// Stand-in for the TIM SDK's conversation types that this service uses.
package com.tencent;

public enum TIMConversationType {
    Invalid,
    Group
}
