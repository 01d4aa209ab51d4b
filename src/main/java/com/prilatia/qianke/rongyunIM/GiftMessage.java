package com.prilatia.qianke.rongyunIM;

import io.rong.imlib.model.MessageContent;

/** A gift or like sent in the live chat room: its type ("1" is a like), its text and an extra. */
public class GiftMessage extends MessageContent {
    private final String type;
    private final String content;
    private final String extra;

    public GiftMessage(String type, String content, String extra) {
        this.type = type;
        this.content = content;
        this.extra = extra;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
