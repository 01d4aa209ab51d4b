package com.prilatia.qianke.rongyunIM;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.prilatia.qianke.R;

/**
 * The live show's bottom bar: the chat button, share (btn_gift) and like (btn_heart), whose clicks
 * the activity handles. The chat button swaps the bar for the input panel; back swaps it back.
 */
public class BottomPanelFragment extends Fragment {
    private View buttons;
    private InputPanel inputPanel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_panel, container, false);
        buttons = view.findViewById(R.id.bottom_buttons);
        inputPanel = (InputPanel) view.findViewById(R.id.input_panel);
        view.findViewById(R.id.btn_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttons.setVisibility(View.GONE);
                inputPanel.setVisibility(View.VISIBLE);
                inputPanel.getInput().requestFocus();
                keyboard(true);
            }
        });
        return view;
    }

    public void setInputPanelListener(InputPanel.InputPanelListener listener) {
        inputPanel.setPanelListener(listener);
    }

    /** Closes the input panel if open; true when it did, so back was used up. */
    public boolean onBackAction() {
        if (inputPanel == null || inputPanel.getVisibility() != View.VISIBLE) {
            return false;
        }
        keyboard(false);
        inputPanel.setVisibility(View.GONE);
        buttons.setVisibility(View.VISIBLE);
        return true;
    }

    private void keyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) inputPanel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            imm.showSoftInput(inputPanel.getInput(), InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(inputPanel.getInput().getWindowToken(), 0);
        }
    }
}
