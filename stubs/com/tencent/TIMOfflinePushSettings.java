// Stand-in for the TIM SDK's offline push settings. This service pushes nothing offline.
package com.tencent;

public class TIMOfflinePushSettings {
}
