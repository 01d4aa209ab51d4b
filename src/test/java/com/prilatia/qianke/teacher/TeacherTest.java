package com.prilatia.qianke.teacher;

import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Before;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Logged in as the seed teacher (fid 2, Wang Fang); helpers for its popups, pages and rows. */
abstract class TeacherTest extends AppTest {

    @Before
    public void logInAsTeacher() {
        SharedPrefsUtil.saveData(driver.app, "userid", "2");
    }

    int id(String name) {
        return driver.app.getResources().getIdentifier(name, "id", driver.app.getPackageName());
    }

    /** Taps row n of a list in the open popup window. */
    void popupItem(String list, int n) {
        PopupWindow window = shadowOf(driver.app).getLatestPopupWindow();
        AdapterView<?> view = window.getContentView().findViewById(id(list));
        view.performItemClick(view.getAdapter().getView(n, null, view), n, n);
        driver.idle();
    }

    /** The page of the top screen's pager that shows this fragment class. */
    android.view.View page(Class<?> fragment) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) driver.top()).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + fragment);
    }

    /** The rows of an adapter, without the list's header and footer. */
    static int count(ListAdapter adapter) {
        int rows = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) {
                rows++;
            }
        }
        return rows;
    }

    /** A field of a screen that no view shows (like a client built from a server reply). */
    static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    List<Map<String, Object>> rows(String table, String field, String value) {
        return driver.server.store.where(table, row -> value.equals(row.get(field)));
    }
}
