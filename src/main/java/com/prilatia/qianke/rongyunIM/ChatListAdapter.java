/*
 * Keeps chat messages in arrival order and renders each one as a single TextView row, dropping the
 * oldest once the list passes MAX. Notification messages show their own text in yellow. Any other
 * content is drawn in white as a sender prefix followed by a body, which is taken from text or
 * gift messages and is empty for other types. Callers add messages through addMessage and must
 * call notifyDataSetChanged themselves, because addMessage does not.
 */
package com.prilatia.qianke.rongyunIM;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/** The live chat's rows: "name: text" for chat and gifts, notices in yellow; the newest MAX kept. */
public class ChatListAdapter extends BaseAdapter {
    /**
     * Cap on kept rows. With 200 rows held, the next message pushes out the first.
     */
    private static final int MAX = 200;
    private final List<MessageContent> messages = new ArrayList<>();

    /**
     * Each add removes at most one item, so adding one at a time keeps the size at MAX or below:
     * at 200 items, the 201st add removes index 0 and leaves 200. No change notification is sent
     * from here.
     */
    public void addMessage(MessageContent message) {
        messages.add(message);
        if (messages.size() > MAX) {
            messages.remove(0);
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions shift whenever the oldest message is dropped, so ids are not stable across
        // trims.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. Padding, size and colour are set
        // again every time, because a reused row may still carry another message's colour.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // 4dp in pixels, for example 8px at density 2.0. The horizontal padding is twice this.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, parent.getResources().getDisplayMetrics());
        text.setPadding(pad * 2, pad, pad * 2, pad);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        MessageContent message = messages.get(position);
        if (message instanceof InformationNotificationMessage) {
            text.setTextColor(Color.YELLOW);
            text.setText(((InformationNotificationMessage) message).getMessage());
        } else {
            text.setTextColor(Color.WHITE);
            text.setText(sender(message) + body(message));
        }
        return text;
    }

    private static String sender(MessageContent message) {
        UserInfo user = message.getUserInfo();
        // A missing, null or blank name gives no prefix, so the row shows only the body.
        return user == null || user.getName() == null || user.getName().isEmpty() ? "" : user.getName() + ": ";
    }

    private static String body(MessageContent message) {
        if (message instanceof TextMessage) {
            return ((TextMessage) message).getContent();
        }
        if (message instanceof GiftMessage) {
            return ((GiftMessage) message).getContent();
        }
        // Other content types show only the sender prefix.
        return "";
    }
}
