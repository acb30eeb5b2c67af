// Stand-in for the TIM SDK's user profile: what the in-memory service keeps of a user, seen by the
// login user, whose remark it carries where the two are friends.
package com.tencent;

import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile implements Cloneable {
    private final String identifier;
    String nickName = "";
    String faceUrl = "";
    TIMFriendAllowType allowType = TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM;
    String remark;
    String selfSignature = "";
    TIMFriendGenderType gender = TIMFriendGenderType.Unknown;
    long birthday;
    long language;
    String location = "";
    Map<String, byte[]> customInfo = new HashMap<>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    /** This profile as the login user sees it, with the remark. */
    TIMUserProfile withRemark(String remark) {
        try {
            TIMUserProfile profile = (TIMUserProfile) clone();
            profile.remark = remark;
            return profile;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getRemark() {
        return remark;
    }

    public TIMFriendAllowType getAllowType() {
        return allowType;
    }

    @Override
    public String toString() {
        return "{" + identifier + " nickName: " + nickName + ", remark: " + remark + ", allowType: " + allowType
                + ", gender: " + gender + ", birthday: " + birthday + ", language: " + language
                + ", location: " + location + ", signature: " + selfSignature + "}";
    }
}
