/*
 * Exports a fixed table of constants for an instant-messaging SDK to React Native JavaScript,
 * under the module name TIM. The table holds message item type strings, event name strings,
 * integer codes for SDK enums and group info bit flags. getConstants builds it from the static
 * fields below and from the SDK enum types, and the module declares no methods callable from JS.
 * Enum values cross the bridge as their ordinal positions, so every number JS sees follows the
 * declaration order of the SDK enum it came from.
 */
package com.fenbetec.tim;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.tencent.TIMDelFriendType;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendResponseType;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMGroupAddOpt;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMGroupSystemElemType;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no state beyond the inherited context; every declared field is a static final constant.
 */
public class RCTTIM extends ReactContextBaseJavaModule {

    /**
     * Plain string tags, each equal to its lowercase kind name, which getConstants exports
     * unchanged under the field name.
     */
    public static final String MESSAGE_ITEM_TYPE_TEXT = "text";
    public static final String MESSAGE_ITEM_TYPE_IMAGE = "image";
    public static final String MESSAGE_ITEM_TYPE_FACE = "face";
    public static final String MESSAGE_ITEM_TYPE_AUDIO = "audio";
    public static final String MESSAGE_ITEM_TYPE_VIDEO = "video";
    public static final String MESSAGE_ITEM_TYPE_FILE = "file";
    public static final String MESSAGE_ITEM_TYPE_BUBBLE = "bubble";
    public static final String MESSAGE_ITEM_TYPE_LOCATION = "location";
    public static final String MESSAGE_ITEM_TYPE_CUSTOM = "custom";
    public static final String MESSAGE_ITEM_TYPE_GROUPSYSTEM = "groupsystem";

    /**
     * Event name strings whose values equal their field names, so JS gets identical text as key
     * and value; for example, TIM_EVENT_NEW_MESSAGE maps to "TIM_EVENT_NEW_MESSAGE".
     */
    public static final String TIM_EVENT_NEW_MESSAGE = "TIM_EVENT_NEW_MESSAGE";
    public static final String TIM_EVENT_CONN_SUCC = "TIM_EVENT_CONN_SUCC";
    public static final String TIM_EVENT_CONN_FAILED = "TIM_EVENT_CONN_FAILED";
    public static final String TIM_EVENT_DISCONNECT = "TIM_EVENT_DISCONNECT";
    public static final String TIM_EVENT_FORCE_OFFLINE = "TIM_EVENT_FORCE_OFFLINE";
    public static final String TIM_EVENT_USERSIG_EXPIRED = "TIM_EVENT_USERSIG_EXPIRED";
    public static final String TIM_EVENT_REFRESH = "TIM_EVENT_REFRESH";
    public static final String TIM_EVENT_REFRESH_CONVERSATIONS = "TIM_EVENT_REFRESH_CONVERSATIONS";
    public static final String TIM_EVENT_GROUP_TIPS = "TIM_EVENT_GROUP_TIPS";
    public static final String TIM_EVENT_MEMBER_JOIN = "TIM_EVENT_MEMBER_JOIN";
    public static final String TIM_EVENT_MEMBER_QUIT = "TIM_EVENT_MEMBER_QUIT";
    public static final String TIM_EVENT_MEMBER_UPDATE = "TIM_EVENT_MEMBER_UPDATE";
    public static final String TIM_EVENT_GROUP_ADD = "TIM_EVENT_GROUP_ADD";
    public static final String TIM_EVENT_GROUP_DELETE = "TIM_EVENT_GROUP_DELETE";
    public static final String TIM_EVENT_GROUP_UPDATE = "TIM_EVENT_GROUP_UPDATE";
    public static final String TIM_EVENT_PROXY_STATUS_CHANGE = "TIM_EVENT_PROXY_STATUS_CHANGE";
    public static final String TIM_EVENT_ADD_FRIENDS = "TIM_EVENT_ADD_FRIENDS";
    public static final String TIM_EVENT_DEL_FRIENDS = "TIM_EVENT_DEL_FRIENDS";
    public static final String TIM_EVENT_FRIEND_PROFILE_UPDATE = "TIM_EVENT_FRIEND_PROFILE_UPDATE";
    public static final String TIM_EVENT_ADD_FRIEND_REQS = "TIM_EVENT_ADD_FRIEND_REQS";
    public static final String TIM_EVENT_ADD_FRIEND_GROUPS = "TIM_EVENT_ADD_FRIEND_GROUPS";
    public static final String TIM_EVENT_DEL_FRIEND_GROUPS = "TIM_EVENT_DEL_FRIEND_GROUPS";
    public static final String TIM_EVENT_FRIEND_GROUP_UPDATE = "TIM_EVENT_FRIEND_GROUP_UPDATE";

    /**
     * Only hands the context to the base module; no SDK setup happens here.
     */
    public RCTTIM(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * JS reaches the constant table below as NativeModules.TIM.
     */
    @Override
    public String getName() {
        return "TIM";
    }

    /**
     * React Native reads this map when it sets up the module and exposes each entry as a property
     * of the JS module object. Each call builds a fresh HashMap holding both String values and
     * boxed Integer values.
     */
    @Override
    public Map<String, Object> getConstants() {
        HashMap<String, Object> constants = new HashMap<>();
        // The message item types go out as the same strings held in the fields above.
        constants.put("MESSAGE_ITEM_TYPE_TEXT", MESSAGE_ITEM_TYPE_TEXT);
        constants.put("MESSAGE_ITEM_TYPE_IMAGE", MESSAGE_ITEM_TYPE_IMAGE);
        constants.put("MESSAGE_ITEM_TYPE_FACE",MESSAGE_ITEM_TYPE_FACE);
        constants.put("MESSAGE_ITEM_TYPE_AUDIO",MESSAGE_ITEM_TYPE_AUDIO);
        constants.put("MESSAGE_ITEM_TYPE_VIDEO",MESSAGE_ITEM_TYPE_VIDEO);
        constants.put("MESSAGE_ITEM_TYPE_FILE", MESSAGE_ITEM_TYPE_FILE);
        constants.put("MESSAGE_ITEM_TYPE_BUBBLE",MESSAGE_ITEM_TYPE_BUBBLE);
        constants.put("MESSAGE_ITEM_TYPE_LOCATION",MESSAGE_ITEM_TYPE_LOCATION);
        constants.put("MESSAGE_ITEM_TYPE_CUSTOM", MESSAGE_ITEM_TYPE_CUSTOM);
        constants.put("MESSAGE_ITEM_TYPE_GROUPSYSTEM", MESSAGE_ITEM_TYPE_GROUPSYSTEM);
        // ordinal() returns the zero-based position of a constant in its enum, so these three
        // numbers follow the declaration order of TIMGroupAddOpt, not any code the SDK assigns
        // itself.
        constants.put("TIM_GROUP_ADD_FORBID", TIMGroupAddOpt.TIM_GROUP_ADD_FORBID.ordinal());
        constants.put("TIM_GROUP_ADD_AUTH", TIMGroupAddOpt.TIM_GROUP_ADD_AUTH.ordinal());
        constants.put("TIM_GROUP_ADD_ANY", TIMGroupAddOpt.TIM_GROUP_ADD_ANY.ordinal());
        // From here on, several JS keys differ from the enum constant names. JS must use the key
        // on the left, and the number is the ordinal of the constant on the right.
        constants.put("TIM_GROUP_MEMBER_UNDEFINED", TIMGroupMemberRoleType.NotMember.ordinal());
        constants.put("TIM_GROUP_MEMBER_ROLE_MEMBER", TIMGroupMemberRoleType.Normal.ordinal());
        constants.put("TIM_GROUP_MEMBER_ROLE_ADMIN", TIMGroupMemberRoleType.Admin.ordinal());
        constants.put("TIM_GROUP_MEMBER_ROLE_SUPER", TIMGroupMemberRoleType.Owner.ordinal());
        // Receive options come from a separate enum, so their ordinals can repeat numbers used by
        // the role constants above. Compare a value only against constants from the same group.
        constants.put("TIM_GROUP_RECEIVE_MESSAGE", TIMGroupReceiveMessageOpt.ReceiveAndNotify.ordinal());
        constants.put("TIM_GROUP_NOT_RECEIVE_MESSAGE", TIMGroupReceiveMessageOpt.NotReceive.ordinal());
        constants.put("TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE", TIMGroupReceiveMessageOpt.ReceiveNotNotify.ordinal());
        // Group system message kinds, each given as its ordinal in TIMGroupSystemElemType. An SDK
        // enum that inserts or reorders constants shifts every following number.
        constants.put("TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE.ordinal());
        constants.put("TIM_GROUP_SYSTEM_ADD_GROUP_ACCEPT_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_ADD_GROUP_ACCEPT_TYPE.ordinal());
        constants.put("TIM_GROUP_SYSTEM_ADD_GROUP_REFUSE_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_ADD_GROUP_REFUSE_TYPE.ordinal());
        constants.put("TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE.ordinal());
        constants.put("TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE.ordinal());
        constants.put("TIM_GROUP_SYSTEM_CREATE_GROUP_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CREATE_GROUP_TYPE.ordinal());
        constants.put("TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE.ordinal());
        constants.put("TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE.ordinal());
        constants.put("TIM_GROUP_SYSTEM_GRANT_ADMIN_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_GRANT_ADMIN_TYPE.ordinal());
        constants.put("TIM_GROUP_SYSTEM_CANCEL_ADMIN_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CANCEL_ADMIN_TYPE.ordinal());
        constants.put("TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE.ordinal());
        constants.put("TIM_GROUP_SYSTEM_INVITE_TO_GROUP_REQUEST_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITE_TO_GROUP_REQUEST_TYPE.ordinal());
        // For these two entries the JS key says INVITE_TO_GROUP while the value is the ordinal of
        // the INVITATION_ constant.
        constants.put("TIM_GROUP_SYSTEM_INVITE_TO_GROUP_ACCEPT_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITATION_ACCEPTED_TYPE.ordinal());
        constants.put("TIM_GROUP_SYSTEM_INVITE_TO_GROUP_REFUSE_TYPE", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITATION_REFUSED_TYPE.ordinal());
        // The group info flags are single bits, so JS can combine them with OR; NONE is 0 and
        // selects nothing.
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_NONE", 0x0);
        // Each shift sets one bit: 0x1 << 0 is 1 and 0x1 << 1 is 2, up to 0x1 << 18, which is
        // 262144. Asking for name and member count therefore gives 1 | 256 = 257.
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_NAME", 0x1 << 0 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_CREATE_TIME", 0x1 << 1 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_OWNER_UIN", 0x1 << 2 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_SEQ", 0x1 << 3 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_TIME", 0x1 << 4 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_NEXT_MSG_SEQ", 0x1 << 5 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_LAST_MSG_TIME", 0x1 << 6 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_APP_ID", 0x1 << 7 );
        // MEMBER_NUM is bit 8, worth 256, and MAX_MEMBER_NUM next is bit 9, worth 512.
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_MEMBER_NUM", 0x1 << 8 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_MAX_MEMBER_NUM", 0x1 << 9 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_NOTIFICATION", 0x1 << 10 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_INTRODUCTION", 0x1 << 11 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_FACE_URL", 0x1 << 12 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_ADD_OPTION", 0x1 << 13 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_GROUP_TYPE", 0x1 << 14 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_LAST_MSG", 0x1 << 15 );
        constants.put("TIM_GET_GROUP_BASE_INFO_FLAG_ONLINE_NUM", 0x1 << 16 );
        // The last two keys drop the FLAG_ part of the prefix but continue the same bit sequence
        // at bits 17 and 18.
        constants.put("TIM_GET_GROUP_BASE_INFO_VISIBLE", 0x1 << 17 );
        // 0X1 is the same literal as 0x1, because Java accepts either case in the hex prefix.
        constants.put("TIM_GET_GROUP_BASE_INFO_SEARCHABLE", 0X1 << 18 );
        // Friend add permission codes, again ordinals within their own enum, so they can overlap
        // numbers from the tables above.
        constants.put("TIM_FRIEND_ALLOW_ANY", TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY.ordinal());
        constants.put("TIM_FRIEND_NEED_CONFIRM", TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM.ordinal() );
        constants.put("TIM_FRIEND_DENY_ANY", TIMFriendAllowType.TIM_FRIEND_DENY_ANY.ordinal());
        // Delete modes come from TIMDelFriendType, which makes them a separate numbering from the
        // permission codes.
        constants.put("TIM_FRIEND_DEL_SINGLE", TIMDelFriendType.TIM_FRIEND_DEL_SINGLE.ordinal());
        constants.put("TIM_FRIEND_DEL_BOTH", TIMDelFriendType.TIM_FRIEND_DEL_BOTH.ordinal());
        // Every status key through the friend-group entries indexes the single enum
        // TIMFriendStatus. Since each names a different constant, these numbers are distinct from
        // one another.
        constants.put("TIM_FRIEND_STATUS_SUCC", TIMFriendStatus.TIM_FRIEND_STATUS_SUCC.ordinal());
        constants.put("TIM_ADD_FRIEND_STATUS_IN_SELF_BLACK_LIST", TIMFriendStatus.TIM_ADD_FRIEND_STATUS_IN_SELF_BLACK_LIST.ordinal());
        constants.put("TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD", TIMFriendStatus.TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD.ordinal());
        constants.put("TIM_ADD_FRIEND_STATUS_SELF_FRIEND_FULL", TIMFriendStatus.TIM_ADD_FRIEND_STATUS_SELF_FRIEND_FULL.ordinal());
        constants.put("TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND", TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND.ordinal());
        constants.put("TIM_ADD_FRIEND_STATUS_IN_OTHER_SIDE_BLACK_LIST", TIMFriendStatus.TIM_ADD_FRIEND_STATUS_IN_OTHER_SIDE_BLACK_LIST.ordinal());
        constants.put("TIM_ADD_FRIEND_STATUS_OTHER_SIDE_FRIEND_LIST_FULL", TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING.ordinal());
        constants.put("TIM_DEL_FRIEND_STATUS_NO_FRIEND", TIMFriendStatus.TIM_DEL_FRIEND_STATUS_NO_FRIEND.ordinal());
        constants.put("TIM_RESPONSE_FRIEND_STATUS_NO_REQ", TIMFriendStatus.TIM_RESPONSE_FRIEND_STATUS_NO_REQ.ordinal());
        constants.put("TIM_RESPONSE_FRIEND_STATUS_SELF_FRIEND_FULL", TIMFriendStatus.TIM_RESPONSE_FRIEND_STATUS_SELF_FRIEND_FULL.ordinal());
        constants.put("TIM_RESPONSE_FRIEND_STATUS_FRIEND_EXIST", TIMFriendStatus.TIM_RESPONSE_FRIEND_STATUS_FRIEND_EXIST.ordinal());
        constants.put("TIM_RESPONSE_FRIEND_STATUS_OTHER_SIDE_FRIEND_FULL", TIMFriendStatus.TIM_RESPONSE_FRIEND_STATUS_OTHER_SIDE_FRIEND_FULL.ordinal());
        constants.put("TIM_ADD_BLACKLIST_FRIEND_STATUS_IN_BLACK_LIST", TIMFriendStatus.TIM_ADD_BLACKLIST_FRIEND_STATUS_IN_BLACK_LIST.ordinal());
        constants.put("TIM_DEL_BLACKLIST_FRIEND_STATUS_NOT_IN_BLACK_LIST", TIMFriendStatus.TIM_DEL_BLACKLIST_FRIEND_STATUS_NOT_IN_BLACK_LIST.ordinal());
        constants.put("TIM_ADD_FRIEND_GROUP_STATUS_GET_SDKAPPID_FAILED", TIMFriendStatus.TIM_ADD_FRIEND_GROUP_STATUS_GET_SDKAPPID_FAILED.ordinal());
        constants.put("TIM_ADD_FRIEND_GROUP_STATUS_NOT_FRIEND", TIMFriendStatus.TIM_ADD_FRIEND_GROUP_STATUS_NOT_FRIEND.ordinal());
        constants.put("TIM_UPDATE_FRIEND_GROUP_STATUS_GET_SDKAPPID_FAILED", TIMFriendStatus.TIM_UPDATE_FRIEND_GROUP_STATUS_GET_SDKAPPID_FAILED.ordinal());
        constants.put("TIM_UPDATE_FRIEND_GROUP_STATUS_ADD_NOT_FRIEND", TIMFriendStatus.TIM_UPDATE_FRIEND_GROUP_STATUS_ADD_NOT_FRIEND.ordinal());
        constants.put("TIM_UPDATE_FRIEND_GROUP_STATUS_ADD_ALREADY_IN_GROUP", TIMFriendStatus.TIM_UPDATE_FRIEND_GROUP_STATUS_ADD_ALREADY_IN_GROUP.ordinal());
        constants.put("TIM_UPDATE_FRIEND_GROUP_STATUS_DEL_NOT_IN_GROUP", TIMFriendStatus.TIM_UPDATE_FRIEND_GROUP_STATUS_DEL_NOT_IN_GROUP.ordinal());
        constants.put("TIM_UPDATE_FRIEND_GROUP_STATUS_MAX_GROUPS_EXCEED", TIMFriendStatus.TIM_UPDATE_FRIEND_GROUP_STATUS_MAX_GROUPS_EXCEED.ordinal());
        // Answers to a friend request, as ordinals of TIMFriendResponseType.
        constants.put("TIM_FRIEND_RESPONSE_AGREE", TIMFriendResponseType.Agree.ordinal());
        constants.put("TIM_FRIEND_RESPONSE_AGREE_AND_ADD", TIMFriendResponseType.AgreeAndAdd.ordinal());
        constants.put("TIM_FRIEND_RESPONSE_REJECT", TIMFriendResponseType.Reject.ordinal());
        // Event names close the table, each exported as the string constant of the same name.
        constants.put("TIM_EVENT_NEW_MESSAGE", TIM_EVENT_NEW_MESSAGE);
        constants.put("TIM_EVENT_CONN_SUCC", TIM_EVENT_CONN_SUCC);
        constants.put("TIM_EVENT_CONN_FAILED", TIM_EVENT_CONN_FAILED);
        constants.put("TIM_EVENT_DISCONNECT", TIM_EVENT_DISCONNECT);
        constants.put("TIM_EVENT_FORCE_OFFLINE", TIM_EVENT_FORCE_OFFLINE);
        constants.put("TIM_EVENT_USERSIG_EXPIRED", TIM_EVENT_USERSIG_EXPIRED);
        constants.put("TIM_EVENT_REFRESH", TIM_EVENT_REFRESH);
        constants.put("TIM_EVENT_REFRESH_CONVERSATIONS", TIM_EVENT_REFRESH_CONVERSATIONS);
        constants.put("TIM_EVENT_GROUP_TIPS", TIM_EVENT_GROUP_TIPS);
        constants.put("TIM_EVENT_MEMBER_JOIN", TIM_EVENT_MEMBER_JOIN);
        constants.put("TIM_EVENT_MEMBER_QUIT", TIM_EVENT_MEMBER_QUIT);
        constants.put("TIM_EVENT_MEMBER_UPDATE", TIM_EVENT_MEMBER_UPDATE);
        constants.put("TIM_EVENT_GROUP_ADD", TIM_EVENT_GROUP_ADD);
        constants.put("TIM_EVENT_GROUP_DELETE", TIM_EVENT_GROUP_DELETE);
        constants.put("TIM_EVENT_GROUP_UPDATE", TIM_EVENT_GROUP_UPDATE);
        constants.put("TIM_EVENT_PROXY_STATUS_CHANGE", TIM_EVENT_PROXY_STATUS_CHANGE);
        constants.put("TIM_EVENT_ADD_FRIENDS", TIM_EVENT_ADD_FRIENDS);
        constants.put("TIM_EVENT_DEL_FRIENDS", TIM_EVENT_DEL_FRIENDS);
        constants.put("TIM_EVENT_FRIEND_PROFILE_UPDATE", TIM_EVENT_FRIEND_PROFILE_UPDATE);
        constants.put("TIM_EVENT_ADD_FRIEND_REQS", TIM_EVENT_ADD_FRIEND_REQS);
        constants.put("TIM_EVENT_ADD_FRIEND_GROUPS", TIM_EVENT_ADD_FRIEND_GROUPS);
        constants.put("TIM_EVENT_DEL_FRIEND_GROUPS", TIM_EVENT_DEL_FRIEND_GROUPS);
        constants.put("TIM_EVENT_FRIEND_GROUP_UPDATE", TIM_EVENT_FRIEND_GROUP_UPDATE);
        // The map is the whole table. Nothing is cached, so a second call rebuilds the same
        // entries.
        return constants;
    }
}
