package cn.obnotra.iov.app.messages.factory;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.voice.msc.result.SpeechMsg;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Makes the messages the user sends into one chat (group id and type): text, voice, image and the
 * instructs a user sends to a car. A new message is outgoing, read, and "sending" until the
 * controller hands it on.
 */
public class OutgoingMessageFactory {

    public static final String MSG_TYPE_TEXT = "1";
    public static final String MSG_TYPE_VOICE = "2";
    public static final String MSG_TYPE_IMAGE = "3";
    public static final String MSG_TYPE_INSTRUCT = "4";
    public static final String MSG_TYPE_RECEIVED_INSTRUCT = "7";
    public static final String MSG_TYPE_FRIEND_VALIDATION = "98";
    /** A local line that divides the read messages from the new ones. */
    public static final String MSG_TYPE_DIVIDING = "-10001";

    public static final String SEND_STATUS_SENDING = "0";
    public static final String SEND_STATUS_SUCCESS = "1";
    public static final String SEND_STATUS_FAILURE = "-1";

    /** Messages that stay on this device. */
    public static final String MSG_LOCAL_TYPE_LOCAL = "2";

    public static final String SENDER_TYPE_PERSON = "1";

    // instruct codes a user sends to a car
    public static final String INSTRUCT_CAR_POSITION = "10010001";
    public static final String INSTRUCT_CAR_CONDITION = "10010002";
    public static final String INSTRUCT_TRAFFIC_REPORT = "10010004";
    public static final String INSTRUCT_HISTORY_TRACE = "10010007";
    public static final String INSTRUCT_HISTORY_TRACE_LIST = "10010006";
    public static final String INSTRUCT_FUEL = "10010009";
    public static final String INSTRUCT_MILE = "10010010";
    public static final String INSTRUCT_CHAT_SCENE = "10010020";
    public static final String INSTRUCT_BREAK_RULE = "20010001";
    /** The command codes of the car chat menu (CarChatInputFragment) are the instruct codes. */
    public static final String INSTRUCT_ANNUAL_AUDIT = "50010001";
    public static final String INSTRUCT_MAINTAIN = "50010002";
    public static final String INSTRUCT_INSURANCE = "50010003";
    public static final String INSTRUCT_PERSON_POSITION = "C10030101";
    public static final String INSTRUCT_REALTIME_TRACE_SHARE = "C10030201";
    public static final String INSTRUCT_PUBLIC_REQUEST_SERVICE = "80010100";

    private final String mSenderId;
    private final String mGroupId;
    private final String mGroupType;
    private final String mSenderType;

    public OutgoingMessageFactory(String senderId, String groupId, String groupType) {
        this(senderId, groupId, groupType, SENDER_TYPE_PERSON);
    }

    public OutgoingMessageFactory(String senderId, String groupId, String groupType, String senderType) {
        mSenderId = senderId;
        mGroupId = groupId;
        mGroupType = groupType;
        mSenderType = senderType;
    }

    /** A local id for a new message. */
    public static String newMessageId() {
        return "local_" + UUID.randomUUID().toString().replace("-", "");
    }

    private Message create(String msgType, String body) {
        final Message message = new Message();
        message.msgId = newMessageId();
        message.groupId = mGroupId;
        message.groupType = mGroupType;
        message.senderId = mSenderId;
        message.senderType = mSenderType;
        message.msgType = msgType;
        message.msgBody = body;
        message.msgSource = Message.MSG_SOURCE_OUTGOING;
        message.msgSendTime = System.currentTimeMillis() / 1000;
        message.msgSendStatus = SEND_STATUS_SENDING;
        message.msgReadStatus = "1";
        return message;
    }

    public Message createTextMessage(String text) {
        final JsonObject body = new JsonObject();
        body.addProperty("txt", text);
        return create(MSG_TYPE_TEXT, body.toString());
    }

    /** A voice message of the recorded file; duration in seconds. */
    public Message createVoiceMessage(String path, int duration) {
        final JsonObject body = new JsonObject();
        body.addProperty("duration", duration);
        final Message message = create(MSG_TYPE_VOICE, body.toString());
        message.msgExtraLocalUri = path;
        return message;
    }

    /** A voice message to the team of a circle. */
    public Message createTeamVoiceMessage(String path, int duration) {
        return createVoiceMessage(path, duration);
    }

    public Message createImageMessage(String path) {
        final Message message = create(MSG_TYPE_IMAGE, new JsonObject().toString());
        message.msgExtraLocalUri = path;
        return message;
    }

    /** The local line shown between the read messages and the new ones. */
    public Message createChatDividingMessage() {
        final Message message = create(MSG_TYPE_DIVIDING, new JsonObject().toString());
        message.msgLocalType = MSG_LOCAL_TYPE_LOCAL;
        message.msgSendStatus = SEND_STATUS_SUCCESS;
        return message;
    }

    /** A copy of a message (same type, body and file) to send into this chat. */
    public Message createForwardMessage(Message original) {
        final Message message = create(original.msgType, original.msgBody);
        message.msgExtraLocalUri = original.msgExtraLocalUri;
        message.msgExtraRemoteUri = original.msgExtraRemoteUri;
        return message;
    }

    private Message createInstruct(String code, String text, JsonObject cnt) {
        final JsonObject body = new JsonObject();
        body.addProperty("instruct", code);
        body.addProperty("txt", text);
        body.add("cnt", cnt == null ? new JsonObject() : cnt);
        return create(MSG_TYPE_INSTRUCT, body.toString());
    }

    private static JsonObject carCnt(String carId) {
        final JsonObject cnt = new JsonObject();
        cnt.addProperty("cid", carId);
        return cnt;
    }

    public Message createInstructCarPosition(String text, String carId) {
        return createInstruct(INSTRUCT_CAR_POSITION, text, carCnt(carId));
    }

    public Message createInstructCarCondition(String text, String carId) {
        return createInstruct(INSTRUCT_CAR_CONDITION, text, carCnt(carId));
    }

    public Message createInstructViolationQueries(String text, String carId) {
        return createInstruct(INSTRUCT_BREAK_RULE, text, carCnt(carId));
    }

    public Message createInstructCarBreakRule(String text, String carId) {
        return createInstruct(INSTRUCT_BREAK_RULE, text, carCnt(carId));
    }

    public Message createInstructTrafficReportNew(String text, String carId) {
        return createInstruct(INSTRUCT_TRAFFIC_REPORT, text, carCnt(carId));
    }

    public Message createInstructFuel(String text, String carId) {
        return createInstruct(INSTRUCT_FUEL, text, carCnt(carId));
    }

    public Message createInstructMile(String text, String carId) {
        return createInstruct(INSTRUCT_MILE, text, carCnt(carId));
    }

    public Message createInstructMaintain(String text, String carId) {
        return createInstruct(INSTRUCT_MAINTAIN, text, carCnt(carId));
    }

    public Message createInstructInsurance(String text, String carId) {
        return createInstruct(INSTRUCT_INSURANCE, text, carCnt(carId));
    }

    public Message createInstructAnnualAudit(String text, String carId) {
        return createInstruct(INSTRUCT_ANNUAL_AUDIT, text, carCnt(carId));
    }

    public Message createInstructHistoryTraceList(String text, String carId) {
        return createInstruct(INSTRUCT_HISTORY_TRACE_LIST, text, carCnt(carId));
    }

    /** A track of a car from start to end (seconds), with the instruct code of its kind. */
    public Message createInstructHistoryTrace(String text, String carId, long startTime, long endTime,
            String traceId, String instruct) {
        final JsonObject cnt = carCnt(carId);
        cnt.addProperty("start", startTime);
        cnt.addProperty("end", endTime);
        cnt.addProperty("traceid", traceId);
        return createInstruct(instruct == null ? INSTRUCT_HISTORY_TRACE : instruct, text, cnt);
    }

    /** The real-time track of a car shared for a while (seconds). */
    public Message createInstructRealtimeTraceShare(String text, String carId, String shareId,
            long startTime, long endTime) {
        final JsonObject cnt = carCnt(carId);
        cnt.addProperty("shareid", shareId);
        cnt.addProperty("start", startTime);
        cnt.addProperty("end", endTime);
        return createInstruct(INSTRUCT_REALTIME_TRACE_SHARE, text, cnt);
    }

    /** A PK the user starts with a car; the instruct code names the kind of PK. */
    public Message createInstructCarStartPk(String text, String carId, int instruct) {
        return createInstruct(String.valueOf(instruct), text, carCnt(carId));
    }

    /** Where the user is. */
    public Message createInstructPersonPosition(String text, double lat, double lng, String address) {
        final JsonObject cnt = new JsonObject();
        cnt.addProperty("lat", lat);
        cnt.addProperty("lng", lng);
        cnt.addProperty("address", address);
        return createInstruct(INSTRUCT_PERSON_POSITION, text, cnt);
    }

    /** What the user said to a car, as the speech understander made it out. */
    public Message createInstructCarChatScene(String carId, SpeechMsg speechMsg) {
        final JsonObject cnt = carCnt(carId);
        String text = null;
        if (speechMsg != null) {
            text = speechMsg.sendTxt;
            if (speechMsg.scene != null) {
                cnt.addProperty("scene", String.valueOf(speechMsg.scene.type));
                cnt.addProperty("key", speechMsg.scene.key);
            }
            cnt.addProperty("isplayable", speechMsg.isplayable);
        }
        return createInstruct(INSTRUCT_CHAT_SCENE, text, cnt);
    }

    /** A request for a service of a merchant, with the data of the car it is for. */
    public Message createPublicRequestServiceMessage(String text, String merchantId, String serviceId,
            String imagePath, String jsonAutoData, String jsonCarData) {
        final JsonObject cnt = new JsonObject();
        cnt.addProperty("merchant_id", merchantId);
        cnt.addProperty("service_id", serviceId);
        cnt.addProperty("auto_data", jsonAutoData);
        cnt.addProperty("car_data", jsonCarData);
        final Message message = createInstruct(INSTRUCT_PUBLIC_REQUEST_SERVICE, text, cnt);
        message.msgExtraLocalUri = imagePath;
        return message;
    }
}
