// Stand-in for the TIM SDK's group tips element: a listener's parameter type only.
// This service has no such events.
package com.tencent;

public class TIMGroupTipsElem {
}
