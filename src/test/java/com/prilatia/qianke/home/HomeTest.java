package com.prilatia.qianke.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, and what a user does on their lists. */
abstract class HomeTest extends AppTest {

    /** The main screen, as the welcome screen opens it. */
    void openMain() {
        driver.start(new Intent(driver.app, MainActivity.class));
    }

    /** Adds a course to the server's data: ftype 1 video, 2 live. */
    Map<String, Object> addCourse(String name, String ftype, String createtime) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ftype", ftype);
        row.put("fname", name);
        row.put("ftypeid", "21");
        row.put("fparentid", "2");
        row.put("fteacherid", "2");
        row.put("forgid", "1");
        row.put("fmoney", "0");
        row.put("fcharge", "0");
        row.put("fstatus", "0");
        row.put("fcusttotal", "0");
        row.put("flessionnum", "1");
        row.put("fcreatetime", createtime);
        row.put("fstarttime", createtime);
        return driver.server.store.insert("courses", row);
    }

    /** The texts of the views with this id in a list, every row laid out as if on a tall screen. */
    List<String> texts(View list, String idName) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        collect(list, driver.app.getResources().getIdentifier(idName, "id", driver.app.getPackageName()), out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (view.getId() == id && view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** Taps row n of a list (n counts the pull header) and gives the screen it started, not yet opened. */
    Intent tap(String listId, int n) {
        View list = driver.view(listId);
        if (list instanceof AdapterView) {
            ((AdapterView<?>) list).performItemClick(null, n, n);
        } else {
            texts(list, listId);
            ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView.performClick();
        }
        return started();
    }

    /** The screen the app last asked to start, taken so that the driver does not open it. */
    Intent started() {
        shadowOf(driver.app).getNextStartedActivity();
        return shadowOf(driver.app).getNextStartedActivityForResult().intent;
    }

    /** Brings the end of a list into view: tap on an XListView's footer, a scroll to rest on a recycler. */
    void loadMore(String listId) {
        View list = driver.view(listId);
        texts(list, listId);
        if (list instanceof ListView) {
            ListView listView = (ListView) list;
            listView.getAdapter().getView(listView.getAdapter().getCount() - 1, null, listView).performClick();
        } else {
            ((RecyclerView) list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
        driver.idle();
    }
}

