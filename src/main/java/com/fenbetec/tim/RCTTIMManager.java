/*
 * Exposes TIM SDK setup and session calls to JavaScript as promise-returning methods. init wires
 * the one RCTTIMListener instance into every listener slot of the SDK manager and enables group
 * and friendship storage. It then initializes the SDK and applies a fresh offline-push settings
 * object. login and initStorage each build a TIMUser from the app id, account type and identifier;
 * SDK callbacks resolve the promise with "Succ" or reject it with a Throwable carrying the error
 * code and message. getConversationList turns the SDK's conversations into an array of maps for
 * JavaScript.
 */
package com.fenbetec.tim;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUser;

import java.util.List;

public class RCTTIMManager extends ReactContextBaseJavaModule {
	private static final String tag = "TIMManager";
	/** The listener that init last added, removed before init adds one again. */
	private static RCTTIMListener addedListener = null;

	public RCTTIMManager(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	public String getName() {
		return tag;
	}

	@ReactMethod
	public void init(int appId, String accountType, final Promise promise) {
		// Depends on the listener module having been constructed already; this is whatever
		// instance getInstance currently returns.
		RCTTIMListener listener = RCTTIMListener.getInstance();

		TIMManager manager = TIMManager.getInstance();
		manager.removeMessageListener(addedListener);
		addedListener = listener;
		manager.addMessageListener(listener); // 新消息监听
		manager.setConnectionListener(listener); // 连接监听
		manager.setUserStatusListener(listener); // 用户状态监听
		manager.setGroupEventListener(listener); // 群组监听

		manager.enableGroupInfoStorage(true);
		manager.setGroupAssistantListener(listener); // 群组资料监听
		manager.enableFriendshipStorage(true);
		manager.setFriendshipProxyListener(listener); // 关系链监听

		manager.disableCrashReport();
		// Passes the application context, which outlives any single activity.
		manager.init(this.getReactApplicationContext().getApplicationContext());

		// A newly constructed settings object is passed with no fields set.
		TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
		manager.configOfflinePushSettings(settings);

		// Resolves immediately after the synchronous setup calls; init has no path that rejects.
		promise.resolve("Succ");
	}

	@ReactMethod
	public void login(int appId, String accountType,
			String user, String userSig, final Promise promise) {

		TIMUser tim_user = new TIMUser();
		tim_user.setAccountType(accountType);
		// The same appId goes to login as a number and here as a decimal string, for example 1400
		// becomes "1400".
		tim_user.setAppIdAt3rd("" + appId);
		tim_user.setIdentifier(user);
		TIMManager.getInstance().login(appId, tim_user, userSig, new TIMCallBack() {
			@Override
			public void onSuccess() {
				Log.d(tag, "login succ");
				promise.resolve("Succ");
			}

			@Override
			public void onError(int code, String errmsg) {
				String error = "login failed. code: " + code + " errmsg: " + errmsg;
				Log.d(tag, error);
				// The rejection text joins code and message, for example code 5 with errmsg
				// "timeout" gives "login failed. code: 5 errmsg: timeout".
				promise.reject(new Throwable(error));
			}
		});
	}

	@ReactMethod
	public void logout(final Promise promise) {
		TIMManager.getInstance().logout(new TIMCallBack() {
			@Override
			public void onError(int code, String errmsg) {
				String error = "logout failed. code: " + code + " errmsg: " + errmsg;
				Log.d(tag, error);
				promise.reject(new Throwable(error));
			}

			@Override
			public void onSuccess() {
				promise.resolve("Succ");
			}
		});
	}

	@ReactMethod
	public void initStorage(int appId, String accountType,
							String user, String userSig, final Promise promise) {
		TIMUser tim_user = new TIMUser();
		tim_user.setAccountType(accountType);
		tim_user.setAppIdAt3rd("" + appId);
		tim_user.setIdentifier(user);
		// Builds the TIMUser exactly as login does and reports through the promise the same way,
		// only with "init" in the log and error text.
		TIMManager.getInstance().initStorage(appId, tim_user, userSig, new TIMCallBack() {
			@Override
			public void onSuccess() {
				Log.d(tag, "init succ");
				promise.resolve("Succ");
			}

			@Override
			public void onError(int code, String errmsg) {
				String error = "init failed. code: " + code + " errmsg: " + errmsg;
				Log.d(tag, error);
				promise.reject(new Throwable(error));
			}
		});
	}

	@ReactMethod
	public void getLoginUser(final Promise promise) {
		String user = TIMManager.getInstance().getLoginUser();
		// Resolves with whatever the SDK returns, without checking whether anyone is logged in.
		promise.resolve(user);
	}

	@ReactMethod
	public void getConversationList(final Promise promise) {
		TIMManager manager = TIMManager.getInstance();

		// With no conversations the promise resolves null rather than an empty array, so
		// JavaScript callers must handle both shapes.
		if (manager.getConversationCount() > 0) {
			WritableArray rctConversationList = new WritableNativeArray();
			List<TIMConversation> result = manager.getConversionList();
			for (TIMConversation conversation : result) {
				// Requests at most one message, the latest, to serve as the conversation preview.
				List<TIMMessage> lastmsgs = conversation.getLastMsgs(1);
				WritableMap rctConversationMap = new WritableNativeMap();
				// type is the conversation type's toString text, and receiver is the peer
				// identifier.
				rctConversationMap.putString("type", conversation.getType().toString());
				rctConversationMap.putString("receiver", conversation.getPeer());
				// The message key is left out when there is no last message, so such a map holds
				// only type and receiver.
				if (lastmsgs != null && lastmsgs.size() > 0) {
					TIMMessage lastmsg = lastmsgs.get(0);
					rctConversationMap.putMap("message", RCTTIMMessage.getRctMessage(lastmsg));
				}
				rctConversationList.pushMap(rctConversationMap);
			}
			promise.resolve(rctConversationList);
		} else {
			promise.resolve(null);
		}
	}
}
