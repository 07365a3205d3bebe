/*
 * Fetches by GET the messages waiting for the user and turns each one into a local Message. The
 * query carries only user and session ids, and ResJO.result.msgs holds the raw items.
 * Item.toMessage copies an item's fields across and marks it as incoming, sent successfully and
 * unread. It also adds type-specific state for voice, image and friend-validation messages.
 * Callers convert the items one by one in the callback.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.messages.controller.MessageController;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.data.AddFriendsMsgData;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET to ChatAppServerUrl.MESSAGES_GET: the messages sent to the user (chat and notify messages)
 * that the user has not yet confirmed as received.
 */
public class GetNewMessagesTask extends AppServerRequest<GetNewMessagesTask.QueryParams, Void, GetNewMessagesTask.ResJO> {

    public GetNewMessagesTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, ChatAppServerUrl.MESSAGES_GET, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public ArrayList<Item> msgs;
        }

        public static class Item {
            public String msgid;
            public String gid;
            public String gtype;
            public String msgtype;
            public String msgbody;
            public String sender;
            public String sendertype;
            public String sendername;
            /** Seconds. */
            public long time;

            /** The message as it is stored: received, unread, a voice not yet played, a friend request not handled. */
            public Message toMessage() {
                final Message message = new Message();
                message.msgId = msgid;
                message.groupId = gid;
                message.groupType = gtype;
                message.msgType = msgtype;
                message.msgBody = msgbody;
                message.senderId = sender;
                message.senderType = sendertype;
                message.senderName = sendername;
                // sendername fills both senderName and senderNickname, because the reply has no
                // separate nickname field.
                message.senderNickname = sendername;
                // time is copied unchanged, so msgSendTime also holds seconds: a time of
                // 1500000000 stays 1500000000 and is not scaled to milliseconds.
                message.msgSendTime = time;
                // Source, send status and read status are the same for every item, whatever its
                // type.
                message.msgSource = Message.MSG_SOURCE_INCOMING;
                message.msgSendStatus = OutgoingMessageFactory.SEND_STATUS_SUCCESS;
                message.msgReadStatus = MessageController.READ_STATUS_UNREAD;
                // Each type check calls equals on the constant, so a null msgtype fails every
                // branch and leaves the extra fields unset instead of throwing.
                if (OutgoingMessageFactory.MSG_TYPE_VOICE.equals(msgtype)) {
                    message.msgExtraStatus = MessageController.EXTRA_STATUS_UNPLAYED;
                    // The remote uri comes from parsing msgbody with the parser that matches
                    // msgtype, so a voice body is read only by parseVoiceMsgBody and an image body
                    // only by parseImageMsgBody.
                    message.msgExtraRemoteUri = MessageBody.parseVoiceMsgBody(msgbody).url;
                } else if (OutgoingMessageFactory.MSG_TYPE_IMAGE.equals(msgtype)) {
                    message.msgExtraRemoteUri = MessageBody.parseImageMsgBody(msgbody).url;
                } else if (OutgoingMessageFactory.MSG_TYPE_FRIEND_VALIDATION.equals(msgtype)) {
                    // Only friend-validation messages get a handling status. Other types leave
                    // addFriendsMsgStatus at whatever the Message constructor sets.
                    message.addFriendsMsgStatus = AddFriendsMsgData.STATUS_UNHANDLED;
                }
                return message;
            }
        }
    }
}
