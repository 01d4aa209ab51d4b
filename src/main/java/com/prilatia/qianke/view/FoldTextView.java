package com.prilatia.qianke.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可折叠文本: shows at most FOLD_LINES lines ending in "…"; a tap unfolds or folds it again.
 */
public class FoldTextView extends TextView implements View.OnClickListener {

    private static final int FOLD_LINES = 3;
    private boolean folded = true;

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLD_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        folded = !folded;
        setMaxLines(folded ? FOLD_LINES : Integer.MAX_VALUE);
    }
}
