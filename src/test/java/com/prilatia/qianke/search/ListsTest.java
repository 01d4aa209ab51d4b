/*
 * Tests the course lists. MoreActivity lists one type's courses and opens one, and rebinding its
 * rows must not leave a stale progress badge. SpecialActivity lists subjects and opens a package
 * in TELFActivity, whose sign button either opens a form or signs up directly, depending on the
 * store's career plans and the price. The TEFL test goes through login, the form and the server
 * sign-up, then checks that my learning and the mine tab count the package's courses. The
 * career-plan test makes the project free and stores a plan first, so one tap signs up and a
 * second tap is refused with a toast.
 */
package com.prilatia.qianke.search;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.ui.MoreActivity;
import com.prilatia.qianke.ui.SingnProfessionalActivity;
import com.prilatia.qianke.ui.SingnTelfActivity;
import com.prilatia.qianke.ui.SpecialActivity;
import com.prilatia.qianke.ui.TELFActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The more (one course type), subject and TEFL (subject detail) lists. */
public class ListsTest extends AppTest {

    @Test
    public void moreListsTheCoursesOfATopTypeAndOpensOne() {
        // FIRSTTAG is the title to show, and TYPE "2", given as a string, selects the programming
        // courses.
        driver.start(new Intent(driver.app, MoreActivity.class).putExtra(JumpUtils.FIRSTTAG, "Programming").putExtra(JumpUtils.TYPE, "2"));
        driver.until(() -> Rows.of(driver, "list_view").toString().contains("Interactive: Code Review"));
        assertEquals("Programming", ((TextView) driver.view("title")).getText().toString());
        String rows = Rows.of(driver, "list_view").toString();
        // The list holds plain, live and interactive programming courses, and none with "English"
        // in it.
        assertTrue(rows.contains("Java in Depth") && rows.contains("Live: Android Q&A"));
        assertFalse(rows.contains("English"));
        // Row 3 is course 102, which opens in video details.
        driver.item("list_view", 3);
        assertTrue(driver.top() instanceof VideoDetailsActivity1);
        assertEquals("102", driver.top().getIntent().getStringExtra(JumpUtils.FIRSTTAG));
    }

    @Test
    public void aRowWithNoProgressIsListedAndAReusedRowShowsOnlyItsOwnBadge() {
        // Blanks the interactive course's progress before the list loads; that row must still be
        // listed.
        driver.server.store.find("courses", "fname", "Interactive: Code Review").put("fliveprogress", "");
        driver.start(new Intent(driver.app, MoreActivity.class).putExtra(JumpUtils.FIRSTTAG, "Programming").putExtra(JumpUtils.TYPE, "2"));
        driver.until(() -> Rows.of(driver, "list_view").toString().contains("Interactive: Code Review"));
        List<String> rows = Rows.of(driver, "list_view");
        ListView list = driver.view("list_view");
        // Builds the interactive row, then rebinds the same view as Java in Depth's row, as a
        // ListView does when it recycles rows. Java in Depth has no progress, so the badge must be
        // hidden after the rebind.
        View row = list.getAdapter().getView(rows.indexOf(rows.stream().filter(r -> r.contains("Interactive:")).findFirst().get()), null, list);
        list.getAdapter().getView(rows.indexOf(rows.stream().filter(r -> r.contains("Java in Depth")).findFirst().get()), row, list);
        assertEquals(View.GONE, row.findViewById(com.prilatia.qianke.R.id.textprogress).getVisibility());
    }

    @Test
    public void subjectsListThenACareerPlanSignUpOpensTheForm() {
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        // With no career plans stored for user 1, the sign button opens the details form instead
        // of signing up.
        driver.server.store.table("careerplans").clear();
        driver.start(new Intent(driver.app, SpecialActivity.class));
        driver.until(() -> Rows.of(driver, "xlistview").toString().contains("Career Plan: Java Developer"));
        // Row 0 is the header, so the first subject comes next.
        assertTrue(Rows.of(driver, "xlistview").get(1).startsWith("Languages Weekend"));
        // Row 2 is the career plan, which opens in TELFActivity.
        driver.item("xlistview", 2);
        assertTrue(driver.top() instanceof TELFActivity);
        driver.until(() -> driver.screen().contains("\"Stage 1: Java\""));
        assertTrue(Rows.of(driver, "expandlist").toString().contains("Interactive: Code Review"));
        driver.click("sure");
        // The form gets project id "2".
        assertTrue(driver.top() instanceof SingnProfessionalActivity);
        assertEquals("2", driver.top().getIntent().getStringExtra(JumpUtils.FIRSTTAG));
    }

    @Test
    public void aFreeTeflPackageIsSignedUpForThroughItsForm() {
        // No user id is saved, so the sign button first asks for a login.
        driver.start(new Intent(driver.app, TELFActivity.class).putExtra(JumpUtils.FIRSTTAG, "1").putExtra(JumpUtils.TYPE, 1));
        driver.until(() -> driver.screen().contains("\"Stage 1: English\""));
        assertTrue(driver.screen().contains("title AppCompatTextView \"Languages Weekend\"")); // opens at its top
        assertFalse(driver.screen().matches("(?s).* (\\w+) \\w+ \\[\\1\\]\n.*")); // no row shows its view's id
        driver.scroll("expandlist");
        assertFalse(driver.screen().matches("(?s).* phase \\w+\n.*")); // a course row starts with no empty line
        driver.click("sure"); // logged out: the login screen, then back here as the teacher, who gave no details
        driver.type("inputphone", "13800000002");
        driver.type("inputpwd", "123456");
        driver.click("login");
        // After the login the app returns to the package.
        driver.until(() -> driver.top() instanceof TELFActivity);
        driver.click("sure");
        assertTrue(driver.top() instanceof SingnTelfActivity);
        // Fills every field of the form. The sex and nationality pickers take the women option and
        // the first country, and the birthday picker takes OK.
        driver.type("name", "Wang");
        driver.type("namefirst", "Fang");
        driver.click("sex");
        driver.click("women");
        driver.click("nationality");
        driver.item("countrylistview", 0);
        driver.click("birthday");
        driver.clickText("OK");
        driver.type("passport", "E12345678");
        driver.type("mobile", "13800000002");
        driver.type("email", "teacher@example.com");
        driver.click("radio");
        driver.click("submit");
        // Back on the package, signed up on the server, and so it reloads.
        driver.until(() -> driver.top() instanceof TELFActivity && driver.app.getString(com.prilatia.qianke.R.string.learn_progress)
                .equals(((TextView) driver.view("sure")).getText().toString()));
        // The store has a sign-up for package 1 by user "2", the teacher who logged in.
        assertFalse(driver.server.store.where("signups", s -> "1".equals(s.get("fcourseid")) && "2".equals(s.get("fuserid"))).isEmpty());
        driver.click("sure"); // my learning lists the package's courses
        // My learning lists the package's live and interactive courses.
        driver.until(() -> Rows.of(driver, "list_view").toString().contains("Live: Japanese Conversation"));
        assertTrue(Rows.of(driver, "list_view").toString().contains("Interactive: English Debate"));
        driver.back(); // the mine tab's 学习 counts the courses my learning lists
        driver.start(new Intent(driver.app, com.prilatia.qianke.MainActivity.class));
        driver.click("tab_mine");
        // The mine tab's count shows 3.
        driver.until(() -> "3".equals(((TextView) driver.view("mylearn")).getText().toString()));
    }

    @Test
    public void withTheDetailsGivenAFreeCareerPlanSignsUpOnTheServer() {
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        // Stores a career plan for user 1 and makes project 2 free, so the sign button signs up
        // directly without the form.
        java.util.Map<String, Object> plan = new java.util.HashMap<>();
        plan.put("userid", "1");
        driver.server.store.insert("careerplans", plan);
        driver.server.store.find("projects", "fid", "2").put("fcurprice", "0");
        driver.start(new Intent(driver.app, TELFActivity.class).putExtra(JumpUtils.FIRSTTAG, "2").putExtra(JumpUtils.TYPE, 3));
        driver.until(() -> driver.screen().contains("\"Stage 1: Java\""));
        driver.click("sure");
        // Waits for the server to store the sign-up for project 2.
        driver.until(() -> !driver.server.store.where("signups", s -> "2".equals(s.get("fcourseid"))).isEmpty());
        // A short wait lets the reply reach the screen before leaving it.
        driver.waitFor(0.3);
        driver.back();
        // Reopened, the package loads with the stored sign-up.
        driver.start(new Intent(driver.app, TELFActivity.class).putExtra(JumpUtils.FIRSTTAG, "2").putExtra(JumpUtils.TYPE, 3));
        driver.until(() -> driver.screen().contains("\"Stage 1: Java\""));
        driver.click("sure");
        // A second sign-up is refused: the screen stays and shows the registration-allowed toast.
        assertTrue(driver.top() instanceof TELFActivity);
        assertEquals(driver.app.getString(com.prilatia.qianke.R.string.registration_allowed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        driver.item("expandlist", 1); // a paid course of the package opens as joined
        // The course's sign button shows the learning-progress text.
        driver.until(() -> driver.app.getString(com.prilatia.qianke.R.string.learn_progress).equals(((TextView) driver.view("sign")).getText().toString()));
    }
}
