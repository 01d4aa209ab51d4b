/*
 * Checks that the message screen fills its two pages, the user's own messages and the notices, for
 * user "1". `texts` flattens each row of a page's list into one line of its texts, through the
 * recursive `describe`. The test polls until both pages hold their expected text, then checks that
 * another user's message is not among the user's own.
 */
package com.prilatia.qianke.learn;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.R;
import com.prilatia.qianke.fragment.Message1Fragment;
import com.prilatia.qianke.fragment.Message2Fragment;
import com.prilatia.qianke.ui.MessageActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MessageTest extends AppTest {

    /**
     * Finds the page's fragment among those attached to the top MessageActivity and returns its
     * list. A page with no attached fragment fails the test.
     */
    private ListView list(Class<? extends Fragment> page) {
        for (Fragment f : ((MessageActivity) driver.top()).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /**
     * Gives one line per adapter row, so an absent adapter yields an empty string rather than
     * failing.
     */
    private String texts(ListView list) {
        StringBuilder out = new StringBuilder();
        // The page sets its adapter when the server's answer comes.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row that is not a ViewGroup still adds its newline, keeping one line per row.
            out.append(row instanceof android.view.ViewGroup ? describe(row) : "").append('\n');
        }
        return out.toString();
    }

    /**
     * Walks the tree depth first, in child order. Each TextView, including any subclass, adds its
     * text and a space. Views that are neither a TextView nor a group add nothing.
     */
    private static String describe(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void showsTheUsersMessagesAndTheNotices() {
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        driver.start(new Intent(driver.app, MessageActivity.class));
        // The pages load separately, so both are polled together; `list` finds each fragment again
        // on every poll.
        driver.until(() -> texts(list(Message1Fragment.class)).contains("Sign-up confirmed")
                && texts(list(Message2Fragment.class)).contains("Winter term"));
        // The teacher's message is not the student's.
        assertTrue(!texts(list(Message1Fragment.class)).contains("New student"));
    }
}
