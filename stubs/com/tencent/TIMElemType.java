// Stand-in for the TIM SDK's message element types.
package com.tencent;

public enum TIMElemType {
    Text,
    Image,
    Face,
    Sound,
    Video,
    File,
    Location,
    Custom,
    GroupSystem
}
