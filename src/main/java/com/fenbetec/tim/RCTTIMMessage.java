/*
 * Converts chat messages between the maps passed over the React Native bridge and TIM SDK message
 * objects, in both directions. getTIMMessage walks an array of item maps, each with a "type" key,
 * and appends one SDK element per recognised item to a new message. getRctMessage does the
 * reverse: it turns each SDK element into a map, collects them under "msg", and adds sender,
 * receiver, status and read flags. Group system elements are handed to parseGroupSystemMessage.
 * Both directions use the item type strings held as constants in RCTTIM, so one string names an
 * element type going in and coming out, and no state is kept between calls.
 */
package com.fenbetec.tim;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMFileElem;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMLocationElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMVideoElem;

/**
 * A React Native native module whose conversion helpers are static, so they can be called without
 * an instance of the module.
 */
public class RCTTIMMessage extends ReactContextBaseJavaModule {

  /**
   * Log tag shared by every Log call in this class.
   */
  private static final String tag = "TIMMessage";

	public RCTTIMMessage(ReactApplicationContext reactContext) {
	   	super(reactContext);
    }

  @Override
  public String getName() {
    // React Native registers the module under this name, so JS reaches it as
    // NativeModules.TIMMessage.
    return "TIMMessage";
  }

  /**
   * Builds a fresh message whose elements follow the array order of the JS items. An item with an
   * unrecognised type is logged and skipped rather than failing the whole message, so an empty or
   * all-unknown array gives a message with no elements.
   */
  public static TIMMessage getTIMMessage(ReadableArray data){
    TIMMessage msg = new TIMMessage();
    ReadableMap item;
    String type;
    for (int i = 0; i < data.size(); i++) {
      item = data.getMap(i);
      type = item.getString("type");
      // Every matching branch ends in continue, so reaching the log at the loop's end means no
      // constant matched. equals is called on the constant, so a null type falls through to that
      // log.
      if (RCTTIM.MESSAGE_ITEM_TYPE_TEXT.equals(type)){
        TIMTextElem elem = new TIMTextElem();
        elem.setText(item.getString("text"));
        msg.addElement(elem);
        continue;
      }

      if (RCTTIM.MESSAGE_ITEM_TYPE_IMAGE.equals(type)){//指定消息元素类型
        TIMImageElem image_elem = new TIMImageElem();
        image_elem.setPath(item.getString("path"));
        msg.addElement(image_elem);
        continue;
      }

      if (RCTTIM.MESSAGE_ITEM_TYPE_FACE.equals(type)){//指定消息元素类型
        TIMFaceElem face_elem = new TIMFaceElem();
        // The face name is stored as bytes in the platform default charset, and getRctMessage
        // decodes it with new String, so a name survives the round trip only when both sides share
        // that default charset.
        face_elem.setData(item.getString("name").getBytes());
        msg.addElement(face_elem);
        continue;
      }

      if (RCTTIM.MESSAGE_ITEM_TYPE_AUDIO.equals(type)){//指定消息元素类型
        TIMSoundElem sound_elem = new TIMSoundElem();
        sound_elem.setPath(item.getString("path"));
        // "length" is passed straight through as the duration, in whatever unit the caller uses;
        // getRctMessage reports the same value back under the key "second".
        sound_elem.setDuration(item.getInt("length"));
        msg.addElement(sound_elem);
        continue;
      }

      if (RCTTIM.MESSAGE_ITEM_TYPE_VIDEO.equals(type)){//指定消息元素类型
        TIMVideoElem video_elem = new TIMVideoElem();
        video_elem.setVideoPath(item.getString("videoPath"));
        video_elem.setSnapshotPath(item.getString("snapshotPath"));
        msg.addElement(video_elem);
        continue;
      }

      if (RCTTIM.MESSAGE_ITEM_TYPE_FILE.equals(type)){//指定消息元素类型
        TIMFileElem file_elem = new TIMFileElem();
        file_elem.setPath(item.getString("path"));
        file_elem.setFileName(item.getString("filename"));
        msg.addElement(file_elem);
        continue;
      }

      if (RCTTIM.MESSAGE_ITEM_TYPE_LOCATION.equals(type)){//指定消息元素类型
        TIMLocationElem location_elem = new TIMLocationElem();
        location_elem.setDesc(item.getString("desc"));
        location_elem.setLatitude(item.getDouble("latitude"));
        location_elem.setLongitude(item.getDouble("longitude"));
        msg.addElement(location_elem);
        continue;
      }

      if (RCTTIM.MESSAGE_ITEM_TYPE_CUSTOM.equals(type)){//指定消息元素类型
        TIMCustomElem custom_elem = new TIMCustomElem();
        custom_elem.setDesc(item.getString("desc"));
        // The payload goes through the same default-charset encoding as the face name and is
        // decoded the same way in getRctMessage.
        custom_elem.setData(item.getString("data").getBytes());
        msg.addElement(custom_elem);

        // The offline push description copies the custom item's desc, so a push notification has
        // readable text. A new settings object is built for each custom item, so a message with
        // two custom items calls setOfflinePushSettings twice.
        TIMMessageOfflinePushSettings pushInfo = new TIMMessageOfflinePushSettings();
        pushInfo.setDescr(item.getString("desc"));
        msg.setOfflinePushSettings(pushInfo);
        continue;
      }
      // Unknown types are only logged; the loop goes on with the next item.
      Log.e(tag, "TIM getTIMMessage type " + type + " is unknown");
    }

    return msg;
  }


  /**
   * Returns one map per message, with element maps under "msg" in SDK order. Elements of an
   * unhandled type are logged and dropped, so JS indexes can differ from SDK indexes: for elements
   * Text, unknown, Face, the "msg" array has two entries and the Face map sits at index 1.
   */
  public static WritableMap getRctMessage(TIMMessage timMessage) {
    TIMElemType elemType;
    TIMElem elem;
    TIMTextElem textElem;
    WritableArray rctMsgs = new WritableNativeArray();
    for (int i = 0; i < timMessage.getElementCount(); i++) {
      // A fresh map per element. The group system branch replaces it with the map built by
      // parseGroupSystemMessage.
      WritableMap msg = new WritableNativeMap();
      elem = timMessage.getElement(i);
      elemType = elem.getType();
      Log.d(tag, "elem type: " + elemType.name());
      if (elemType == TIMElemType.Text) {
        textElem = (TIMTextElem) elem; /* 文本元素 */
        msg.putString("type", RCTTIM.MESSAGE_ITEM_TYPE_TEXT);
        msg.putString("text", textElem.getText());
        rctMsgs.pushMap(msg);
      } else if (elemType == TIMElemType.Image) {
        TIMImageElem imageElem = (TIMImageElem) elem; /* 图片元素 */
        WritableArray imgs = new WritableNativeArray();
        for (TIMImage image : imageElem.getImageList()) {
          WritableMap img = new WritableNativeMap();
          img.putString("uuid", image.getUuid());
          // The image type is sent as its enum ordinal, so JS code has to use the same ordering as
          // the SDK enum. Size, width and height go out as doubles because bridge numbers are
          // doubles.
          img.putInt("type", image.getType().ordinal());
          img.putDouble("size", image.getSize());
          img.putDouble("width", image.getWidth());
          img.putDouble("height", image.getHeight());
          img.putString("url", image.getUrl());
          imgs.pushMap(img);
        }
        msg.putString("type", RCTTIM.MESSAGE_ITEM_TYPE_IMAGE);
        msg.putArray("imgs", imgs);
        rctMsgs.pushMap(msg);
      } else if (elemType == TIMElemType.Face) { //表情消息
        TIMFaceElem faceElem = (TIMFaceElem) elem; /* 表情元素 */
        msg.putString("type", RCTTIM.MESSAGE_ITEM_TYPE_FACE);
        // Decodes the face bytes with the default charset, the reverse of what getTIMMessage does.
        msg.putString("name", new String(faceElem.getData()));
        rctMsgs.pushMap(msg);
      } else if (elemType == TIMElemType.Sound) {
        TIMSoundElem soundElem = (TIMSoundElem) elem; /* 语音元素 */
        msg.putString("type", RCTTIM.MESSAGE_ITEM_TYPE_AUDIO);
        msg.putString("uuid", soundElem.getUuid());
        msg.putDouble("dataSize", soundElem.getDataSize());
        // The duration is sent under "second", not under the "length" key that getTIMMessage
        // reads.
        msg.putDouble("second", soundElem.getDuration());
        msg.putString("path", soundElem.getPath());
        rctMsgs.pushMap(msg); 
      } else if (elemType == TIMElemType.Video) {
        TIMVideoElem videoElem = (TIMVideoElem) elem; /* 视频元素 */
        msg.putString("type", RCTTIM.MESSAGE_ITEM_TYPE_VIDEO);
        msg.putString("videoPath", videoElem.getVideoPath());
        msg.putString("snapshotPath", videoElem.getSnapshotPath());
        rctMsgs.pushMap(msg); 
      } else if (elemType == TIMElemType.File) {
        TIMFileElem fileElem = (TIMFileElem) elem; /* 文件元素 */
        msg.putString("type", RCTTIM.MESSAGE_ITEM_TYPE_FILE);
        msg.putString("uuid", fileElem.getUuid());
        msg.putDouble("fileSize", fileElem.getFileSize());
        msg.putString("filename", fileElem.getFileName());
        msg.putString("path", fileElem.getPath());
        rctMsgs.pushMap(msg); 
      } else if (elemType == TIMElemType.Location) {
        TIMLocationElem locationElem = (TIMLocationElem) elem; /* 地理位置元素 */
        msg.putString("type", RCTTIM.MESSAGE_ITEM_TYPE_LOCATION);
        msg.putString("desc", locationElem.getDesc());
        msg.putDouble("latitude", locationElem.getLatitude());
        msg.putDouble("longitude", locationElem.getLongitude());
        rctMsgs.pushMap(msg);
      } else if (elemType == TIMElemType.Custom) {
        TIMCustomElem customElem = (TIMCustomElem) elem; /* 自定义元素 */
        msg.putString("type", RCTTIM.MESSAGE_ITEM_TYPE_CUSTOM);
        // Custom data is decoded as text, so a binary payload may not come back byte for byte.
        msg.putString("data", new String(customElem.getData()));
        rctMsgs.pushMap(msg);
      } else if (elemType == TIMElemType.GroupSystem) {  /* 群组系统消息 */ 
        TIMGroupSystemElem groupsystemElem = (TIMGroupSystemElem)elem;
        // The helper builds the whole map, including its own "type" key, so nothing is added to it
        // here.
        msg = parseGroupSystemMessage(groupsystemElem);
        if (msg != null){
          rctMsgs.pushMap(msg);
        }
      } else {
        // Logs the element's class rather than its type name, so the log line shows the concrete
        // SDK class.
        Log.e(tag, "TIM getRctMessage type " + elem.getClass() + " is unknown");
      }
    }

    /* 消息 */
    WritableMap rctMessage = new WritableNativeMap();
    // Booleans are sent as 1 or 0 instead of true or false, and JS reads all three flags that way.
    rctMessage.putInt("isReaded", timMessage.isRead()?1:0);
    rctMessage.putInt("isPeerReaded", timMessage.isPeerReaded()?1:0);
    // Status goes out as the ordinal of TIMMessageStatus, so JS must match the declaration order
    // of that enum. The same status is compared with SendSucc below to decide whether timestamp
    // and uniqueId are added.
    rctMessage.putInt("status", timMessage.status().ordinal());
    rctMessage.putInt("isSelf", timMessage.isSelf()?1:0);
    rctMessage.putString("sender", timMessage.getSender());
    // The receiver comes from the identifier of the message's conversation, not from a recipient
    // field on the message.
    rctMessage.putString("receiver", timMessage.getConversation().getIdentifer());
    rctMessage.putString("msgId", timMessage.getMsgId());
    rctMessage.putArray("msg", rctMsgs);
    // Timestamp and uniqueId are only added once the message has been sent successfully. JS must
    // treat both keys as optional for pending or failed messages. The 64-bit uniqueId goes as a
    // string, since a JS number can't hold it exactly.
    if (timMessage.status() == TIMMessageStatus.SendSucc){
      rctMessage.putDouble("timestamp", timMessage.timestamp());
      rctMessage.putString("uniqueId", String.valueOf(timMessage.getMsgUniqueId()));
    }
    return rctMessage;
  }

  /**
   * Every map holds "type" and the numeric "gtype". Most subtypes also add "user" and "group". The
   * request, accept and refuse subtypes and the invitation accepted and refused subtypes also add
   * the reason under "msg". The default case leaves only type and gtype, and every path returns
   * the map it built.
   */
  private static WritableMap parseGroupSystemMessage(TIMGroupSystemElem groupsystemElem){
    TIMGroupSystemElemType gtype = groupsystemElem.getSubtype();
    WritableMap groupsystem = new WritableNativeMap();
    groupsystem.putString("type", RCTTIM.MESSAGE_ITEM_TYPE_GROUPSYSTEM);
    // gtype is the subtype's enum ordinal, so JS tells subtypes apart by the SDK enum's
    // declaration order.
    groupsystem.putInt("gtype", gtype.ordinal());

    switch(gtype){
    case TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE: //请求加群（对于管理员）
      Log.e(tag, "TIM user " + groupsystemElem.getOpUser() + " request join group  " + groupsystemElem.getGroupId());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        groupsystem.putString("msg", groupsystemElem.getOpReason());
        break;
      case TIM_GROUP_SYSTEM_ADD_GROUP_ACCEPT_TYPE: //申请加群被同意（对于申请者）
        Log.e(tag, "TIM user " + groupsystemElem.getOpUser() + " accept join group  " + groupsystemElem.getGroupId());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        groupsystem.putString("msg", groupsystemElem.getOpReason());
        break;
      case TIM_GROUP_SYSTEM_ADD_GROUP_REFUSE_TYPE: //申请加群被拒绝（对于申请者）
        Log.e(tag, "TIM user " + groupsystemElem.getOpUser() + " refuse join group  " + groupsystemElem.getGroupId());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        groupsystem.putString("msg", groupsystemElem.getOpReason());
        break;
      // Unlike the request, accept and refuse cases, this one sends no "msg", so JS must treat the
      // reason as optional.
      case TIM_GROUP_SYSTEM_INVITE_TO_GROUP_REQUEST_TYPE: //邀请加群（对于被邀请者）
        Log.e(tag, "TIM user " + groupsystemElem.getOpUser() + " invite join group  " + groupsystemElem.getGroupId());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        break;
      case TIM_GROUP_SYSTEM_INVITATION_ACCEPTED_TYPE: //邀请加群被同意（对于群主或管理员）
        Log.e(tag, "TIM user " + groupsystemElem.getOpUser() + " accept invite join group  " + groupsystemElem.getGroupId());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        groupsystem.putString("msg", groupsystemElem.getOpReason());
        break;
      case TIM_GROUP_SYSTEM_INVITATION_REFUSED_TYPE: //邀请加群被拒绝（对于群主或管理员）
        Log.e(tag, "TIM user " + groupsystemElem.getOpUser() + " refuse invite join group  " + groupsystemElem.getGroupId());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        groupsystem.putString("msg", groupsystemElem.getOpReason());
        break;
      // Group dissolution carries no reason, only the operating user and the group id.
      case TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE: //群被解散（对于全员）
        Log.e(tag, "TIM user " + groupsystemElem.getOpUser() + " deleted by " + groupsystemElem.getGroupId());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        break;
      case TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE: //被踢出群组（对于被踢者）
        Log.e(tag, "TIM group " + groupsystemElem.getGroupId() + " kick by " + groupsystemElem.getOpUser());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        break;
      case TIM_GROUP_SYSTEM_CREATE_GROUP_TYPE: //创建群组（对于创建者）
        Log.e(tag, "TIM group " + groupsystemElem.getGroupId() + " create by " + groupsystemElem.getOpUser());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        break;
      case TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE: //邀请加群（对于被邀请者）
        Log.e(tag, "TIM group " + groupsystemElem.getGroupId() + " invite by " + groupsystemElem.getOpUser());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        break;
      case TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE: //主动退群（对于主动退群者）
        Log.e(tag, "TIM group " + groupsystemElem.getGroupId() + " quit by " + groupsystemElem.getOpUser());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        break;
      case TIM_GROUP_SYSTEM_GRANT_ADMIN_TYPE: //设置管理员（对于被设置者）
        Log.e(tag, "TIM group " + groupsystemElem.getGroupId() + " grant admin by " + groupsystemElem.getOpUser());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        break;
      case TIM_GROUP_SYSTEM_CANCEL_ADMIN_TYPE: //取消管理员（对于被取消者）
        Log.e(tag, "TIM group " + groupsystemElem.getGroupId() + " cancel grant admin by " + groupsystemElem.getOpUser());
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        break;
      // The log line names only the group, yet user and group are both still put into the map for
      // JS.
      case TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE: //群已被回收（对于全员）
        Log.e(tag, "TIM group " + groupsystemElem.getGroupId() + " revoke");
        groupsystem.putString("user", groupsystemElem.getOpUser());
        groupsystem.putString("group", groupsystemElem.getGroupId());
        break;
      // Unhandled subtypes are still returned with type and gtype, so JS receives them and can
      // decide to ignore them.
      default:
        Log.e(tag, "TIM ignore type");
        break;
    }
    return groupsystem;
  }
    
}
