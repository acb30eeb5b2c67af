/*
 * Exposes the Tencent IM friendship manager to React Native JavaScript as a native module named by
 * getName. Each bridge method turns its JavaScript arguments (strings, ints, ReadableArray,
 * ReadableMap) into SDK types and calls the TIMFriendshipManager singleton once; addFriendResponse
 * instead calls it once per array entry. Each method then settles the supplied Promise from the
 * SDK callback. Setters resolve with the string "Succ", and queries resolve with WritableMap or
 * WritableArray values built from profiles and friend results. The class keeps no mutable state;
 * the three int constants are the shared encoding of the allow type in both directions.
 */
package com.fenbetec.tim;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMCallBack;
import com.tencent.TIMDelFriendType;
import com.tencent.TIMFriendAddResponse;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendGenderType;
import com.tencent.TIMFriendResponseType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RCTTIMFriendshipManager extends ReactContextBaseJavaModule {
    /**
     * Log tag for every failure and success message written by the callbacks below.
     */
    private static final String tag = "TIMFriendshipManager";

    /**
     * Numeric allow-type codes seen by JavaScript. setAllowType maps them to TIMFriendAllowType,
     * and the profile methods map SDK values back to them, so changing a number here changes both
     * directions at once.
     */
    private static final int TIM_FRIEND_ALLOW_ANY       = 0;
    private static final int TIM_FRIEND_NEED_CONFIRM    = 1;
    private static final int TIM_FRIEND_DENY_ANY        = 2;


    /**
     * The React context only goes to the base class; the module keeps no other reference.
     */
    public RCTTIMFriendshipManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds the module in NativeModules under this name, so every JS caller depends
        // on it.
        return "TIMFriendshipManager";
    }

    //set nickname
    @ReactMethod
    public void setNickname(final String nickname, final Promise promise) {
        // Sets the signed-in user's nickname. The promise stays pending until the SDK invokes
        // onError or onSuccess.
        TIMFriendshipManager.getInstance().setNickName(nickname, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The message includes the SDK error code and description. The same pattern is
                // repeated in every method.
                String error = "setNickName failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "setNickName succ");
                promise.resolve("Succ");
            }
        });
    }

    //set allow type
    @ReactMethod
    public void setAllowType(int allowType, final Promise promise) {
        // Starts as TIM_FRIEND_INVALID, so any input other than 0, 1 or 2 matches no branch and
        // reaches the SDK as the invalid type. For example, allowType 5 is sent as
        // TIM_FRIEND_INVALID, and the result is whatever the SDK callback reports.
        TIMFriendAllowType friendAllowType = TIMFriendAllowType.TIM_FRIEND_INVALID;
        if (allowType == TIM_FRIEND_ALLOW_ANY) {
            friendAllowType = TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY;
        } else if (allowType == TIM_FRIEND_NEED_CONFIRM) {
            friendAllowType = TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM;
        } else if (allowType == TIM_FRIEND_DENY_ANY) {
            friendAllowType = TIMFriendAllowType.TIM_FRIEND_DENY_ANY;
        }
        // The request goes out only after the mapping above, so the SDK receives the enum
        // constant, never the raw int.
        TIMFriendshipManager.getInstance().setAllowType(friendAllowType, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "setAllowType failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "setAllowType succ");
                promise.resolve("Succ");
            }
        });
    }

    //set face URL
    @ReactMethod
    public void setFaceURL(final String faceUrl, final Promise promise) {
        // Sets the signed-in user's avatar URL; the string goes to the SDK unchanged.
        TIMFriendshipManager.getInstance().setFaceUrl(faceUrl, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "setFaceURL failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "setFaceURL succ");
                promise.resolve("Succ");
            }
        });
    }

    //set custom information
    @ReactMethod
    public void setCustom(final String custom, final Promise promise) {
        // Stores the string under the fixed custom-info key "custom", encoded with String.getBytes
        // in the platform default charset. A null custom throws NullPointerException here, before
        // any SDK call is made.
        TIMFriendshipManager.getInstance().setCustomInfo("custom", custom.getBytes(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "setCustom failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "setCustom succ");
                promise.resolve("Succ");
            }
        });
    }

    //set personal signature
    @ReactMethod
    public void setSelfSignature(final String signature, final Promise promise) {
        // Sets the signed-in user's signature; the string is passed through without checks.
        TIMFriendshipManager.getInstance().setSelfSignature(signature, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "setSelfSignature failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "setSelfSignature succ");
                promise.resolve("Succ");
            }
        });
    }

    //set up gender
    @ReactMethod
    public void setGender(int gender, final Promise promise) {
        // gender is an index into TIMFriendGenderType.values(), so it must equal the ordinal of
        // the wanted constant in declaration order. For example, 0 picks the first declared
        // constant, while a negative or too-large value throws ArrayIndexOutOfBoundsException
        // before the SDK is called.
        TIMFriendshipManager.getInstance().setGender(TIMFriendGenderType.values()[gender], new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "setGender failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "setGender succ");
                promise.resolve("Succ");
            }
        });
    }

    //set date of birth
    @ReactMethod
    public void setBirthday(int birthday, final Promise promise) {
        // The int goes to the SDK unchanged; this module applies no conversion or range check to
        // the birthday value.
        TIMFriendshipManager.getInstance().setBirthday(birthday, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "setBirthday failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "setBirthday succ");
                promise.resolve("Succ");
            }
        });
    }

    //set language
    @ReactMethod
    public void setLanguage(int language, final Promise promise) {
        // As with setBirthday, the language int is forwarded as is and any validation is left to
        // the SDK callback.
        TIMFriendshipManager.getInstance().setLanguage(language, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "setLanguage failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "setLanguage succ");
                promise.resolve("Succ");
            }
        });
    }

    //set location
    @ReactMethod
    public void setLocation(final String location, final Promise promise) {
        // The location string is forwarded unchanged to the SDK.
        TIMFriendshipManager.getInstance().setLocation(location, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "setLocation failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "setLocation succ");
                promise.resolve("Succ");
            }
        });
    }


    //Get self information
    @ReactMethod
    public void getSelfProfile(final Promise promise) {
        // Fetches the signed-in user's own profile. It resolves with a map of identifier,
        // nickname, faceURL and allowType; remark is logged but not returned.
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String desc) {
                String error = "getSelfProfile failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess(TIMUserProfile result) {
                Log.e(tag, "getSelfProfile succ");
                Log.e(tag, "identifier: " + result.getIdentifier() + " nickName: " + result.getNickName() +
                        " remark: " + result.getRemark() + " allow: " + result.getAllowType());
                // Keys here match those used by getFriendsProfile and getUsersProfile, apart from
                // remark, so JS can read shared fields the same way.
                WritableMap profileInfo = new WritableNativeMap();
                profileInfo.putString("identifier", result.getIdentifier());
                profileInfo.putString("nickname", result.getNickName());
                profileInfo.putString("faceURL", result.getFaceUrl());

                // The default of 0 means an SDK allow type outside the three known constants, such
                // as TIM_FRIEND_INVALID, reaches JS as 0, the same code as allow-any.
                int allowType = 0;
                TIMFriendAllowType friendAllowType = result.getAllowType();
                if (friendAllowType == TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY) {
                    allowType = TIM_FRIEND_ALLOW_ANY;
                } else if (friendAllowType == TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM) {
                    allowType = TIM_FRIEND_NEED_CONFIRM;
                } else if (friendAllowType == TIMFriendAllowType.TIM_FRIEND_DENY_ANY) {
                    allowType = TIM_FRIEND_DENY_ANY;
                }
                profileInfo.putInt("allowType", allowType);
                promise.resolve(profileInfo);
            }
        });
    }

    //Get friend information
    @ReactMethod
    public void getFriendsProfile(ReadableArray users, final Promise promise) {
        // Copies the JS array into a Java list, keeping its order. Each element is read with
        // getString, so the array must hold identifier strings.
        List<String> friends = new ArrayList<String>();
        for (int i = 0; i < users.size(); i++) {
            friends.add(users.getString(i));
        }

        // Each returned profile becomes one map with identifier, nickname, faceURL, remark and
        // allowType, pushed in the order the SDK lists them.
        TIMFriendshipManager.getInstance().getFriendsProfile(friends, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                String error = "getFriendsProfile failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess(List<TIMUserProfile> results) {
                Log.e(tag, "getFriendsProfile succ");
                WritableArray profileList = new WritableNativeArray();
                for (TIMUserProfile result : results) {
                    Log.e(tag, "identifier: " + result.getIdentifier() + " nickName: " + result.getNickName() + " remark: " + result.getRemark());
                    WritableMap profileInfo = new WritableNativeMap();
                    profileInfo.putString("identifier", result.getIdentifier());
                    profileInfo.putString("nickname", result.getNickName());
                    profileInfo.putString("faceURL", result.getFaceUrl());
                    profileInfo.putString("remark", result.getRemark());

                    // Same reverse mapping as getSelfProfile: TIM_FRIEND_NEED_CONFIRM becomes 1,
                    // and any value not matched stays 0.
                    int allowType = 0;
                    TIMFriendAllowType friendAllowType = result.getAllowType();
                    if (friendAllowType == TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY) {
                        allowType = TIM_FRIEND_ALLOW_ANY;
                    } else if (friendAllowType == TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM) {
                        allowType = TIM_FRIEND_NEED_CONFIRM;
                    } else if (friendAllowType == TIMFriendAllowType.TIM_FRIEND_DENY_ANY) {
                        allowType = TIM_FRIEND_DENY_ANY;
                    }
                    profileInfo.putInt("allowType", allowType);

                    profileList.pushMap(profileInfo);
                }

                promise.resolve(profileList);
            }
        });
    }

    //Query information
    @ReactMethod
    public void getUsersProfile(ReadableArray users, final Promise promise) {
        // Builds the identifier list exactly as getFriendsProfile does, but calls getUsersProfile
        // instead.
        List<String> friends = new ArrayList<String>();
        for (int i = 0; i < users.size(); i++) {
            friends.add(users.getString(i));
        }

        TIMFriendshipManager.getInstance().getUsersProfile(friends, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                String error = "getUsersProfile failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess(List<TIMUserProfile> results) {
                Log.e(tag, "getUsersProfile succ");
                WritableArray profileList = new WritableNativeArray();
                // Produces the same keys as getFriendsProfile, so JS can treat both outputs alike.
                for (TIMUserProfile result : results) {
                    Log.e(tag, "identifier: " + result.getIdentifier() + " nickName: " + result.getNickName() + " remark: " + result.getRemark());
                    WritableMap profileInfo = new WritableNativeMap();
                    profileInfo.putString("identifier", result.getIdentifier());
                    profileInfo.putString("nickname", result.getNickName());
                    profileInfo.putString("faceURL", result.getFaceUrl());
                    profileInfo.putString("remark", result.getRemark());

                    int allowType = 0;
                    TIMFriendAllowType friendAllowType = result.getAllowType();
                    if (friendAllowType == TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY) {
                        allowType = TIM_FRIEND_ALLOW_ANY;
                    } else if (friendAllowType == TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM) {
                        allowType = TIM_FRIEND_NEED_CONFIRM;
                    } else if (friendAllowType == TIMFriendAllowType.TIM_FRIEND_DENY_ANY) {
                        allowType = TIM_FRIEND_DENY_ANY;
                    }
                    profileInfo.putInt("allowType", allowType);

                    profileList.pushMap(profileInfo);
                }

                promise.resolve(profileList);
            }
        });
    }

    //Set remark name
    @ReactMethod
    public void setFriendRemark(String identifier, String remark, final Promise promise) {
        // Sets the remark that the signed-in user keeps for one friend, named by identifier.
        TIMFriendshipManager.getInstance().setFriendRemark(identifier, remark, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "setFriendRemark failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "setFriendRemark succ");
                promise.resolve("Succ");
            }
        });
    }

    //Set friend customization information
    @ReactMethod
    public void setFriendCustom(String identifier, ReadableMap custom, final Promise promise) {
        // Each JS key and value is converted to byte arrays with String.getBytes. Values are read
        // with getString, so every value in custom must be a string. For example, {"level": "3"}
        // gives one entry whose key holds the bytes of "level" and whose value holds the bytes of
        // "3". An empty map sends an empty customData.
        Map<byte[], byte[]> customData = new HashMap<>();
        ReadableMapKeySetIterator iter = custom.keySetIterator();
        while (iter.hasNextKey()) {
            String key = iter.nextKey();
            byte[] dataKey = key.getBytes();
            byte[] dataValue = custom.getString(key).getBytes();
            customData.put(dataKey, dataValue);
        }

        // All entries for the one friend are sent in a single call, and the promise settles once.
        TIMFriendshipManager.getInstance().setFriendCustom(identifier, customData, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String error = "setFriendCustom failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "setFriendCustom succ");
                promise.resolve("Succ");
            }
        });
    }

    //Add friends
    @ReactMethod
    public void addFriend(ReadableArray users, final Promise promise) {
        // Each array element must be a map. addWording, identifier and remark are read with
        // getString into one TIMAddFriendRequest each, so the request list keeps the input order.
        List<TIMAddFriendRequest> reqList = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            ReadableMap user = users.getMap(i);
            TIMAddFriendRequest req = new TIMAddFriendRequest();
            req.setAddWording(user.getString("addWording"));
            req.setIdentifier(user.getString("identifier"));
            req.setRemark(user.getString("remark"));
            reqList.add(req);
        }

        // One SDK call covers the whole batch. Success resolves with one map per TIMFriendResult,
        // holding the identifier and the status.
        TIMFriendshipManager.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                String error = "addFriend failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess(List<TIMFriendResult> results) {
                Log.e(tag, "addFriend succ");
                WritableArray friendInfoList = new WritableNativeArray();
                for (TIMFriendResult timFriendResult : results) {
                    Log.e(tag, "identifier: " + timFriendResult.getIdentifer() + " status: " + timFriendResult.getStatus());
                    WritableMap friendInfo = new WritableNativeMap();
                    friendInfo.putString("identifier", timFriendResult.getIdentifer());
                    // Status is sent as the ordinal of the SDK result enum, and putDouble makes it
                    // a plain JS number. JS must decode it by the enum's declaration order: the
                    // first declared constant arrives as 0.
                    friendInfo.putDouble("status", timFriendResult.getStatus().ordinal());
                    friendInfoList.pushMap(friendInfo);
                }

                promise.resolve(friendInfoList);
            }
        });
    }

    //Delete friend
    @ReactMethod
    public void delFriend(int delType, ReadableArray users, final Promise promise) {
        // Only the identifier is set on each request. TIMAddFriendRequest serves here purely as
        // the carrier for the identifiers passed to delFriend.
        List<TIMAddFriendRequest> reqList = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            TIMAddFriendRequest req = new TIMAddFriendRequest();
            req.setIdentifier(users.getString(i));
            reqList.add(req);
        }

        // delType indexes TIMDelFriendType.values() the same way setGender does. A value outside
        // the ordinal range throws ArrayIndexOutOfBoundsException before the SDK is called.
        TIMFriendshipManager.getInstance().delFriend(TIMDelFriendType.values()[delType], reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                String error = "delFriend failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess(List<TIMFriendResult> results) {
                Log.e(tag, "delFriend succ");
                WritableArray friendInfoList = new WritableNativeArray();
                for (TIMFriendResult timFriendResult : results) {
                    Log.e(tag, "identifier: " + timFriendResult.getIdentifer() + " status: " + timFriendResult.getStatus());
                    WritableMap friendInfo = new WritableNativeMap();
                    friendInfo.putString("identifier", timFriendResult.getIdentifer());
                    // Same identifier and status-ordinal shape as addFriend, so JS can share one
                    // decoder for both results.
                    friendInfo.putDouble("status", timFriendResult.getStatus().ordinal());
                    friendInfoList.pushMap(friendInfo);
                }

                promise.resolve(friendInfoList);
            }
        });
    }

    //Get a friend list
    @ReactMethod
    public void getFriendList(final Promise promise) {
        // Lists the signed-in user's friends. Each entry carries identifier, nickname, remark and
        // allowType, but unlike getFriendsProfile it has no faceURL key.
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                String error = "getFriendList failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess(List<TIMUserProfile> results) {
                Log.e(tag, "getFriendList succ");
                WritableArray profileList = new WritableNativeArray();
                for (TIMUserProfile result : results) {
                    Log.e(tag, "identifier: " + result.getIdentifier() + " nickName: " + result.getNickName() + " remark: " + result.getRemark());
                    WritableMap profileInfo = new WritableNativeMap();
                    profileInfo.putString("identifier", result.getIdentifier());
                    profileInfo.putString("nickname", result.getNickName());
                    profileInfo.putString("remark", result.getRemark());

                    // Reverse allow-type mapping shared with the profile queries; unknown SDK
                    // values report 0.
                    int allowType = 0;
                    TIMFriendAllowType friendAllowType = result.getAllowType();
                    if (friendAllowType == TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY) {
                        allowType = TIM_FRIEND_ALLOW_ANY;
                    } else if (friendAllowType == TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM) {
                        allowType = TIM_FRIEND_NEED_CONFIRM;
                    } else if (friendAllowType == TIMFriendAllowType.TIM_FRIEND_DENY_ANY) {
                        allowType = TIM_FRIEND_DENY_ANY;
                    }
                    profileInfo.putInt("allowType", allowType);

                    profileList.pushMap(profileInfo);
                }

                promise.resolve(profileList);
            }
        });
    }

    //Application handling
    @ReactMethod
    public void addFriendResponse(ReadableArray users, final Promise promise) {
        // Each response is sent in its own SDK call, one per array entry. Every success callback
        // appends to this one shared array, and the last one to answer resolves it.
        final WritableArray profileList = new WritableNativeArray();
        // A single-element array lets the anonymous callbacks decrement a count they capture. With
        // three entries it starts at 3, and the third success brings it to 0 and resolves. Results
        // are appended in callback order, which can differ from the input order.
        final int[] unanswered = {users.size()};
        for (int i = 0; i < users.size(); i++) {
            ReadableMap user = users.getMap(i);
            TIMFriendAddResponse response = new TIMFriendAddResponse();
            // responseType indexes TIMFriendResponseType.values() by ordinal; an out-of-range
            // value throws ArrayIndexOutOfBoundsException, and the loop stops at that entry.
            int responseType = user.getInt("responseType");
            response.setType(TIMFriendResponseType.values()[responseType]);
            response.setIdentifier(user.getString("identifier"));
            // A remark is set only when it is non-null and non-empty, so "" leaves the response's
            // remark as the SDK default.
            String remark = user.getString("remark");
            if (remark != null && remark.length() > 0) {
                response.setRemark(remark);
            }

            TIMFriendshipManager.getInstance().addFriendResponse(response, new TIMValueCallBack<TIMFriendResult>() {
                @Override
                public void onError(int code, String desc) {
                    String error = "addFriendResponse failed: " + code + " desc " + desc;
                    Log.e(tag, error);
                    // One failure rejects the promise for the whole batch. It does not decrement
                    // unanswered, so later successes cannot bring the count to 0.
                    promise.reject(new Throwable(error));
                }

                @Override
                public void onSuccess(TIMFriendResult timFriendResult) {
                    Log.e(tag, "addFriendResponse succ");
                    WritableMap profile = new WritableNativeMap();
                    profile.putString("identifier", timFriendResult.getIdentifer());
                    // Same status-ordinal encoding as addFriend, so JS can decode both results
                    // with one table.
                    profile.putDouble("status", timFriendResult.getStatus().ordinal());
                    profileList.pushMap(profile);
                    if (--unanswered[0] == 0) {
                        promise.resolve(profileList);
                    }
                }
            });
        }

        // With no entries, no callback will answer.
        if (users.size() == 0) {
            promise.resolve(profileList);
        }
    }

    //Add black list
    @ReactMethod
    public void addBlackList(ReadableArray users, final Promise promise) {
        // Copies the identifier strings in input order; one SDK call then blacklists all of them.
        List<String> blackUsers = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            blackUsers.add(users.getString(i));
        }

        TIMFriendshipManager.getInstance().addBlackList(blackUsers, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                String error = "addBlackList failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            // Results use the identifier and status-ordinal shape of addFriend, one map per
            // TIMFriendResult.
            @Override
            public void onSuccess(List<TIMFriendResult> results) {
                Log.e(tag, "addBlackList succ");
                WritableArray blackList = new WritableNativeArray();
                for (TIMFriendResult timFriendResult: results) {
                    Log.e(tag, "identifier: " + timFriendResult.getIdentifer() + " status: " + timFriendResult.getStatus());
                    WritableMap friendInfo = new WritableNativeMap();
                    friendInfo.putString("identifier", timFriendResult.getIdentifer());
                    friendInfo.putDouble("status", timFriendResult.getStatus().ordinal());
                    blackList.pushMap(friendInfo);
                }

                promise.resolve(blackList);
            }
        });
    }

    //Delete blacklist
    @ReactMethod
    public void delBlackList(ReadableArray users, final Promise promise) {
        // Mirrors addBlackList but calls delBlackList. The per-identifier results have the same
        // shape, so JS handles both the same way.
        List<String> blackUsers = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            blackUsers.add(users.getString(i));
        }

        TIMFriendshipManager.getInstance().delBlackList(blackUsers, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                String error = "delBlackList failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess(List<TIMFriendResult> results) {
                Log.e(tag, "delBlackList succ");
                WritableArray blackList = new WritableNativeArray();
                for (TIMFriendResult timFriendResult: results) {
                    Log.e(tag, "identifier: " + timFriendResult.getIdentifer() + " status: " + timFriendResult.getStatus());
                    WritableMap friendInfo = new WritableNativeMap();
                    friendInfo.putString("identifier", timFriendResult.getIdentifer());
                    friendInfo.putDouble("status", timFriendResult.getStatus().ordinal());
                    blackList.pushMap(friendInfo);
                }

                promise.resolve(blackList);
            }
        });
    }

    //Get a list of blacklists
    @ReactMethod
    public void getBlackList(final Promise promise) {
        // The SDK reports the blacklist as plain identifier strings, so the promise resolves with
        // an array of strings, not maps. An empty list resolves with an empty array.
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {
                String error = "getBlackList failed: " + code + " desc " + desc;
                Log.e(tag, error);
                promise.reject(new Throwable(error));
            }

            @Override
            public void onSuccess(List<String> users) {
                Log.e(tag, "getBlackList succ");
                WritableArray blackList = new WritableNativeArray();
                for (String user: users) {
                    blackList.pushString(user);
                }

                promise.resolve(blackList);
            }
        });
    }
}
