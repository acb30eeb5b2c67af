/*
 * Bridges group-management calls from React Native JavaScript to the TIM SDK's TIMGroupManager
 * singleton, one promise-returning method per SDK operation. Each method turns its JS arguments
 * into SDK types: string arrays become List<String>, and integer codes become enum constants. It
 * then passes an anonymous callback that rejects the promise in onError and resolves it in
 * onSuccess. List results are rebuilt as arrays of maps, and enum values return to JS as ordinals,
 * so the same codes can be sent back in later calls. The only fields are constants, so no mutable
 * state is shared between calls.
 */
package com.fenbetec.tim;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupAddOpt;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMGroupSearchSucc;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class RCTTIMGroupManager extends ReactContextBaseJavaModule {
    /**
     * Log tag shared by every success and error log line in this module, including those written
     * from inside SDK callbacks.
     */
    private static final String tag = "TIMGroupManager";
    public RCTTIMGroupManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @Override
    public String getName() {
        // JavaScript reaches this module through NativeModules under this exact string, so
        // renaming it breaks every JS caller.
        return "TIMGroupManager";
    }

    /**
     * Creates a group of type "Private" and resolves with its id; the three methods that follow
     * differ from this one only in the type string passed to createGroup.
     */
    @ReactMethod
    public void createPrivateGroup(final String groupId, final String groupName,
                            ReadableArray members, final Promise promise) {
        // Copies the bridge array into a plain List because the SDK takes a List<String>; an empty
        // JS array yields an empty list, and element order is kept.
        List<String> users = new ArrayList<String>();
        for (int i = 0; i < members.size(); i++) {
            String user = members.getString(i);
            users.add(user);
        }

        // Arguments go in the order type, members, name, requested id. The promise is settled only
        // from the callback, so this method returns to the bridge before the group exists.
        TIMGroupManager.getInstance().createGroup("Private", users, groupName, groupId,
                new TIMValueCallBack<String>() {
                    @Override
                    public void onError(int code, String desc) {
                        // The rejection carries the code and the SDK's description; the same
                        // text appears in several other error handlers in this class.
                        String error = "create group failed: " + code + " desc " + desc;
                        Log.e(tag, error);
                        promise.reject( new Throwable(error));

                    }

                    @Override
                    public void onSuccess(String newGroupId) {
                        Log.e(tag, "create group succ: " + newGroupId);
                        // Resolves with the id handed to onSuccess rather than echoing the groupId
                        // argument, so JS should use the resolved value as the group's id.
                        promise.resolve(newGroupId);
                    }
                });
    }

    /**
     * Same flow as createPrivateGroup, with the group type "Public".
     */
    @ReactMethod
    public void createPublicGroup(final String groupId, final String groupName,
                            ReadableArray members, final Promise promise) {
        List<String> users = new ArrayList<String>();
        for (int i = 0; i < members.size(); i++) {
            String user = members.getString(i);
            users.add(user);
        }

        // The type string is the only argument that differs from the other create methods; the
        // member list, name and id are passed through unchanged.
        TIMGroupManager.getInstance().createGroup("Public", users, groupName, groupId,
                new TIMValueCallBack<String>() {
                    @Override
                    public void onError(int code, String desc) {
                        String error = "create group failed: " + code + " desc " + desc;
                        Log.e(tag, error);
                        promise.reject( new Throwable(error));

                    }

                    @Override
                    public void onSuccess(String newGroupId) {
                        Log.e(tag, "create group succ: " + newGroupId);
                        promise.resolve(newGroupId);
                    }
                });
    }

    /**
     * Same flow as createPrivateGroup, with the group type "ChatRoom".
     */
    @ReactMethod
    public void createChatRoomGroup(final String groupId, final String groupName,
                                    ReadableArray members, final Promise promise) {
        List<String> users = new ArrayList<String>();
        for (int i = 0; i < members.size(); i++) {
            String user = members.getString(i);
            users.add(user);
        }

        TIMGroupManager.getInstance().createGroup("ChatRoom", users, groupName, groupId,
                new TIMValueCallBack<String>() {
                    @Override
                    public void onError(int code, String desc) {
                        String error = "create group failed: " + code + " desc " + desc;
                        Log.e(tag, error);
                        promise.reject( new Throwable(error));

                    }

                    @Override
                    public void onSuccess(String newGroupId) {
                        Log.e(tag, "create group succ: " + newGroupId);
                        promise.resolve(newGroupId);
                    }
                });
    }

    /**
     * Same flow as createPrivateGroup, with the group type "AVChatRoom".
     */
    @ReactMethod
    public void createAVChatRoomGroup(final String groupId, final String groupName,
                                    ReadableArray members, final Promise promise) {
        List<String> users = new ArrayList<String>();
        for (int i = 0; i < members.size(); i++) {
            String user = members.getString(i);
            users.add(user);
        }

        TIMGroupManager.getInstance().createGroup("AVChatRoom", users, groupName, groupId,
                new TIMValueCallBack<String>() {
                    @Override
                    public void onError(int code, String desc) {
                        String error = "create group failed: " + code + " desc " + desc;
                        Log.e(tag, error);
                        promise.reject( new Throwable(error));

                    }

                    @Override
                    public void onSuccess(String newGroupId) {
                        Log.e(tag, "create group succ: " + newGroupId);
                        promise.resolve(newGroupId);
                    }
                });
    }

    /**
     * Adds users to an existing group and resolves with one entry per result the SDK reports, not
     * just a yes or no.
     */
    @ReactMethod
    public void inviteGroupMember(String groupId, ReadableArray members, final Promise promise) {
        List<String> users = new ArrayList<String>();
        for (int i = 0; i < members.size(); i++) {
            String user = members.getString(i);
            users.add(user);
        }

       // The SDK answers with a TIMGroupMemberResult list, so a successful call can still carry
       // per-user outcomes that JS must inspect.
       TIMGroupManager.getInstance().inviteGroupMember(groupId, users, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
           @Override
           public void onError(int code, String desc) {
               String error = "create group failed: " + code + " desc " + desc;
               Log.e(tag, error);
               promise.reject( new Throwable(error));
           }

           @Override
           public void onSuccess(List<TIMGroupMemberResult> results) {
               // Each result becomes a map {member, status}. deleteGroupMember builds the same
               // shape, so JS can parse both with one routine.
               WritableArray succMembers = new WritableNativeArray();
               for(TIMGroupMemberResult r : results){
                   Log.d(tag, "result: " + r.getResult() + " user: " + r.getUser());
                   WritableMap member = new WritableNativeMap();
                   member.putString("member", r.getUser());
                   // getResult() is passed through as a number without interpretation; putDouble
                   // is used because JS numbers are doubles.
                   member.putDouble("status", r.getResult());
                   succMembers.pushMap(member);
               }
               promise.resolve(succMembers);
           }
       });

    }

    /**
     * Sends a join application for groupId, with msg as the accompanying text, and resolves with
     * "Succ" when the SDK accepts it.
     */
    @ReactMethod
    public void joinGroup(String groupId , String msg, final Promise promise) {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, msg, new TIMCallBack (){

            @Override
            public void onError(int code, String desc) {
                // Unlike most handlers here, the rejection text is fixed and leaves out code and
                // desc, so JS cannot tell failure causes apart from this message.
                String error = "join group fail";
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.i(tag, "join group");
                // "Succ" is the resolved value for every operation here whose SDK callback carries
                // no data.
                promise.resolve("Succ");
            }

        });
    }

    /**
     * Leaves groupId for the current user and resolves with "Succ". As in joinGroup, the rejection
     * message is fixed and carries no SDK code.
     */
    @ReactMethod
    public void quitGroup(String groupId , final Promise promise) {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack (){

            @Override
            public void onError(int code, String desc) {
                String error = "quit group fail";
                Log.e(tag, error);
                promise.reject(new Throwable(error));

            }

            @Override
            public void onSuccess() {
                Log.i(tag, "quit group");
                promise.resolve("Succ");
            }

        });
    }

    /**
     * Removes the listed users from groupId; the conversion step and the result shape mirror
     * inviteGroupMember.
     */
    @ReactMethod
    public void deleteGroupMember(String groupId, ReadableArray members, final Promise promise) {
        List<String> users = new ArrayList<String>();
        for (int i = 0; i < members.size(); i++) {
            String user = members.getString(i);
            users.add(user);
        }

        TIMGroupManager.getInstance().deleteGroupMember(groupId, users, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
            @Override
            public void onError(int code, String desc) {
                String error = "create group failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject( new Throwable(error));
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> results) {
                // Each SDK result becomes {member, status}, so a user's removal outcome is read
                // per entry rather than from the promise alone.
                WritableArray succMembers = new WritableNativeArray();
                for(TIMGroupMemberResult r : results){
                    Log.d(tag, "result: " + r.getResult() + " user: " + r.getUser());
                    WritableMap member = new WritableNativeMap();
                    member.putString("member", r.getUser());
                    member.putDouble("status", r.getResult());
                    succMembers.pushMap(member);
                }
                promise.resolve(succMembers);
            }
        });

    }

    /**
     * Resolves with an array of {member, role, joinTime} maps, one for each TIMGroupMemberInfo the
     * SDK returns.
     */
    @ReactMethod
    public void getGroupMembers(String groupId, final Promise promise) {
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>(){
            @Override
            public void onError(int code, String desc) {
                String error = "create group failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject( new Throwable(error));
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> infoList) {
                WritableArray members = new WritableNativeArray();
                for(TIMGroupMemberInfo info : infoList){
                    Log.d(tag, "user: " + info.getUser() + "join time: " + info.getJoinTime() + "role: " + info.getRole());
                    WritableMap member = new WritableNativeMap();
                    member.putString("member", info.getUser());
                    // The role is sent to JS as the TIMGroupMemberRoleType ordinal, the same code
                    // that modifyGroupMemberInfoSetRole accepts.
                    member.putDouble("role", info.getRole().ordinal());
                    // getJoinTime() is forwarded unchanged as a double, with no unit conversion.
                    member.putDouble("joinTime", info.getJoinTime());
                    members.pushMap(member);
                }
                promise.resolve(members);

            }
        });

    }

    /**
     * Lists the groups the SDK returns, as an array of {group, groupType, groupName} maps.
     */
    @ReactMethod
    public void getGroupList(final Promise promise) {

        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                String error = "get gruop list failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject( new Throwable(error));
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupInfos) {
                Log.d(tag, "get gruop list succ");
                WritableArray groupList = new WritableNativeArray();
                for (TIMGroupBaseInfo info : timGroupInfos) {
                    Log.d(tag, "group id: " + info.getGroupId() + " group name: " + info.getGroupName()+ " group type: "
                            + info.getGroupType());
                    WritableMap group = new WritableNativeMap();
                    // The group id is stored under the key "group", the same key searchGroup uses,
                    // so JS can treat ids from both results alike.
                    group.putString("group",info.getGroupId());
                    group.putString("groupType", info.getGroupType());
                    group.putString("groupName", info.getGroupName());
                    groupList.pushMap(group);
                }
                promise.resolve(groupList);
            }

        });
    }

    /**
     * Deletes groupId through the SDK and resolves with "Succ"; the rejection text includes the
     * SDK code and errmsg.
     */
    @ReactMethod
    public void  deleteGroup(String groupId, final Promise promise) {
        TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error ="delete gruop failed. code: " + code + " errmsg: " + desc;
                // Errors in this handler and the next several are logged at debug level, while
                // most other handlers use Log.e.
                Log.d(tag, error);
                promise.reject( new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.d(tag, "delete gruop succ");
                promise.resolve("Succ");
            }
        });

    }

    /**
     * Passes ownership of groupId to identifier, forwarding both strings unchanged.
     */
    @ReactMethod
    public void modifyGroupOwner(String groupId, String identifier, final Promise promise) {
        TIMGroupManager.getInstance().modifyGroupOwner(groupId , identifier,new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error ="modifyGroupOwner failed. code: " + code + " errmsg: " + desc;
                Log.d(tag, error);
                promise.reject( new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.d(tag, "modifyGroupOwner succ");
                promise.resolve("Succ");
            }
        });

    }

    /**
     * Sets the group's display name; the string goes to the SDK as given.
     */
    @ReactMethod
    public void modifyGroupName(String groupId, String groupName, final Promise promise) {
        TIMGroupManager.getInstance().modifyGroupName(groupId , groupName,new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error ="modifyGroupName failed. code: " + code + " errmsg: " + desc;
                Log.d(tag, error);
                promise.reject( new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.d(tag, "modifyGroupName succ");
                promise.resolve("Succ");
            }
        });
    }

    /**
     * Sets the group introduction text; the string is forwarded unchanged.
     */
    @ReactMethod
    public void modifyGroupIntroduction(String groupId, String introduction, final Promise promise) {
        TIMGroupManager.getInstance().modifyGroupIntroduction(groupId, introduction,new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error ="modifyGroupIntroduction failed. code: " + code + " errmsg: " + desc;
                Log.d(tag, error);
                promise.reject( new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.d(tag, "modifyGroupIntroduction succ");
                promise.resolve("Succ");
            }
        });
    }

    /**
     * Sets the group notification text; the string is forwarded unchanged.
     */
    @ReactMethod
    public void modifyGroupNotification(String groupId, String notification, final Promise promise) {
        TIMGroupManager.getInstance().modifyGroupNotification(groupId, notification,new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error ="modifyGroupNotification failed. code: " + code + " errmsg: " + desc;
                Log.d(tag, error);
                promise.reject( new Throwable(error));

            }

            @Override
            public void onSuccess() {
                Log.d(tag, "modifyGroupNotification succ");
                promise.resolve("Succ");
            }
        });
    }

    /**
     * Sets the group's face URL; the string is forwarded unchanged.
     */
    @ReactMethod
    public void modifyGroupFaceUrl(String groupId, String url, final Promise promise) {
        TIMGroupManager.getInstance().modifyGroupFaceUrl(groupId, url, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "Modify group info failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject( new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "Modify group info succ");
                promise.resolve("Succ");
            }
        });

    }

    /**
     * Changes how join requests are handled, taking the option as an integer code from JS.
     */
    @ReactMethod
    public void modifyGroupAddOpt(String groupId, int opt, final Promise promise) {
        // opt is used as an index into TIMGroupAddOpt.values(), so 0 selects the first declared
        // constant, 1 the second, and so on. A negative or too-large code throws
        // ArrayIndexOutOfBoundsException before the SDK is called. searchGroup reports addOpt with
        // this same ordinal.
        TIMGroupManager.getInstance().modifyGroupAddOpt(groupId, TIMGroupAddOpt.values()[opt], new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "Modify group ddOpt failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject( new Throwable(error));

            }

            @Override
            public void onSuccess() {
                Log.e(tag, "Modify group ddOpt succ");
                promise.resolve("Succ");
            }
        });
    }

    /**
     * Role codes accepted from JS by modifyGroupMemberInfoSetRole; they map to Normal, Admin and
     * Owner respectively, and are the ordinals that TIM exports as TIM_GROUP_MEMBER_ROLE_*.
     */
    private static final int TIM_GROUP_MEMBER_ROLE_MEMBER = TIMGroupMemberRoleType.Normal.ordinal();
    private static final int TIM_GROUP_MEMBER_ROLE_ADMIN = TIMGroupMemberRoleType.Admin.ordinal();
    private static final int TIM_GROUP_MEMBER_ROLE_SUPER = TIMGroupMemberRoleType.Owner.ordinal();

    /**
     * Sets a member's role from an integer code. The role values that getGroupMembers returns can
     * be passed back here unchanged.
     */
    @ReactMethod
    public void modifyGroupMemberInfoSetRole(String groupId, String identifier, int role, final Promise promise) {
        // NotMember is the fallback: a code matching none of the three constants is passed to the
        // SDK as NotMember rather than being rejected in this method.
        TIMGroupMemberRoleType roleType = TIMGroupMemberRoleType.NotMember;
        // For example, role equal to Admin.ordinal() skips this branch, matches the next one and
        // sends Admin. A code such as -1 matches no branch and keeps NotMember.
        if(role == TIM_GROUP_MEMBER_ROLE_MEMBER) {
            roleType = TIMGroupMemberRoleType.Normal;
        }else if(role == TIM_GROUP_MEMBER_ROLE_ADMIN) {
            roleType = TIMGroupMemberRoleType.Admin;
        } else if (role == TIM_GROUP_MEMBER_ROLE_SUPER) {
            roleType = TIMGroupMemberRoleType.Owner;
        }
        TIMGroupManager.getInstance().modifyGroupMemberInfoSetRole(groupId, identifier, roleType, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "Modify group role failed: " + code + " desc" + desc;
                Log.e(tag, error);
                promise.reject( new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "Modify group role succ");
                promise.resolve("Succ");
            }
        });
    }

    /**
     * Silences a member, forwarding stime to the SDK as given without range checks or unit
     * conversion.
     */
    @ReactMethod
    public void modifyGroupMemberInfoSetSilence(String groupId, String identifier, int stime, final Promise promise) {
        TIMGroupManager.getInstance().modifyGroupMemberInfoSetSilence(groupId, identifier, stime, new TIMCallBack(){
            @Override
            public void onError(int code, String desc) {
                String error = "Modify group silence failed: " + code + " desc" + desc;
                Log.e(tag, error);
                promise.reject( new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "Modify group silence succ");
                promise.resolve("Succ");
            }
        });
    }

    /**
     * Sets a member's name card inside the group; the string is forwarded unchanged.
     */
    @ReactMethod
    public void modifyGroupMemberInfoSetNameCard(String groupId, String identifier, String nameCard, final Promise promise) {
        TIMGroupManager.getInstance().modifyGroupMemberInfoSetNameCard(groupId, identifier, nameCard, new TIMCallBack(){
            @Override
            public void onError(int code, String desc) {
                String error = "Modify group nameCard failed: " + code + " desc" + desc;
                Log.e(tag, error);
                promise.reject( new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "Modify group nameCard succ");
                promise.resolve("Succ");
            }
        });
    }

    /**
     * Sets the current user's message-receive option for the group from an integer code.
     */
    @ReactMethod
    public void modifyReceiveMessageOpt(String groupId, int opt, final Promise promise) {
       // As in modifyGroupAddOpt, opt indexes TIMGroupReceiveMessageOpt.values() by ordinal, and
       // an out-of-range code throws before the SDK call.
       TIMGroupManager.getInstance().modifyReceiveMessageOpt(groupId, TIMGroupReceiveMessageOpt.values()[opt], new TIMCallBack(){

           @Override
           public void onError(int code, String desc) {
               String error = "Modify group MessageOpt failed: " + code + " desc" + desc;
               Log.e(tag, error);
               promise.reject( new Throwable(error));
           }

           @Override
           public void onSuccess() {
               Log.e(tag, "Modify group MessageOpt succ");
               promise.resolve("Succ");
           }
       });
    }

    /**
     * Searches groups by name, passing flags, pageIndex and pageSize to the SDK unchanged, and
     * resolves with the detail maps for that page.
     */
    @ReactMethod
    public void searchGroup(String groupName, int flags, int pageIndex, int pageSize, final Promise promise) {
        // The third searchGroup argument is null here; only the name, flags and paging values come
        // from JS.
        TIMGroupManager.getInstance().searchGroup(groupName, flags, null, pageIndex, pageSize, new TIMValueCallBack<TIMGroupSearchSucc>() {
            @Override
            public void onError(int code, String desc) {
                String error = "searchGroup failed, error:" + code + ":" + desc;
                Log.d(tag, error);
                promise.reject( new Throwable(error));
            }

            //成功之后的回调
            @Override
            public void onSuccess(TIMGroupSearchSucc searchSucc) {
                // Logs how many groups the page returned, for example 0 when nothing matched; the
                // loop below then adds nothing and JS receives an empty array.
                Log.d(tag, "searchGroup succ:" + searchSucc.getInfoList().size());

                WritableArray groupInfoList = new WritableNativeArray();

                List<TIMGroupDetailInfo> infos = searchSucc.getInfoList();

                for (TIMGroupDetailInfo info : infos) {
                    Log.d(tag, "type:" + info.getGroupType() + " |owner: " + info.getGroupOwner() + "|groupname: "
                            + info.getGroupName() + "|introduction: " + info.getGroupIntroduction());

                    WritableMap groupInfo = new WritableNativeMap();
                    // The keys "group", "groupName" and "groupType" match getGroupList, so both
                    // results share their basic fields.
                    groupInfo.putString("group", info.getGroupId());
                    groupInfo.putString("groupName", info.getGroupName());
                    groupInfo.putString("groupType", info.getGroupType());
                    groupInfo.putString("groupOwn", info.getGroupOwner());
                    // Numeric SDK values such as the times and member counts are forwarded as
                    // doubles, with no unit conversion.
                    groupInfo.putDouble("createTime", info.getCreateTime());
                    groupInfo.putDouble("lastInfoTime", info.getLastInfoTime());
                    groupInfo.putDouble("lastMsgTime", info.getLastMsgTime());
                    groupInfo.putDouble("maxMemberNum", info.getMaxMemberNum());
                    groupInfo.putDouble("memberNum", info.getMemberNum());
                    // addOpt is the enum ordinal, the same integer code that modifyGroupAddOpt
                    // accepts, so a value can be read here and sent back unchanged.
                    groupInfo.putDouble("addOpt", info.getGroupAddOpt().ordinal());
                    groupInfo.putString("notification", info.getGroupNotification());

                    // The last message becomes a nested map built by RCTTIMMessage.getRctMessage,
                    // so its shape follows that helper rather than this method.
                    groupInfo.putMap("lastMsg", RCTTIMMessage.getRctMessage(info.getLastMsg()));

                    groupInfo.putString("faceURL", info.getFaceUrl());

                    groupInfo.putDouble("onlineMemberNum", info.getOnlineMemberNum());
                    // isSearchable and isMemberVisible are sent as enum ordinals rather than
                    // booleans, so JS must compare them against ordinal codes.
                    groupInfo.putDouble("isSearchable", info.getSearchable().ordinal());
                    groupInfo.putDouble("isMemberVisible", info.getVisible().ordinal());

                    //用list接收，一个一个的。不使用putArray, 一个一个的发送。
                    groupInfoList.pushMap(groupInfo);
                }
                // Every group on the page is sent to JS in a single resolve, after the whole list
                // has been built.
                promise.resolve(groupInfoList);
            }
        });
    }
}
