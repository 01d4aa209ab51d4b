/*
 * Runs registration and password retrieval, starting from the log-in screen, against the test
 * server. fromLogin goes from the mine tab to the log-in screen, follows the register or retrieve
 * link, types a phone number or an e-mail address into InputNumberActivity and sends it. A phone
 * number leads to RegisteredActivity or RetrievePasswordActivity, while an address leads to
 * MailboxExplainActivity. Codes are read back with code() from what the server logged, so no test
 * has to know them in advance. Success means landing on MainActivity with SharedPrefsUtil.isLogin
 * true.
 */
package com.prilatia.qianke.account;

import com.prilatia.qianke.MainActivity;
import com.prilatia.qianke.R;
import com.prilatia.qianke.ui.InputNumberActivity;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.ui.MailboxExplainActivity;
import com.prilatia.qianke.ui.RegisteredActivity;
import com.prilatia.qianke.ui.RegisteredEmailActivity;
import com.prilatia.qianke.ui.RetrievePasswordActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AccountTest {

    /** From the mine tab to the log-in screen and on to its register (or retrieve) link. */
    private void fromLogin(String link, String number) {
        mineTab();
        driver.click("login_text");
        driver.click(link);
        assertTrue(driver.top() instanceof InputNumberActivity);
        driver.type("editTextno", number);
        driver.click("btnsend");
    }

    /**
     * This expects LoginActivity already on top: the e-mail flow stops there without logging in,
     * unlike the phone flows, which log in by themselves.
     */
    private void logInAndSeeMine(String login, String pwd) {
        assertTrue(driver.top() instanceof LoginActivity);
        driver.type("inputphone", login);
        driver.type("inputpwd", pwd);
        driver.click("login");
        driver.until(() -> driver.top() instanceof MainActivity && SharedPrefsUtil.isLogin(driver.app));
    }

    @Test
    public void registerByPhoneWithTheLoggedSmsCodeLandsLoggedInOnTheMineTab() {
        fromLogin("registered", "13900000009");
        assertTrue(driver.top() instanceof RegisteredActivity);
        driver.click("phoepwdbtn");
        // The code is looked up only after the success toast, because the server's codes row for
        // the number should exist only once the send has been handled.
        driver.until(() -> text(R.string.code_success).equals(toast()));
        driver.type("inputpwdphone", code("13900000009"));
        driver.type("inputpwd", "secret9");
        driver.click("registered");
        // The log-in screen gets the new phone and password and logs in with them.
        driver.until(() -> driver.top() instanceof MainActivity && SharedPrefsUtil.isLogin(driver.app));
        assertEquals(user("fmobile", "13900000009").get("fid"), SharedPrefsUtil.getUserId(driver.app));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        start(RegisteredActivity.class, "13900000009");
        driver.click("phoepwdbtn");
        driver.until(() -> text(R.string.code_success).equals(toast()));
        // Whichever of two six-digit strings differs from the logged code is used, so the typed
        // code can never match by chance. For example, a logged 000000 gives 111111.
        String wrong = code("13900000009").equals("000000") ? "111111" : "000000";
        driver.type("inputpwdphone", wrong);
        driver.type("inputpwd", "secret9");
        driver.click("registered");
        driver.until(() -> "验证码错误".equals(toast()));
        // No users row for the number shows that a refused code creates no account.
        assertNull(user("fmobile", "13900000009"));
    }

    @Test
    public void registerByEmailWithTheMailedCodeThenLogIn() {
        fromLogin("registered", "new@example.com");
        driver.until(() -> driver.top() instanceof MailboxExplainActivity);
        driver.click("gotoregistered");
        assertTrue(driver.top() instanceof RegisteredEmailActivity);
        driver.type("inputemailcode", code("new@example.com"));
        driver.type("inputemailpwd", "mailpw1");
        driver.type("inputemailpwdagin", "mailpw1");
        driver.click("emailsub");
        driver.until(() -> driver.top() instanceof LoginActivity);
        logInAndSeeMine("new@example.com", "mailpw1");
    }

    @Test
    public void retrieveAPasswordByPhoneLandsLoggedInWithTheNewOne() {
        // This is seed user 1's number, so retrieval resets an existing account and the session it
        // lands in must belong to user 1.
        fromLogin("retrieve", "13800000001");
        assertTrue(driver.top() instanceof RetrievePasswordActivity);
        driver.click("phoepwdbtn");
        driver.until(() -> text(R.string.code_success).equals(toast()));
        driver.type("inputpwdphone", code("13800000001"));
        driver.type("inputpwd", "newpass1");
        driver.type("sureinputpwd", "newpass1");
        driver.click("subb");
        driver.until(() -> driver.top() instanceof MainActivity && SharedPrefsUtil.isLogin(driver.app));
        assertEquals("1", SharedPrefsUtil.getUserId(driver.app));
    }
}
