/*
 * Builds, in code, a single-line text field that takes the spare width beside a send button, and
 * gives both fixed ids. Pressing send trims the text. Only when something remains and a listener
 * is set is the text handed to the listener and the field cleared.
 */
package com.prilatia.qianke.rongyunIM;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prilatia.qianke.R;

/** The chat input of the live show's bottom panel: a text box and a send button. */
public class InputPanel extends LinearLayout {

    public interface InputPanelListener {
        void onSendClick(String text);
    }

    private final EditText input;
    private InputPanelListener listener;

    public InputPanel(Context context) {
        this(context, null);
    }

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setId(R.id.chat_input_text);
        input.setHint(R.string.chat_input_hint);
        input.setSingleLine(true);
        // A width of 0 with weight 1 lets the field take whatever space the button leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(R.id.chat_send);
        send.setText(R.string.chat_send);
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Whitespace-only input is ignored. Without a listener the text stays in the
                // field, so nothing typed is lost.
                if (!TextUtils.isEmpty(text) && listener != null) {
                    listener.onSendClick(text);
                    input.setText("");
                }
            }
        });
    }

    public void setPanelListener(InputPanelListener listener) {
        // Replaces any earlier listener; null stops sending.
        this.listener = listener;
    }

    /**
     * Exposed so callers can focus the field and show or hide the keyboard for it.
     */
    public EditText getInput() {
        return input;
    }
}
