/*
 * Runs the account screens as a user would: typing into fields and clicking buttons. It reads the
 * outcome from toasts, started intents, activity results, stored settings and the http log tag.
 * Backend answers arrive on other threads, so checks that need the server go through
 * TestSupport.waitFor, while checks the screen makes itself are asserted right after the click.
 * Register and forgot-password are opened from LoginActivity for a result. Their result is passed
 * back with receiveResult, so the test can see how the login fields are filled in.
 */
package com.ralralor.secondhouse.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import backend.BackendServer;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.ui.ForgetActivity;
import com.ralralor.secondhouse.ui.LoginActivity;
import com.ralralor.secondhouse.ui.Main2Activity;
import com.ralralor.secondhouse.ui.RegisterActivity;
import com.ralralor.secondhouse.ui.bean.LoginBean;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.SPUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register with an SMS code, forgot password (seed users: zhangsan/123456, lisi/abc123). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    /**
     * A good login must open Main2Activity in a cleared task and finish the login screen. It must
     * also store the login flag and the user with id 1 and the seeded mobile number.
     */
    @Test
    public void loginKeepsTheUserAndGoesBackToMain2() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name, "zhangsan", R.id.et_pwd, "123456");
        login.findViewById(R.id.bt_login).performClick();
        // The next screen appears only after the HTTP reply is handled, so the test waits for a
        // started intent.
        TestSupport.waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so Main2Activity starts in a cleared task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(login.isFinishing());
        assertEquals(true, SPUtils.getSp(login, "login", false));
        LoginBean user = CommonUtils.getLoginUserInfo(RuntimeEnvironment.getApplication());
        assertEquals("1", user.getId());
        assertEquals("13800000001", user.getMobile());

        // the next login screen gets the name back but not the password: neither the stored
        // settings nor the logged request address hold it
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("zhangsan", text(again, R.id.et_name));
        assertEquals("", text(again, R.id.et_pwd));
        // No stored setting may have the password as its value.
        assertFalse(login.getSharedPreferences(SPUtils.FILE_NAME, 0).getAll().containsValue("123456"));
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("http")) {
            // No http log line may contain the password, and at least one must be the login POST
            // over https; sent records the second.
            assertFalse(item.msg, item.msg.contains("123456"));
            sent |= item.msg.startsWith("POST https://listings.example/Api/AppData/login ");
        }
        // Fails unless some log line was the https login POST.
        assertTrue("the login went over https", sent);
    }

    /**
     * A missing password is caught on the screen with an immediate toast. A wrong one is refused
     * by the server, so that toast is awaited and the screen must stay open.
     */
    @Test
    public void loginChecksAFieldLeftEmptyAndShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name, "zhangsan");
        login.findViewById(R.id.bt_login).performClick();
        // Asserted straight after the click with no waiting, so this check must not depend on a
        // request.
        assertEquals("请将用户名或密码填写完整", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_pwd, "wrong");
        login.findViewById(R.id.bt_login).performClick();
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
    }

    /**
     * The code button disables itself for a 60-second count-down. The code read from the request
     * log completes the form. The register result then fills the login fields, and logging in with
     * them stores the new user's mobile.
     */
    @Test
    public void registerWithTheSmsCodeThenLogInAsTheNewUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register_now).performClick();
        // The request is kept so the register result can be delivered against it later.
        Intent asked = shadowOf(login).peekNextStartedActivityForResult().intent;
        RegisterActivity reg = TestSupport.nextActivity(login, RegisterActivity.class);
        type(reg, R.id.et_username, "zhaoliu", R.id.et_nickname, "赵六", R.id.et_password, "pw6666",
                R.id.et_password_again, "pw6666", R.id.et_phone, "13800000006");

        Button getCode = reg.findViewById(R.id.btn_get_code);
        getCode.performClick();
        // The code is taken from the app's http log, since no message is actually sent.
        String code = TestSupport.smsCodeSentTo("13800000006");
        assertFalse(getCode.isEnabled());
        // Right after the request the label shows 60 or a value in the fifties, depending on
        // whether a tick has already run.
        assertTrue(getCode.getText().toString().matches("(60|5\\d)秒后重新获取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the 60 s count-down and its last tick
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取", getCode.getText().toString());

        type(reg, R.id.et_v_code, code);
        reg.findViewById(R.id.btn_post).performClick();
        TestSupport.waitFor("register", reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Hands the register screen's result code and data to the login screen, as the system
        // would on return.
        shadowOf(login).receiveResult(asked, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals("zhaoliu", text(login, R.id.et_name));
        assertEquals("pw6666", text(login, R.id.et_pwd));
        login.findViewById(R.id.bt_login).performClick();
        TestSupport.waitFor("login of the new user", login::isFinishing);
        assertEquals("13800000006", CommonUtils.getLoginUserInfo(login).getMobile());
    }

    @Test
    public void registerChecksItsFieldsInOrder() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.findViewById(R.id.btn_get_code).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        post(reg, "用户名不能为空");
        type(reg, R.id.et_username, "zhangsan");
        post(reg, "昵称不能为空");
        type(reg, R.id.et_nickname, "张三");
        post(reg, "密码不能为空");
        type(reg, R.id.et_password, "pw1");
        post(reg, "密码不能为空");
        type(reg, R.id.et_password_again, "pw2");
        post(reg, "验证码不能为空");
        type(reg, R.id.et_v_code, "1234");
        post(reg, "验证码不正确"); // no code was asked for yet

        type(reg, R.id.et_phone, "13800000007");
        reg.findViewById(R.id.btn_get_code).performClick();
        type(reg, R.id.et_v_code, TestSupport.smsCodeSentTo("13800000007"));
        // With a valid code, the mismatch between pw1 and pw2 is the only failing check left.
        post(reg, "两次输入密码不一致");

        type(reg, R.id.et_password_again, "pw1");
        reg.findViewById(R.id.btn_post).performClick();
        // The duplicate name is reported by the server, so the toast is awaited and the form must
        // stay open.
        awaitToast("用户名已存在");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent asked = shadowOf(login).peekNextStartedActivityForResult().intent;
        ForgetActivity forget = TestSupport.nextActivity(login, ForgetActivity.class);

        type(forget, R.id.et_phone, "13800000002");
        forget.findViewById(R.id.btn_get_code).performClick();
        type(forget, R.id.et_v_code, TestSupport.smsCodeSentTo("13800000002"), R.id.et_new_pwd, "new222");
        forget.findViewById(R.id.btn_post).performClick();
        TestSupport.waitFor("new password", forget::isFinishing);

        shadowOf(login).receiveResult(asked, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("new222", text(login, R.id.et_pwd));
        type(login, R.id.et_name, "lisi");
        login.findViewById(R.id.bt_login).performClick();
        TestSupport.waitFor("login with the new password", login::isFinishing);

        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(old, R.id.et_name, "lisi", R.id.et_pwd, "abc123");
        old.findViewById(R.id.bt_login).performClick();
        awaitToast("用户名或密码错误");
    }

    /** Submits the register form and asserts it answered with one new toast. */
    private static void post(RegisterActivity reg, String toast) {
        // Counting toasts shows a new toast even when the text repeats the previous one, as the
        // two password-empty steps do.
        int shown = ShadowToast.shownToastCount();
        reg.findViewById(R.id.btn_post).performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns once the latest toast has this text, and fails when waitFor's deadline passes.
     */
    private static void awaitToast(String toast) {
        TestSupport.waitFor("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types into the fields given as (id, text) pairs. */
    private static void type(Activity a, Object... idsAndTexts) {
        // Arguments alternate id and text, so an odd count fails on the missing text.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /**
     * Casts to EditText, so this works only for text fields.
     */
    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }
}
