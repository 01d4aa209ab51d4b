package com.prilatia.qianke.course;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.baidu.BDCloudVideoView;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The course detail screen as a tapped course starts it, and what its tests read off the screen. */
abstract class CourseScreen extends AppTest {

    /** Logs in as the seed user with this id, the way the login screen leaves it. */
    void logIn(String userId, String nickname) {
        SharedPrefsUtil.saveData(driver.app, "userid", userId);
        SharedPrefsUtil.saveData(driver.app, "nickname", nickname);
    }

    /** Removes this user's rows of a table of the seed (signed-up courses, orders, collections). */
    void clearSeed(String table, String userId) {
        driver.server.store.table(table).removeIf(row -> userId.equals(row.get("fuserid")));
    }

    /** Opens the course (type 1 video, 2 live) and waits for its detail from the server. */
    void openCourse(String id, int type) {
        driver.start(new Intent(driver.app, VideoDetailsActivity1.class).putExtra(JumpUtils.FIRSTTAG, id).putExtra(JumpUtils.TYPE, type));
        driver.until(() -> driver.top() instanceof VideoDetailsActivity1 && texts(driver.view("viewPager")).size() > 3);
    }

    /** The texts shown under a view (rows of a recycler included, once it is laid out). */
    static List<String> texts(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView || view instanceof android.widget.AbsListView) {
            int width = view.getWidth() > 0 ? view.getWidth() : 1080; // the screen's width, once laid out
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + view.getMeasuredHeight());
        }
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The player in the screen's video holder. */
    BDCloudVideoView player() {
        return (BDCloudVideoView) ((ViewGroup) driver.view("view_holder")).getChildAt(0);
    }

    /** The address the player was given. */
    static String path(BDCloudVideoView player) throws ReflectiveOperationException {
        Field path = BDCloudVideoView.class.getDeclaredField("mVideoPath");
        path.setAccessible(true);
        return (String) path.get(player);
    }

    String text(String id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    String string(int id) {
        return driver.app.getString(id);
    }
}
