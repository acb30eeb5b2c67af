// Stand-in for the TIM SDK's image sizes.
package com.tencent;

public enum TIMImageType {
    Original,
    Thumb,
    Large
}
