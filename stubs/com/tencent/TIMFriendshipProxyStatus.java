// Stand-in for the TIM SDK's friendship proxy status: a listener's parameter type only.
// This service has no such events.
package com.tencent;

public class TIMFriendshipProxyStatus {
}
