// Stand-in for the TIM SDK's group searchability.
package com.tencent;

public enum TIMGroupSearchableType {
    NotSearchable,
    Searchable
}
