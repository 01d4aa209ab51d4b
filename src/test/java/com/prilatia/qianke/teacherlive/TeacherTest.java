package com.prilatia.qianke.teacherlive;

import android.content.Intent;
import android.widget.TextView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Before;

import java.util.Map;

/** Logged in as the seed teacher, as the login screen leaves it. */
public abstract class TeacherTest extends AppTest {

    @Before
    public void logIn() {
        SharedPrefsUtil.saveData(driver.app, "userid", "2");
        SharedPrefsUtil.saveData(driver.app, "nickname", "Wang Fang");
        SharedPrefsUtil.saveData(driver.app, "fstart", "1");
    }

    /** The intent the teacher's "mine" page starts cls with. */
    Intent screen(Class<?> cls, String firsttag, int type) {
        return new Intent(driver.app, cls).putExtra(JumpUtils.FIRSTTAG, firsttag).putExtra(JumpUtils.TYPE, type);
    }

    /** The text of the view, or "" while the screen doesn't show it yet. */
    String text(String id) {
        try {
            return ((TextView) driver.view(id)).getText().toString();
        } catch (AssertionError notShownYet) {
            return "";
        }
    }

    Map<String, Object> course(String fid) {
        return driver.server.store.find("courses", "fid", fid);
    }
}
