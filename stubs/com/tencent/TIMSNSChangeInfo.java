// Stand-in for the TIM SDK's friend request change: a listener's parameter type only.
// This service has no such events.
package com.tencent;

public class TIMSNSChangeInfo {
}
