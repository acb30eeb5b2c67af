// Stand-in for the TIM SDK's genders.
package com.tencent;

public enum TIMFriendGenderType {
    Unknown,
    Male,
    Female
}
