package com.prilatia.qianke;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.prilatia.qianke.rongyunIM.GiftMessage;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * The live show's chat over RongIMClient: one chat room at a time. Messages of the room reach the
 * added event handlers as android Messages: what MESSAGE_ARRIVED (or MESSAGE_GIFT for a gift/like)
 * with the content as obj, what MESSAGE_SEND_ERROR with the error code as obj. Sent messages carry
 * the current user's info (the logged-in user, or a tourist).
 */
public class LiveKit {
    public static final int MESSAGE_ARRIVED = 0;
    public static final int MESSAGE_GIFT = 1;
    public static final int MESSAGE_SEND_ERROR = -1;

    private static final List<Handler> eventHandlers = new CopyOnWriteArrayList<>();
    private static String currentRoomId;
    private static boolean listening;

    private static RongIMClient client() {
        if (!listening) {
            listening = true;
            RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                @Override
                public boolean onReceived(Message message, int left) {
                    MessageContent content = message.getContent();
                    if (currentRoomId == null || !currentRoomId.equals(message.getTargetId())) {
                        return false;
                    }
                    dispatch(content instanceof GiftMessage ? MESSAGE_GIFT : MESSAGE_ARRIVED, content);
                    return true;
                }
            });
        }
        return RongIMClient.getInstance();
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        client();
        RongIMClient.connect(token, callback);
    }

    public static void logout() {
        client().logout();
        currentRoomId = null;
    }

    public static void joinChatRoom(final String roomId, int defMessageCount, final RongIMClient.OperationCallback callback) {
        // Set at once so that messages arriving right after the join are kept.
        currentRoomId = roomId;
        client().joinChatRoom(roomId, defMessageCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (TextUtils.equals(roomId, currentRoomId)) {
                    currentRoomId = null;
                }
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public static void quitChatRoom(final RongIMClient.OperationCallback callback) {
        String roomId = currentRoomId;
        currentRoomId = null;
        client().quitChatRoom(roomId, callback);
    }

    /** Sends to the joined room; without one the handlers get MESSAGE_SEND_ERROR. */
    public static void sendMessage(MessageContent content) {
        if (content.getUserInfo() == null) {
            content.setUserInfo(getCurrentUser());
        }
        client().sendMessage(Conversation.ConversationType.CHATROOM, currentRoomId, content, null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        dispatch(MESSAGE_SEND_ERROR, errorCode);
                    }
                }, null);
    }

    /** The logged-in user from the app's settings, or a tourist (under the connected id, if any). */
    public static UserInfo getCurrentUser() {
        Context context = APP.getApplication();
        String connectedId = RongIMClient.getInstance().getCurrentUserId();
        if (context == null) {
            return new UserInfo(connectedId, null, null);
        }
        if (SharedPrefsUtil.isLogin(context)) {
            String photo = SharedPrefsUtil.getData(context, "thirdphoto", "");
            return new UserInfo(SharedPrefsUtil.getUserId(context), SharedPrefsUtil.getData(context, "nickname", ""),
                    TextUtils.isEmpty(photo) ? null : Uri.parse(photo));
        }
        return new UserInfo(connectedId, context.getString(R.string.tourists), null);
    }

    public static void addEventHandler(Handler handler) {
        if (!eventHandlers.contains(handler)) {
            eventHandlers.add(handler);
        }
        client();
    }

    public static void removeEventHandler(Handler handler) {
        eventHandlers.remove(handler);
    }

    private static void dispatch(int what, Object obj) {
        for (Handler handler : eventHandlers) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }
}
