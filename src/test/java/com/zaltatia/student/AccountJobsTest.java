/*
 * Robolectric tests that drive the account screens as a user would, starting from MainActivity's
 * Personal tab and checking toasts, fields and MyApp state against BackendServer's answers. The
 * helpers at the bottom act out the activity stack by hand. click and confirm run the main looper
 * after each tap. open takes the Intent an activity just started and launches it with the caller
 * paused, then stopped. back hands a finished screen's result to the one below it and resumes that
 * one. Verification codes are read from BackendServer.lastCode, keyed by phone and purpose.
 */
package com.zaltatia.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.ui.ForgetPwdActivity;
import com.zaltatia.student.ui.LoginActivity;
import com.zaltatia.student.ui.MainActivity;
import com.zaltatia.student.ui.MyApp;
import com.zaltatia.student.ui.RegisterActivity;
import com.zaltatia.student.ui.personal.ModifyCardActivity;
import com.zaltatia.student.ui.personal.ModifyNameActivity;
import com.zaltatia.student.ui.personal.ModifyPhoneActivity;
import com.zaltatia.student.ui.personal.ModifyPwdActivity;
import com.zaltatia.student.ui.personal.UserInfoActivity;

import jiaxiao.server.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** The account jobs, each from the Personal tab of MainActivity, against the backend stand-in. */
public class AccountJobsTest extends AppTestBase {

    /**
     * A valid 18-character id card, entered on the forgotten-password screen together with
     * DEMO_PHONE.
     */
    private static final String DEMO_ID_CARD = "110101199001011234";
    /**
     * The only sender whose texts fill a code field; the SMS test shows that another sender is
     * ignored.
     */
    private static final String SMS_SENDER = "1069840904";
    /**
     * Matched exactly against the toast, trailing full stop included.
     */
    private static final String NO_NETWORK = "没有可用的网络连接，请检查网络.";

    @Test
    public void logIn_wrongPasswordRefused_rightOneShowsNameAndIsRemembered() {
        ActivityController<MainActivity> main = mainOnPersonalTab();
        // While logged out, the Personal tab shows the login prompt.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.login_text).getVisibility());
        click(main, R.id.profile_layout);
        ActivityController<LoginActivity> login = open(main, LoginActivity.class);
        // The phone field starts empty, so this test relies on no login having been saved earlier.
        assertEquals("", text(login, R.id.etPhone));

        type(login, R.id.etPhone, DEMO_PHONE);
        type(login, R.id.etPassword, "654321");
        click(login, R.id.btnLogin);
        // A refused login shows a toast and keeps the screen open with nobody logged in.
        waitForToast("密码错误");
        assertFalse(MyApp.loggedIn);
        assertFalse(login.get().isFinishing());

        type(login, R.id.etPassword, DEMO_PASSWORD);
        click(login, R.id.btnLogin);
        waitFor(() -> login.get().isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApp.loggedIn);
        // A good login also stores the user's id in the app preferences.
        assertEquals("1001", DeviceUtil.getPreferences(login.get()).getString("userId", ""));
        back(login, main);
        assertEquals("张三", text(main, R.id.name_text));
        assertEquals(View.GONE, main.get().findViewById(R.id.login_text).getVisibility());

        // A fresh login screen comes up with the last phone and password already filled in.
        LoginActivity again = start(LoginActivity.class);
        assertEquals(DEMO_PHONE, ((TextView) again.findViewById(R.id.etPhone)).getText().toString());
        assertEquals(DEMO_PASSWORD, ((TextView) again.findViewById(R.id.etPassword)).getText().toString());
    }

    @Test
    public void register_codeCountsDownThenNewUserIsLoggedInAndLoginCloses() {
        ActivityController<MainActivity> main = mainOnPersonalTab();
        click(main, R.id.profile_layout);
        ActivityController<LoginActivity> login = open(main, LoginActivity.class);
        click(login, R.id.btnRegister);
        ActivityController<RegisterActivity> register = open(login, RegisterActivity.class);

        String phone = "13912345678";
        type(register, R.id.name_input, "李四");
        type(register, R.id.idcard_input, "11010119950505123X");
        type(register, R.id.phone_input, phone);
        type(register, R.id.password_input, "abc123");
        type(register, R.id.confirm_password_input, "abc123");
        click(register, R.id.get_code_button);
        waitForToast("验证码已发送");
        // The code is read from the server side, keyed by phone and the "register" purpose.
        String code = BackendServer.lastCode(phone, "register");
        assertNotNull(code);
        // The button text turning to "59" shows the countdown started after the code went out.
        waitFor(() -> "59".equals(text(register, R.id.get_code_button)));
        click(register, R.id.get_code_button);     // no second code while it counts down
        assertEquals("验证码正在发送，请稍后···", ShadowToast.getTextOfLatestToast());
        // The second tap issued no new code: the server still holds the first one.
        assertEquals(code, BackendServer.lastCode(phone, "register"));

        type(register, R.id.code_input, code);
        click(register, R.id.register_button);
        waitFor(() -> register.get().isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApp.loggedIn);
        assertEquals(phone, MyApp.userInfo.phone);
        // Finishing registration also finishes the login screen under it, so the user lands
        // straight back on the Personal tab.
        back(register, login);
        assertTrue(login.get().isFinishing());
        back(login, main);
        assertEquals("李四", text(main, R.id.name_text));
    }

    @Test
    public void forgottenPassword_isResetWithCode_oldFailsNewLogsIn() {
        ActivityController<MainActivity> main = mainOnPersonalTab();
        click(main, R.id.profile_layout);
        ActivityController<LoginActivity> login = open(main, LoginActivity.class);
        click(login, R.id.btnForgetPwd);
        ActivityController<ForgetPwdActivity> forget = open(login, ForgetPwdActivity.class);

        type(forget, R.id.etIdCard, DEMO_ID_CARD);
        type(forget, R.id.etPhone, DEMO_PHONE);
        click(forget, R.id.btnGetCode);
        waitForToast("验证码已发送");
        // Waits for the countdown, as in registration, before using the code stored under the
        // "password" purpose.
        waitFor(() -> "59".equals(text(forget, R.id.btnGetCode)));
        type(forget, R.id.etCode, BackendServer.lastCode(DEMO_PHONE, "password"));
        type(forget, R.id.etPassword, "newpass1");
        type(forget, R.id.etConfirmPassword, "newpass1");
        click(forget, R.id.btnSubmit);
        waitFor(() -> forget.get().isFinishing());
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        back(forget, login);

        type(login, R.id.etPhone, DEMO_PHONE);
        type(login, R.id.etPassword, DEMO_PASSWORD);
        click(login, R.id.btnLogin);
        // The old password no longer works once it has been reset.
        waitForToast("密码错误");
        type(login, R.id.etPassword, "newpass1");
        click(login, R.id.btnLogin);
        waitFor(() -> MyApp.loggedIn && login.get().isFinishing());
    }

    @Test
    public void smsFromServiceNumberFillsCodeOnAllFourScreens() {
        ActivityController<MainActivity> main = mainOnPersonalTab();
        click(main, R.id.profile_layout);
        ActivityController<LoginActivity> login = open(main, LoginActivity.class);

        click(login, R.id.btnRegister);
        ActivityController<RegisterActivity> register = open(login, RegisterActivity.class);
        receiveSms("10086", "Your code is 111111");         // another sender
        receiveSms(SMS_SENDER, "Welcome, no code here");     // no six digits
        // Neither message touched the code field.
        assertEquals("", text(register, R.id.code_input));
        receiveSms(SMS_SENDER, "Your code is 204816, valid 5 min");
        assertEquals("204816", text(register, R.id.code_input));
        click(register, R.id.back_button);
        // The back arrow finishes the screen, which back then asserts.
        back(register, login);

        click(login, R.id.btnForgetPwd);
        ActivityController<ForgetPwdActivity> forget = open(login, ForgetPwdActivity.class);
        receiveSms(SMS_SENDER, "Code 375190");
        assertEquals("375190", text(forget, R.id.etCode));
        click(forget, R.id.ivBack);
        back(forget, login);

        type(login, R.id.etPhone, DEMO_PHONE);
        type(login, R.id.etPassword, DEMO_PASSWORD);
        click(login, R.id.btnLogin);
        waitFor(() -> login.get().isFinishing());
        back(login, main);
        // The profile screen is reached only after logging in, hence the login just above.
        ActivityController<UserInfoActivity> info = openUserInfo(main);

        click(info, R.id.phone_text);
        ActivityController<ModifyPhoneActivity> phone = open(info, ModifyPhoneActivity.class);
        receiveSms(SMS_SENDER, "Code 918273");
        // Each of the four screens fills its own code field from the same kind of message.
        assertEquals("918273", text(phone, R.id.sms_code));
        click(phone, R.id.back);
        back(phone, info);

        click(info, R.id.password_text);
        ActivityController<ModifyPwdActivity> pwd = open(info, ModifyPwdActivity.class);
        receiveSms(SMS_SENDER, "Code 640528");
        assertEquals("640528", text(pwd, R.id.sms_code));
        assertEquals("918273", text(phone, R.id.sms_code));  // the closed screen no longer listens
    }

    @Test
    public void profile_showsUser_storesExamDate_uploadsAvatar_logsOut() throws Exception {
        logInDemo();
        ActivityController<MainActivity> main = mainOnPersonalTab();
        ActivityController<UserInfoActivity> info = openUserInfo(main);
        assertEquals("张三", text(info, R.id.name_text));
        assertEquals(DEMO_PHONE, text(info, R.id.phone_text));
        // The id card shows only its first and last characters, with eight stars between them
        // whatever its length.
        assertEquals("1********4", text(info, R.id.idcard_text));
        // No exam date is stored yet.
        assertEquals("暂未绑定", text(info, R.id.date_text));

        // the exam date: three years from it the licence test expires
        LocalDate today = LocalDate.now();
        // Ten days ahead of today and three years back, so the three-year expiry lands ten days
        // from now.
        LocalDate picked = today.plusDays(10).minusYears(3);
        click(info, R.id.date_text);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, hence the minus one.
        picker.updateDate(picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
        confirm(picker);
        // The stored date reads back in LocalDate's yyyy-MM-dd form.
        assertEquals(picked.toString(), text(info, R.id.date_text));
        click(info, R.id.back_btn);
        back(info, main);
        long daysLeft = ChronoUnit.DAYS.between(today, picked.plusYears(3)) - 1;     // 9, and part of today
        // Back on the Personal tab, the number of days left before expiry is shown.
        assertEquals("您距离驾考过期还剩" + daysLeft + "天", text(main, R.id.date_text));

        // the avatar: pick a picture, crop it, upload it
        info = openUserInfo(main);
        final ImageView avatar = (ImageView) info.get().findViewById(R.id.avatar_img);
        waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(avatar) == null);  // the old one is shown
        click(info, R.id.avatar_img);
        // Tapping the avatar starts a picture picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(info.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Acting as the picker: hand back a content URI for an image.
        shadowOf(info.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The app answers the picked picture by starting a crop on that same URI.
        ShadowActivity.IntentForResult crop = shadowOf(info.get()).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picture, crop.intent.getData());
        // a crop that comes back without its picture uploads nothing and says so
        shadowOf(info.get()).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals("上传头像失败", ShadowToast.getTextOfLatestToast());
        // The failure leaves no progress dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // A second crop result, this time with the bitmap in the "data" extra, goes through.
        shadowOf(info.get()).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitForToast("头像已更新");
        // The screen shows the very Bitmap the crop returned.
        assertSame(cropped, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
        String path = MyApp.userInfo.avatar;
        // After the upload, the user's avatar field holds the path the server assigned.
        assertTrue(path, path.startsWith("/upload/"));
        click(info, R.id.back_btn);
        back(info, main);
        final ImageView tabAvatar = (ImageView) main.get().findViewById(R.id.personal_avatar_img);
        waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(tabAvatar) == null);
        Bitmap shown = ((BitmapDrawable) tabAvatar.getDrawable()).getBitmap();   // the server's copy, red
        // The centre pixel is checked with margins instead of an exact colour, so small changes in
        // the copy the server returns don't fail the test.
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60);
        info = openUserInfo(main);

        // log out: the user goes, phone and password stay for the login screen
        click(info, R.id.logout_btn);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("已退出登陆", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApp.loggedIn);
        // Logout empties the user id but, as checked below, not the saved phone and password.
        assertEquals("", MyApp.userInfo.userId);
        back(info, main);
        // The Personal tab is back to the login prompt with no name shown.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.login_text).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.name_text).getVisibility());
        click(main, R.id.profile_layout);
        ActivityController<LoginActivity> login = open(main, LoginActivity.class);
        assertEquals(DEMO_PHONE, text(login, R.id.etPhone));
        assertEquals(DEMO_PASSWORD, text(login, R.id.etPassword));
    }

    @Test
    public void nameIdCardPhoneAndPassword_areChangedOnServerAndInApp() {
        logInDemo();
        ActivityController<MainActivity> main = mainOnPersonalTab();
        ActivityController<UserInfoActivity> info = openUserInfo(main);

        click(info, R.id.name_text);
        ActivityController<ModifyNameActivity> name = open(info, ModifyNameActivity.class);
        // The name screen opens filled with the current name.
        assertEquals("张三", text(name, R.id.input));
        type(name, R.id.input, "王五");
        click(name, R.id.submit);
        waitFor(() -> name.get().isFinishing());
        back(name, info);
        assertEquals("王五", text(info, R.id.name_text));

        click(info, R.id.idcard_text);
        ActivityController<ModifyCardActivity> card = open(info, ModifyCardActivity.class);
        String newCard = "11010119880808567X";
        type(card, R.id.input, newCard);
        click(card, R.id.submit);
        waitFor(() -> card.get().isFinishing());
        back(card, info);
        // The new card is masked the same way: first digit, eight stars, then the final X.
        assertEquals("1********X", text(info, R.id.idcard_text));

        click(info, R.id.phone_text);
        ActivityController<ModifyPhoneActivity> phone = open(info, ModifyPhoneActivity.class);
        String newPhone = "15911112222";
        // The phone change is authorised with the id card just changed, so the server already
        // holds the new one.
        type(phone, R.id.id_card, newCard);
        type(phone, R.id.phone, newPhone);
        click(phone, R.id.get_code);
        waitForToast("验证码已发送");
        // This code is stored under the new number and the "phone" purpose.
        type(phone, R.id.sms_code, BackendServer.lastCode(newPhone, "phone"));
        click(phone, R.id.next);
        waitFor(() -> phone.get().isFinishing());
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        back(phone, info);
        assertEquals(newPhone, text(info, R.id.phone_text));

        click(info, R.id.password_text);
        ActivityController<ModifyPwdActivity> pwd = open(info, ModifyPwdActivity.class);
        // The password screen takes the phone from the changed user data.
        assertEquals(newPhone, text(pwd, R.id.phone));
        click(pwd, R.id.get_code);
        waitForToast("验证码已发送");
        type(pwd, R.id.sms_code, BackendServer.lastCode(newPhone, "password"));
        type(pwd, R.id.old_password, DEMO_PASSWORD);
        type(pwd, R.id.input_password, "secret9");
        type(pwd, R.id.confirm_password, "secret9");
        click(pwd, R.id.commit);
        waitFor(() -> pwd.get().isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        back(pwd, info);

        // the server keeps them: log out and back in with what the login screen remembers
        click(info, R.id.logout_btn);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        back(info, main);
        click(main, R.id.profile_layout);
        ActivityController<LoginActivity> login = open(main, LoginActivity.class);
        assertEquals(newPhone, text(login, R.id.etPhone));
        // The login screen remembers the changed phone and password, so the tap below uses them
        // unaltered.
        assertEquals("secret9", text(login, R.id.etPassword));
        click(login, R.id.btnLogin);
        waitFor(() -> login.get().isFinishing());
        // Same account as before, now carrying all three changes.
        assertEquals("1001", MyApp.userInfo.userId);
        assertEquals("王五", MyApp.userInfo.name);
        assertEquals(newCard, MyApp.userInfo.idCard);
    }

    @Test
    public void withoutNetwork_aRequestShowsTheNoNetworkToastOncePerThreeSecondsAndClosesItsDialog() {
        ActivityController<MainActivity> main = mainOnPersonalTab();
        click(main, R.id.profile_layout);
        ActivityController<LoginActivity> login = open(main, LoginActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be brought back later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(login, R.id.etPhone, DEMO_PHONE);
        type(login, R.id.etPassword, DEMO_PASSWORD);
        try {
            click(login, R.id.btnLogin);
            // The tap shows the toast at once instead of sending the request.
            assertTrue(ShadowToast.showedToast(NO_NETWORK));
            assertFalse("the 登录中 dialog is closed", ShadowDialog.getLatestDialog().isShowing());
            ShadowToast.reset();
            click(login, R.id.btnLogin);               // within three seconds: no second toast
            assertFalse(ShadowToast.showedToast(NO_NETWORK));
            // Moves the main looper's clock on by three seconds, so the toast may show again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            click(login, R.id.btnLogin);
            assertTrue(ShadowToast.showedToast(NO_NETWORK));
            // None of the offline attempts logged anyone in.
            assertFalse(MyApp.loggedIn);

            shadowOf(connectivity).setActiveNetworkInfo(network);   // online again: the same tap logs in
            click(login, R.id.btnLogin);
            waitFor(() -> MyApp.loggedIn && login.get().isFinishing());
        } finally {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the handler is static: let it re-arm
        }
    }

    @Test
    public void registerScreenRefusesBadInputBeforeAnyRequest() {
        ActivityController<MainActivity> main = mainOnPersonalTab();
        click(main, R.id.profile_layout);
        ActivityController<LoginActivity> login = open(main, LoginActivity.class);
        click(login, R.id.btnRegister);
        ActivityController<RegisterActivity> register = open(login, RegisterActivity.class);
        // Each row holds one bad field with otherwise accepted values and ends with the toast that
        // must name it. From the fourth row on, a 15-digit id card is used and accepted. The code
        // must have exactly six digits, and an empty introducer passes while "2345" does not.
        String[][] cases = {
                // name, id card, phone, code, password, confirmation, introducer, toast
                {"李", "110101199505051234", "13912345678", "123456", "abc", "abc", "", "请输入正确的姓名"},
                {"李四", "1101011995050512", "13912345678", "123456", "abc", "abc", "", "请输入正确的身份证号码"},
                {"李四", "11010119950505123X", "12912345678", "123456", "abc", "abc", "", "请输入正确的手机号码"},
                {"李四", "110101950505123", "13912345678", "12345", "abc", "abc", "", "请输入正确的短信验证码"},
                {"李四", "110101950505123", "13912345678", "1234567", "abc", "abc", "", "请输入正确的短信验证码"},
                {"李四", "110101950505123", "13912345678", "123456", "abc", "abd", "", "请输入正确的密码"},
                {"李四", "110101950505123", "13912345678", "123456", "", "", "", "请输入正确的密码"},
                {"李四", "110101950505123", "13912345678", "123456", "abc", "abc", "2345", "请输入正确的推荐人电话号码"},
        };
        // The fields in the same order as the first seven columns of each row.
        int[] fields = {R.id.name_input, R.id.idcard_input, R.id.phone_input, R.id.code_input, R.id.password_input,
                R.id.confirm_password_input, R.id.introducer_phone_input};
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) type(register, fields[i], c[i]);
            // Cleared so that each row's toast is read on its own.
            ShadowToast.reset();
            click(register, R.id.register_button);
            // The failure message names the row by its first four values.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2] + "/" + c[3], c[7], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(register.get().isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());   // no "注册中" request went out
    }

    @Test
    public void phoneAndIdCardRules() {
        // Accepted: eleven digits starting with 13, 14, 15, 17 or 18.
        for (String ok : new String[]{"13800138000", "14700000000", "15912345678", "17012345678", "18612345678"}) {
            assertTrue(ok, AppHelper.isPhoneValid(ok));
        }
        // Refused: the prefixes 12, 16 and 19, ten or twelve digits, a leading 2, a letter, and a
        // leading space.
        for (String bad : new String[]{"12800138000", "16612345678", "19912345678", "1380013800", "138001380001",
                "23800138000", "1380013800a", " 13800138000"}) {
            assertFalse(bad, AppHelper.isPhoneValid(bad));
        }
        // Accepted: 15 digits, 18 characters ending in a digit or an upper- or lower-case X, and
        // 15 characters ending in X.
        for (String ok : new String[]{"110101900101123", "11010119900101123X", "11010119900101123x",
                "110101199001011234", "11010190010112X"}) {
            assertTrue(ok, AppHelper.isIdCardValid(ok));
        }
        // Refused: 14, 16, 17 and 19 characters, an X anywhere but last, and the empty string.
        for (String bad : new String[]{"11010190010112", "1101019001011234", "11010119900101123", "1101011990010112345",
                "1101011990010X1234", "X10101199001011234", ""}) {
            assertFalse(bad, AppHelper.isIdCardValid(bad));
        }
    }

    // ---- helpers

    /** MainActivity started, its Personal tab clicked. */
    private static ActivityController<MainActivity> mainOnPersonalTab() {
        // Started without an Intent of its own.
        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        // R.id.second is the Personal tab button.
        click(main, R.id.second);
        return main;
    }

    /** From the Personal tab of a logged-in user to the profile screen. */
    private static ActivityController<UserInfoActivity> openUserInfo(ActivityController<MainActivity> main) {
        click(main, R.id.profile_layout);
        return open(main, UserInfoActivity.class);
    }

    /** Starts the activity that `from` started last, as the system would: `from` goes behind it. */
    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> type) {
        // Takes the next Intent off the started-activity queue, so each call consumes one and
        // screens must be opened in the order they were started.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " did not start", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Pause, launch, then stop: the order in which the system moves the caller behind a new
        // screen.
        from.pause();
        ActivityController<T> next = launch(type, intent);
        from.stop();
        return next;
    }

    /** The finished activity goes; the one under it gets its result (if it asked for one) and comes back. */
    private static void back(ActivityController<?> closed, ActivityController<?> under) {
        // Precondition: the screen must already be finishing, so back never closes anything
        // itself.
        assertTrue(closed.get().getClass().getSimpleName() + " did not finish", closed.get().isFinishing());
        closed.pause();
        ShadowActivity result = shadowOf(closed.get());
        // RESULT_CANCELED is also the value when no result was set, so a screen that sets none
        // delivers nothing.
        if (result.getResultCode() != Activity.RESULT_CANCELED) {
            shadowOf(under.get()).receiveResult(closed.getIntent(), result.getResultCode(), result.getResultIntent());
        }
        // Brings the lower screen back through onRestart, onStart and onResume.
        under.restart().resume();
        closed.stop().destroy();
        // Runs whatever the resume posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that the button's effects posted to the main looper are done before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(ActivityController<?> activity, int id) {
        activity.get().findViewById(id).performClick();
        // Runs what the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text without idling; nothing reacts until the next click.
     */
    private static void type(ActivityController<?> activity, int id, String value) {
        ((TextView) activity.get().findViewById(id)).setText(value);
    }

    private static String text(ActivityController<?> activity, int id) {
        return ((TextView) activity.get().findViewById(id)).getText().toString();
    }

    /** Delivers an incoming SMS as the telephony system broadcasts it. */
    private static void receiveSms(String sender, String body) {
        // The framework's SMS-received action, with the PDUs and their 3gpp format in the extras
        // that a receiver reads.
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{smsDeliverPdu(sender, body)});
        intent.putExtra("format", "3gpp");
        // Reaches only receivers still registered for the action, which the SMS test relies on for
        // a closed screen.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bytes of a GSM SMS-DELIVER PDU: no SMSC, the sender's digits, GSM 7-bit text (ASCII letters and digits). */
    private static byte[] smsDeliverPdu(String sender, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                    // no SMSC address
        out.write(0x04);                    // SMS-DELIVER, no more messages
        out.write(sender.length());         // address length in digits
        out.write(0x81);                    // unknown type, ISDN numbering
        // Semi-octets: an odd-length number is padded with F, then each digit pair is written low
        // digit first, so "12345" becomes "12345F" and then the bytes 0x21, 0x43, 0xF5.
        String digits = sender.length() % 2 == 1 ? sender + "F" : sender;
        for (int i = 0; i < digits.length(); i += 2) {
            // The hex parse works because every character here is 0 to 9 or F.
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0x00);                    // protocol id
        out.write(0x00);                    // GSM 7-bit default alphabet
        byte[] stamp = {0x62, 0x21, 0x61, 0x01, 0x00, 0x00, 0x23};   // 26-12-16 10:00:00 +08:00, swapped nibbles
        out.write(stamp, 0, stamp.length);
        out.write(body.length());           // length in septets
        // Packs 7-bit characters low bits first: for "ab", 0x61 then 0x62 << 7 gives acc 0x3161
        // over 14 bits, so 0x61 is written and 6 bits remain as 0x31.
        int acc = 0, bits = 0;
        for (int i = 0; i < body.length(); i++) {
            acc |= (body.charAt(i) & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // Writes the last partial byte, with its unused high bits left as zero.
        if (bits > 0) out.write(acc & 0xff);
        return out.toByteArray();
    }
}
