// Stand-in for the RongCloud IM client (no registry serves the SDK). The RongCloud server is
// replaced by a small in-process one (InProcessServer): connect(token) succeeds for any non-empty
// token (the token stands for the user id), joinChatRoom/quitChatRoom really join and leave a room
// (one room at a time), and sendMessage to a chat room delivers the message, stamped with the
// sender's id, to the receive listener of every client in that room, the sender's included.
// As with the SDK, only a connected client joins a chat room. Callbacks and deliveries come on the main looper.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnReceiveMessageListener receiveListener;
    private String currentUserId;
    private String chatRoomId;

    public static void init(Context context) {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        INSTANCE.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                INSTANCE.currentUserId = token;
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    /** The connected user's id, or null before connect and after logout. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Joins the room (leaving any other room first); defMessageCount older messages are not kept here. */
    public void joinChatRoom(final String chatRoomId, int defMessageCount, final OperationCallback callback) {
        if (TextUtils.isEmpty(chatRoomId)) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        if (currentUserId == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        if (this.chatRoomId != null && !this.chatRoomId.equals(chatRoomId)) {
            InProcessServer.leave(this.chatRoomId, this);
        }
        InProcessServer.join(chatRoomId, this);
        this.chatRoomId = chatRoomId;
        succeed(callback);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        if (chatRoomId == null || !chatRoomId.equals(this.chatRoomId) || !InProcessServer.leave(chatRoomId, this)) {
            fail(callback, ErrorCode.NOT_IN_CHATROOM);
            return;
        }
        this.chatRoomId = null;
        succeed(callback);
    }

    /** Only chat rooms are served here: the sender must be in the room. */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback,
                            final ResultCallback<Message> resultCallback) {
        final Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setMessageId(InProcessServer.nextMessageId());
        final ErrorCode error;
        if (content == null || TextUtils.isEmpty(targetId)) {
            error = ErrorCode.PARAMETER_ERROR;
        } else if (type != Conversation.ConversationType.CHATROOM) {
            error = ErrorCode.NOT_SUPPORTED;
        } else if (!targetId.equals(chatRoomId)) {
            error = ErrorCode.NOT_IN_CHATROOM;
        } else {
            error = null;
        }
        if (resultCallback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    resultCallback.onSuccess(message);
                }
            });
        }
        if (error == null) {
            InProcessServer.deliver(targetId, message);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(message.getMessageId());
                } else {
                    callback.onError(message.getMessageId(), error);
                }
            }
        });
    }

    /** Hands a message the server delivers to this client's receive listener. */
    void receive(final Message message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (receiveListener != null) {
                    receiveListener.onReceived(message, 0);
                }
            }
        });
    }

    /** Disconnects and leaves the chat room; no more messages arrive. */
    public void logout() {
        if (chatRoomId != null) {
            InProcessServer.leave(chatRoomId, this);
            chatRoomId = null;
        }
        currentUserId = null;
    }

    public void disconnect() {
        logout();
    }

    private void succeed(final OperationCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    private void fail(final OperationCallback callback, final ErrorCode code) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code);
                }
            });
        }
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        PARAMETER_ERROR(33003, "parameter error"),
        NOT_SUPPORTED(33007, "not supported by the in-process server"),
        NOT_CONNECTED(30001, "not connected"),
        NOT_IN_CHATROOM(23406, "not in the chat room");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
