// Stand-in for the TIM SDK's friendship proxy status: a listener's parameter type only, for this service has no such events.
package com.tencent;

public class TIMFriendshipProxyStatus {
}
