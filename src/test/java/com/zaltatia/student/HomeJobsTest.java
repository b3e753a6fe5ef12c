/*
 * Robolectric tests drive the student app's home-tab flows through real activities against an
 * in-process backend, using inherited helpers (start, launch, follow, waitFor, waitForToast,
 * logInDemo) to open screens, poll for asynchronous results and pick up the intent each click
 * starts. The tests assert on views, shared preferences, the static MyApp user state, toasts and
 * started intents. PayTask and WXAPIFactory test switches decide whether a payment succeeds, and
 * the @After method puts both back to unpaid. The private helpers at the end chain navigation
 * (home, school list, school page, pay screen) and post encrypted requests straight to the backend
 * so tests can register accounts and read orders without the UI.
 */
package com.zaltatia.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaltatia.student.other.common.CityInfo;
import com.zaltatia.student.other.common.SchoolInfo;
import com.zaltatia.student.other.common.TeacherInfo;
import com.zaltatia.student.other.common.TimeInfo;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.FirstActivity;
import com.zaltatia.student.ui.LoginActivity;
import com.zaltatia.student.ui.MainActivity;
import com.zaltatia.student.ui.MyApp;
import com.zaltatia.student.ui.common.AdWebActivity;
import com.zaltatia.student.ui.common.CityActivity;
import com.zaltatia.student.ui.common.PayBaoMingActivity;
import com.zaltatia.student.ui.common.TeacherInfoActivity;
import com.zaltatia.student.ui.first.BaoMingActivity;
import com.zaltatia.student.ui.first.JiaXiaoInfoActivity;
import com.zaltatia.student.ui.first.YuYueActivity;
import com.zaltatia.student.wxapi.WXEntryActivity;
import com.zaltatia.student.wxapi.WXPayEntryActivity;
import com.zhougf.mytool.view.TiShiView;

import jiaxiao.server.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The home tab's jobs: banners, city, school search, school page, enrolment pay, share. */
public class HomeJobsTest extends AppTestBase {

    /**
     * Used by registerAndLogIn both to register the account at the backend and to fill the login
     * form, so the two calls always use the same phone and password.
     */
    private static final String NEW_PHONE = "13500135000";
    private static final String NEW_PASSWORD = "222222";

    /** Activities built here, closed after each test so their timers stop. */
    @After
    public void unpaidAgain() {
        // Both switches are global, so a test that sets paid would otherwise leave later tests
        // paying successfully; resetting after every test keeps unpaid as the starting state.
        PayTask.answerPaidForTests(false);
        WXAPIFactory.answerPaidForTests(false);
    }

    // ---- job 1: banners

    @Test
    public void homeLoadsBannersCachesThemAndAdvancesThemWithTheirDots() {
        MainActivity main = openMain();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.banners);
        final TiShiView dots = (TiShiView) main.findViewById(R.id.tishiview);
        // Banners arrive asynchronously, so the test polls until the adapter holds all three pages
        // before checking the placeholder and dots.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.banners_empty).getVisibility());
        assertEquals(3, dots.getPageCount());
        // The fetched banner list is kept in preferences under "banners"; the offline test later
        // relies on this cache to draw banners without a network.
        assertTrue(DeviceUtil.getPreferences(main).getString("banners", "").contains("冬季报名优惠"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the app is up to date

        assertEquals(0, pager.getCurrentItem());
        // No user action happens between these lines, so the move from page 0 to 1 comes from the
        // auto-advance timer, and the dots follow it.
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(1, dots.getCurrentPage());
        pager.setCurrentItem(2); // the user swipes to the last one
        // The dots also track a manual page change, not only timer ticks.
        assertEquals(2, dots.getCurrentPage());
        waitFor(() -> pager.getCurrentItem() == 0); // the next tick wraps around
        assertEquals(0, dots.getCurrentPage());
    }

    @Test
    public void bannersAnsweredAfterHomeIsLeftAreStillCached() throws Exception {
        // The field is private and static, which is why reflection with setAccessible is needed
        // and get(null) works without an instance.
        java.lang.reflect.Field backend = BackendServer.class.getDeclaredField("backend");
        backend.setAccessible(true);
        synchronized (backend.get(null)) {  // the server answers only after the user has backed out
            // The launch and the whole teardown run while this thread holds the backend object's
            // monitor, so any server code synchronized on it waits until the activity is
            // destroyed.
            launch(MainActivity.class, null).pause().stop().destroy();
        }
        // The activity is gone by now, so the cache is read through the application context; the
        // wait proves the late response is still written.
        waitFor(() -> DeviceUtil.getPreferences(RuntimeEnvironment.getApplication()).getString("banners", "")
                .contains("冬季报名优惠"));
    }

    @Test
    public void offlineStartDrawsTheCachedBannersOrElseThePlaceholder() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so the second launch can be put back online.
        NetworkInfo network = cm.getActiveNetworkInfo();

        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MainActivity> first = launch(MainActivity.class, null);
        // First start: offline and nothing cached yet, so the app shows the no-network toast,
        // keeps the placeholder visible and leaves the pager empty.
        waitForToast("没有可用的网络连接，请检查网络.");
        assertEquals(View.VISIBLE, first.get().findViewById(R.id.banners_empty).getVisibility());
        assertEquals(0, ((ViewPager) first.get().findViewById(R.id.banners)).getAdapter().getCount());
        first.pause().stop().destroy();

        // Second start: online again, so the three banners are fetched and cached.
        shadowOf(cm).setActiveNetworkInfo(network);
        ActivityController<MainActivity> second = launch(MainActivity.class, null);
        final ViewPager loaded = (ViewPager) second.get().findViewById(R.id.banners);
        waitFor(() -> loaded.getAdapter().getCount() == 3);
        second.pause().stop().destroy();

        // Third start: offline, but the cache filled by the second start supplies all three pages.
        // The three launches must stay in this order.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity third = openMain();
        assertEquals(3, ((ViewPager) third.findViewById(R.id.banners)).getAdapter().getCount());
        assertEquals(View.GONE, third.findViewById(R.id.banners_empty).getVisibility());
        assertEquals(3, ((TiShiView) third.findViewById(R.id.tishiview)).getPageCount());
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateWhoseButtonOpensTheDownload() {
        // The backend reports version 2 before home opens, so the start-up version check finds a
        // newer build and puts its version name in the dialog message.
        BackendServer.setLatestVersion(2, "2.0", "新增在线报名");
        MainActivity main = openMain();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
        // The positive button starts a VIEW intent for the download page instead of downloading
        // inside the app.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.server.example/jiaxiao/download.html", view.getDataString());
    }

    // ---- job 2: a banner's page

    @Test
    public void bannerClickOpensItsPageWithTitleAndUrl() {
        MainActivity main = openMain();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.banners);
        waitFor(() -> pager.getAdapter().getCount() == 3);
        // Clicks the pager's first child right after loading; the asserts expect it to be the
        // first banner, with that banner's title and page.
        pager.getChildAt(0).performClick();
        // follow takes the intent the click started and builds that activity, failing if a
        // different class was started.
        AdWebActivity ad = follow(main, AdWebActivity.class);
        assertEquals("冬季报名优惠", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://www.server.example/jiaxiao/banner/1.html",
                shadowOf((WebView) ad.findViewById(R.id.wv_ad)).getLastLoadedUrl());
        // The back icon only finishes the page; no result is checked.
        ad.findViewById(R.id.iv_back).performClick();
        assertTrue(ad.isFinishing());
    }

    // ---- job 3: city

    @Test
    public void cityListAndLocatedCityArePickedAndReturned() {
        MainActivity main = openMain();
        main.findViewById(R.id.home_city).performClick();
        CityActivity city = follow(main, CityActivity.class);
        final TextView located = (TextView) city.findViewById(R.id.tv_current_city);
        final ListView list = (ListView) city.findViewById(R.id.xlv_city);
        // The located city and the city list load separately, so the wait covers both: the label
        // shows the located city and the list has two rows.
        waitFor(() -> "北京".equals(located.getText().toString()) && items(list).getCount() == 2);
        // Row index 1 is the second city; picking it finishes the screen with RESULT_OK and a
        // CityInfo in the "info" extra.
        clickRow(list, 1);
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertEquals("上海", ((CityInfo) shadowOf(city).getResultIntent().getSerializableExtra("info")).simpleName);

        // A second visit checks the other path: tapping the located-city label also returns a
        // CityInfo, here checked by its code.
        main.findViewById(R.id.home_city).performClick();
        CityActivity again = follow(main, CityActivity.class);
        final TextView located2 = (TextView) again.findViewById(R.id.tv_current_city);
        waitFor(() -> "北京".equals(located2.getText().toString()));
        located2.performClick();
        assertTrue(again.isFinishing());
        assertEquals("110100", ((CityInfo) shadowOf(again).getResultIntent().getSerializableExtra("info")).code);
    }

    // ---- job 4: find a school

    @Test
    public void schoolSearchByNameFromTheKeyboardAndAnEmptyResultHidesTheList() {
        BaoMingActivity baoMing = openSchoolList(openMain());
        final ListView list = (ListView) baoMing.findViewById(R.id.xlv_school);
        assertEquals(View.VISIBLE, footer(list).getVisibility()); // a first page of 10 with more behind it

        EditText keyword = (EditText) baoMing.findViewById(R.id.et_keyword);
        // The keyword has surrounding spaces, yet exactly one school must come back, so the
        // padding must not stop the match.
        keyword.setText(" 海淀 ");
        // The keyboard's search action starts the query without any button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> items(list).getCount() == 1);
        // The row view is built from the wrapped adapter to read the school's name and fee labels.
        View row = items(list).getView(0, null, list);
        assertEquals("海淀驾校", ((TextView) row.findViewById(R.id.school_name)).getText().toString());
        assertEquals("C1：3100元，C2：3300元，每课时125元", ((TextView) row.findViewById(R.id.school_cost)).getText().toString());
        // A single result fits on one page, so the load-more footer hides.
        assertEquals(View.GONE, footer(list).getVisibility());

        keyword.setText("没有这所驾校");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no results hides the whole list and leaves the adapter empty.
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(0, items(list).getCount());
    }

    @Test
    public void loadMoreAppendsPagesUntilTheLastOne() {
        BaoMingActivity baoMing = openSchoolList(openMain());
        final ListView list = (ListView) baoMing.findViewById(R.id.xlv_school);
        TextView more = footer(list);
        // The footer loads the next page: 10 plus 2 makes 12, the first item stays the same school
        // so pages are appended, and a page shorter than 10 hides the footer.
        more.performClick();
        waitFor(() -> items(list).getCount() == 12);
        assertEquals("东方驾校", ((SchoolInfo) items(list).getItem(0)).name);
        assertEquals("闵行驾校", ((SchoolInfo) items(list).getItem(11)).name);
        assertEquals(View.GONE, more.getVisibility()); // last page: no more to load
    }

    // ---- job 5: school page

    @Test
    public void schoolPageShowsTheSchoolAndItsPayPanelPicksTheClass() {
        MainActivity main = openMain();
        // Row 0 of the first page is the school openSchoolPage waits for.
        JiaXiaoInfoActivity info = openSchoolPage(openSchoolList(main), 0);
        // The asserts show tv_price holds the school's address line and tv_introduce its rating
        // line.
        assertEquals("北京市海淀区学院路18号", text(info, R.id.tv_price));
        assertEquals("96% 的学员评价较好", text(info, R.id.tv_introduce));
        assertEquals("C1：3000元，C2：3200元，每课时120元", text(info, R.id.tv_info_fee));
        assertEquals("http://www.server.example/jiaxiao/school/1.html",
                shadowOf((WebView) info.findViewById(R.id.wv_school_info)).getLastLoadedUrl());
        // With no logo image the logo view hides, while the class-type panel shows once the
        // details arrive.
        assertEquals(View.GONE, info.findViewById(R.id.iv_logo).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_class_type).getVisibility());

        final ViewPager photos = (ViewPager) info.findViewById(R.id.vp_school_photo);
        TiShiView dots = (TiShiView) info.findViewById(R.id.tvp_school_photo);
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(3, dots.getPageCount());
        // The photo pager auto-advances like the banners, and its dots follow.
        waitFor(() -> photos.getCurrentItem() == 1);
        assertEquals(1, dots.getCurrentPage());

        // The phone icon starts ACTION_DIAL with a tel: URI, which opens the dialer without
        // placing the call.
        info.findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-62000001", dial.getDataString());

        // While logged out, enrol sends the user to the login screen instead of opening the pay
        // panel.
        info.findViewById(R.id.tv_enroll).performClick(); // logged out
        assertEquals(LoginActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // After logging in, the same button opens the bottom pay panel with the manual C1 option
        // preselected.
        logInDemo();
        info.findViewById(R.id.tv_enroll).performClick();
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("C1手动挡 3000元", text(info, R.id.rb_manual));
        info.findViewById(R.id.btn_pay).performClick();
        // getNextStartedActivity consumes the intent, so this C1 intent is not picked up by the
        // later follow call.
        Intent c1 = shadowOf(info).getNextStartedActivity();
        // Class type and price travel as string extras; the C2 run below shows the pay screen
        // labels built from them.
        assertEquals("C1", c1.getStringExtra("classType"));
        assertEquals("3000", c1.getStringExtra("price"));

        info.findViewById(R.id.tv_enroll).performClick();
        // Choosing the automatic option switches to C2 at 3200, and the pay screen appends the
        // currency unit to the price.
        info.findViewById(R.id.rb_auto).performClick();
        info.findViewById(R.id.btn_pay).performClick();
        PayBaoMingActivity pay = follow(info, PayBaoMingActivity.class);
        assertEquals("东方驾校", text(pay, R.id.tv_school_name));
        assertEquals("C2", text(pay, R.id.tv_class_type));
        assertEquals("3200元", text(pay, R.id.tv_price));
    }

    @Test
    public void aSchoolTheServerNoLongerHasClosesTheLoadingDialog() {
        // The id is one the backend does not have; the page is launched directly with a SchoolInfo
        // in the "info" extra, skipping the list.
        SchoolInfo gone = new SchoolInfo();
        gone.drivingSchoolId = "999";
        JiaXiaoInfoActivity info = launch(JiaXiaoInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JiaXiaoInfoActivity.class).putExtra("info", gone)).get();
        // The latest dialog is the loading dialog; it must close even though the lookup failed,
        // and the class-type panel stays hidden.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, info.findViewById(R.id.ll_class_type).getVisibility());
    }

    // ---- job 6: enrolment pay

    @Test
    public void unpaidAlipayOrWechatLeavesTheUserUnenrolled() throws Exception {
        // Gives a logged-in student with an empty drivingSchoolId, so payment is the only way to
        // get a school.
        registerAndLogIn();
        MainActivity main = openMain();
        PayBaoMingActivity pay = openPayScreen(main);

        // After the @After reset the Alipay switch answers unpaid, so the screen stays open, shows
        // the failure toast and stores no school.
        pay.findViewById(R.id.btn_pay).performClick(); // Alipay is preselected
        waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        assertEquals("", MyApp.userInfo.drivingSchoolId);

        pay.findViewById(R.id.rb_wechat).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        final PayBaoMingActivity paying = pay;
        // The WeChat payment screen is started only after the order exists, so the first started
        // activity marks when orders can be checked.
        waitFor(() -> shadowOf(paying).peekNextStartedActivity() != null);
        // Each attempt created its own order, two in all; orders come newest first, so index 0 is
        // the WeChat order kept in MyApp.userInfo.orderId.
        assertEquals(2, ordersOf(MyApp.userInfo.userId).length());
        assertEquals(ordersOf(MyApp.userInfo.userId).getJSONObject(0).getString("orderId"), MyApp.userInfo.orderId);
        // With WXAPIFactory unpaid, the entry activity shows the cancel toast, finishes itself and
        // clears the stored order id.
        WXPayEntryActivity answer = follow(pay, WXPayEntryActivity.class);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        assertEquals("", MyApp.userInfo.orderId);

        main.findViewById(R.id.home_yuyue).performClick(); // booking still sends the user to enrol
        assertEquals("您还没有报名，请先前往报名", ShadowToast.getTextOfLatestToast());
        // follow asserts that the booking button started the school list.
        follow(main, BaoMingActivity.class);
    }

    @Test
    public void paidEnrolmentReturnsHomeStoresTheSchoolAndOpensBooking() throws Exception {
        registerAndLogIn();
        MainActivity main = openMain();
        PayBaoMingActivity pay = openPayScreen(main);
        // Switched before the click so this Alipay payment succeeds.
        PayTask.answerPaidForTests(true);
        pay.findViewById(R.id.btn_pay).performClick();
        final PayBaoMingActivity paying = pay;
        // On success the pay screen finishes itself, so isFinishing marks the end of the
        // asynchronous payment.
        waitFor(paying::isFinishing);
        Intent home = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP returns to the existing home screen and drops the screens above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The school id is kept both in memory and in preferences, so it is still there after a
        // restart.
        assertEquals("1", MyApp.userInfo.drivingSchoolId);
        assertEquals("1", DeviceUtil.getPreferences(pay).getString("drivingSchoolId", ""));

        // the gateway tells the backend, which then counts the user in the school
        assertTrue(BackendServer.paid(ordersOf(MyApp.userInfo.userId).getJSONObject(0).getString("orderId")));
        main.findViewById(R.id.home_yuyue).performClick();
        YuYueActivity booking = follow(main, YuYueActivity.class);
        final ListView days = (ListView) booking.findViewById(R.id.xlv_school);
        // The booking list shows 15 days; each row's tomorrow and after counts are clamped at 0,
        // so values below zero never subtract from the total. At least one free slot must remain.
        waitFor(() -> items(days).getCount() == 15);
        int free = 0;
        for (int i = 0; i < 15; i++) {
            TimeInfo row = (TimeInfo) items(days).getItem(i);
            free += Math.max(0, row.tomorrow) + Math.max(0, row.after);
        }
        assertTrue(free > 0);
    }

    @Test
    public void refusedEnrolmentOrderIsToldAndNoPaymentStarts() throws Exception {
        registerAndLogIn();
        PayBaoMingActivity pay = openPayScreen(openMain());
        // Resetting wipes the backend's accounts while the app still holds its login, so the order
        // request is refused.
        BackendServer.reset(); // the backend no longer knows the account

        pay.findViewById(R.id.btn_pay).performClick();
        waitForToast("用户不存在，请重新登录");
        pay.findViewById(R.id.rb_wechat).performClick();
        // The refusal toast repeats the earlier text, so the test counts toasts to notice a new
        // one instead of matching text that is already showing.
        final int toasts = ShadowToast.shownToastCount();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
        // A refused order starts no payment activity, stores no order id and leaves the screen
        // open.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("", MyApp.userInfo.orderId);
        assertFalse(pay.isFinishing());
    }

    // ---- job 7: share and the WeChat message entry

    @Test
    public void shareAndWechatMessagesRunOnTheirStandIns() {
        Context app = RuntimeEnvironment.getApplication();
        TeacherInfo coach = new TeacherInfo();
        coach.coachId = "101";
        TeacherInfoActivity coachPage = launch(TeacherInfoActivity.class,
                new Intent(app, TeacherInfoActivity.class).putExtra("info", coach)).get();
        // The school label fills only when the coach's details arrive, so sharing starts from a
        // loaded page.
        waitFor(() -> text(coachPage, R.id.tv_school).length() > 0);
        coachPage.findViewById(R.id.tv_share).performClick();
        // The share call ends in the cancel toast, so no share result is checked here.
        waitForToast("取消分享");

        // A show request carries its text in the ext-info extra; the entry activity toasts that
        // text and finishes.
        Intent show = new Intent(app, WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_SHOW)
                .putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "来自微信的报名邀请");
        WXEntryActivity shown = launch(WXEntryActivity.class, show).get();
        assertEquals("来自微信的报名邀请", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isFinishing());

        // A get request makes the entry activity open FirstActivity.
        Intent get = new Intent(app, WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_GET);
        WXEntryActivity got = launch(WXEntryActivity.class, get).get();
        assertEquals(FirstActivity.class.getName(),
                shadowOf(got).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    private MainActivity openMain() {
        // start is inherited and returns the running activity.
        return start(MainActivity.class);
    }

    private BaoMingActivity openSchoolList(MainActivity main) {
        main.findViewById(R.id.home_baoming).performClick();
        BaoMingActivity baoMing = follow(main, BaoMingActivity.class);
        final ListView list = (ListView) baoMing.findViewById(R.id.xlv_school);
        // Waits for the full first page of 10 so callers can click rows and the footer shows.
        waitFor(() -> items(list).getCount() == 10);
        return baoMing;
    }

    private JiaXiaoInfoActivity openSchoolPage(BaoMingActivity baoMing, int row) {
        clickRow((ListView) baoMing.findViewById(R.id.xlv_school), row);
        final JiaXiaoInfoActivity info = follow(baoMing, JiaXiaoInfoActivity.class);
        // Waits for that exact school name, so the helper only works for a row that opens that
        // school; the callers pass row 0.
        waitFor(() -> "东方驾校".equals(text(info, R.id.tv_name)));
        return info;
    }

    /** Home → school list → 东方驾校 → enrol → pay (C1). */
    private PayBaoMingActivity openPayScreen(MainActivity main) {
        JiaXiaoInfoActivity info = openSchoolPage(openSchoolList(main), 0);
        // Enrol opens the panel with C1 preselected, and pay goes straight on with it.
        info.findViewById(R.id.tv_enroll).performClick();
        info.findViewById(R.id.btn_pay).performClick();
        return follow(info, PayBaoMingActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListAdapter items(ListView list) {
        // XListView wraps its data in a HeaderViewListAdapter; unwrapping gives only the data
        // rows, without header or footer.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Clicks the list's item at index; position index + 1 skips the XListView header. */
    private static void clickRow(ListView list, int index) {
        ListAdapter adapter = list.getAdapter();
        // Uses the outer adapter, so the view, position and id all come from the shifted position.
        list.performItemClick(adapter.getView(index + 1, null, list), index + 1, adapter.getItemId(index + 1));
    }

    /** The XListView's "load more" footer text. */
    private static TextView footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The last position of the outer adapter is the footer view, and its first child is the
        // load-more text.
        return (TextView) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
    }

    /** A student with no school: registered at the backend, then logged in through the login screen. */
    private static void registerAndLogIn() throws Exception {
        // Sending the code first lets lastCode read it back for the register call.
        call("sendSms", new JSONObject().put("tag", "register").put("phone", NEW_PHONE));
        JSONObject answer = call("register", new JSONObject().put("phone", NEW_PHONE)
                .put("idCard", "110101199505055678").put("verifycode", BackendServer.lastCode(NEW_PHONE, "register"))
                .put("password", NEW_PASSWORD).put("nickName", "赵六").put("introducePhone", ""));
        // Registration must report returnFlag 1 before the login screen is tried.
        assertEquals(1, answer.getInt("returnFlag"));
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.etPhone)).setText(NEW_PHONE);
        ((TextView) login.findViewById(R.id.etPassword)).setText(NEW_PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // Login finishes asynchronously; MyApp.loggedIn turning true marks the end.
        waitFor(() -> MyApp.loggedIn);
        assertEquals("", MyApp.userInfo.drivingSchoolId);
    }

    /** The user's enrolment orders at the backend, newest first. */
    private static org.json.JSONArray ordersOf(String userId) throws Exception {
        // Asks for the first page of up to 10 orders of type 0 and returns the items array inside
        // data.
        return call("queryOrder", new JSONObject().put("userId", userId).put("pageNo", 1).put("pageSize", 10)
                .put("type", 0)).getJSONObject("data").getJSONArray("items");
    }

    /** Posts to the backend stand-in as the app does (encrypted params). */
    private static JSONObject call(String endpoint, JSONObject params) throws Exception {
        // Each endpoint name maps to its own URL ending in .do.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.server.example/jiaxiao/" + endpoint + ".do")
                .openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The JSON parameters are encrypted with TripleDesEncryptor, URL-encoded and sent as
            // the single form field params, which the backend must accept.
            out.write(("params=" + URLEncoder.encode(TripleDesEncryptor.encrypt(params.toString()), "UTF-8"))
                    .getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; the whole body is collected
            // before parsing.
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            // The reply is parsed as plain JSON; no decryption is applied to it.
            return new JSONObject(body.toString("UTF-8"));
        }
    }
}
