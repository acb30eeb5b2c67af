/*
 * Bridges TIM SDK callbacks into React Native. A single module object implements the message,
 * connection, user-status, group-event, group-assistant and friendship-proxy listener interfaces,
 * so one instance can be registered for all of them. Its constructor stores itself and its context
 * in static fields, and RCTTIMManager.init reads the instance through getInstance when it
 * registers listeners. Only new messages reach JavaScript: each TIMMessage is converted by
 * RCTTIMMessage.getRctMessage, and the batch is emitted as one device event. Every other callback
 * just writes a log line.
 */
package com.fenbetec.tim;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.TIMConnListener;
import com.tencent.TIMFriendGroup;
import com.tencent.TIMFriendshipProxyListener;
import com.tencent.TIMFriendshipProxyStatus;
import com.tencent.TIMGroupAssistantListener;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupEventListener;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMUserProfile;
import com.tencent.TIMUserStatusListener;

import java.util.List;

public class RCTTIMListener extends ReactContextBaseJavaModule implements TIMMessageListener,
		TIMConnListener, TIMUserStatusListener,
		TIMGroupEventListener, TIMGroupAssistantListener,
		TIMFriendshipProxyListener {
	private static final String tag = "TIMListener";

	/**
	 * Holds the last constructed module, and is null until React creates one, so getInstance
	 * returns null before that.
	 */
	private static RCTTIMListener listener = null;
	/**
	 * Static, so onNewMessages emits through whichever context the latest constructor stored; it
	 * is assigned through this but shared by every instance.
	 */
	private static ReactApplicationContext reactContext = null;

	public RCTTIMListener(ReactApplicationContext reactContext) {
		super(reactContext);
		listener = this;
		this.reactContext = reactContext;
	}

	/**
	 * Returns the most recently constructed module, or null if none exists yet; RCTTIMManager.init
	 * registers whatever this returns with the SDK.
	 */
	public static RCTTIMListener getInstance() {
		return listener;
	}

	@Override
	public String getName() {
		return tag;
	}

	/**
	 * Callable from JavaScript but does nothing; registration with the SDK happens in
	 * RCTTIMManager.init.
	 */
	@ReactMethod
	public void initListener() {
	}

	/**
	 * Converts the whole batch into one array, so JavaScript gets a single event per callback; for
	 * example, three messages become one array of three maps in list order.
	 */
	@Override
	public boolean onNewMessages(List<TIMMessage> msgs) {
		WritableArray rctMsgs = new WritableNativeArray();
		for (TIMMessage msg : msgs) {
			WritableMap rctMsg = RCTTIMMessage.getRctMessage(msg);
			rctMsgs.pushMap(rctMsg);
		}
		Log.e(tag, "TIM NewMessages: " + rctMsgs);
		// Emitted under the RCTTIM.TIM_EVENT_NEW_MESSAGE name, which JavaScript subscribers must
		// listen for on the device event emitter.
		reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
				.emit(RCTTIM.TIM_EVENT_NEW_MESSAGE, rctMsgs);
		return true;
	}

	/**
	 * Connection and user-status callbacks only log, so JavaScript is not told about disconnects,
	 * forced offline or expired signatures.
	 */
	@Override
	public void onConnected() {
		Log.e(tag, "onConnected");
	}

	@Override
	public void onDisconnected(int code, String desc) {
		Log.e(tag, "onDisconnected " + code + ", " + desc);
	}

	@Override
	public void onWifiNeedAuth(String name) {
		Log.e(tag, "onWifiNeedAuth");
	}

	@Override
	public void onForceOffline() {
		Log.e(tag, "onForceOffline");
	}

	@Override
	public void onUserSigExpired() {
		Log.e(tag, "onUserSigExpired");
	}

	/**
	 * From here down, group and friendship events are logged with their argument's toString and
	 * are not forwarded to JavaScript.
	 */
	@Override
	public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
		Log.e(tag, "onGroupTipsEvent " + timGroupTipsElem.toString());
	}

	@Override
	public void onMemberJoin(String groupId, List<TIMGroupMemberInfo> list) {
		Log.e(tag, "onMemberJoin " + groupId);
	}

	@Override
	public void onMemberQuit(String groupId, List<String> list) {
		Log.e(tag, "onMemberQuit " + groupId);
	}

	@Override
	public void onMemberUpdate(String groupId,
			List<TIMGroupMemberInfo> list) {
		Log.e(tag, "onMemberUpdate " + groupId);
	}

	@Override
	public void onGroupAdd(TIMGroupCacheInfo timGroupCacheInfo) {
		Log.e(tag, "onGroupAdd " + timGroupCacheInfo.toString());
	}

	@Override
	public void onGroupDelete(String groupId) {
		Log.e(tag, "onGroupDelete " + groupId);
	}

	@Override
	public void onGroupUpdate(TIMGroupCacheInfo timGroupCacheInfo) {
		Log.e(tag, "onGroupUpdate " + timGroupCacheInfo.toString());
	}

	@Override
	public void OnProxyStatusChange(TIMFriendshipProxyStatus
			                                timFriendshipProxyStatus) {
		Log.e(tag, "OnProxyStatusChange " +
				timFriendshipProxyStatus.toString());
	}

	@Override
	public void OnAddFriends(List<TIMUserProfile> list) {
		Log.e(tag, "OnAddFriends " + list.toString());
	}

	@Override
	public void OnDelFriends(List<String> list) {
		Log.e(tag, "OnDelFriends " + list.toString());
	}

	@Override
	public void OnFriendProfileUpdate(List<TIMUserProfile> list) {
		Log.e(tag, "OnFriendProfileUpdate " + list.toString());
	}

	@Override
	public void OnAddFriendReqs(List<TIMSNSChangeInfo> list) {
		Log.e(tag, "OnAddFriendReqs " + list.toString());
	}

	@Override
	public void OnAddFriendGroups(List<TIMFriendGroup> list) {
		Log.e(tag, "OnAddFriendGroups " + list.toString());
	}

	@Override
	public void OnDelFriendGroups(List<String> list) {
		Log.e(tag, "OnDelFriendGroups " + list.toString());
	}

	@Override
	public void OnFriendGroupUpdate(List<TIMFriendGroup> list) {
		Log.e(tag, "OnFriendGroupUpdate " + list.toString());
	}
}
