package com.prilatia.qianke.rongyunIM;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

/** The live chat list: transparent, no dividers, and it keeps showing the newest message. */
public class ChatListView extends ListView {

    public ChatListView(Context context) {
        this(context, null);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setCacheColorHint(Color.TRANSPARENT);
        setSelector(android.R.color.transparent);
        setStackFromBottom(true);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }
}
