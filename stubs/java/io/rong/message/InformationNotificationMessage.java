// Stand-in for the RongCloud IM SDK's grey notice message (no registry serves the SDK).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {
    private String message;

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage notice = new InformationNotificationMessage();
        notice.message = message;
        return notice;
    }

    public String getMessage() {
        return message;
    }
}
