/*
 * Drives the student booking flow end to end against the BackendServer's seed data. Each test
 * starts MainActivity, logs in as needed and opens the booking grid. From there it taps through to
 * the coach drawer, coach page, comments, photo pager or payment screen, following each started
 * intent with follow. Server answers arrive on other threads, so every step that sends a request
 * is followed by waitFor, usually until the grid or coach list stops refreshing. Cells are found
 * by hour and day column, and the payment SDK answers are static switches that are put back to
 * unpaid after each test.
 */
package com.zaltatia.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaltatia.student.other.callback.ResultCallback;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.other.util.UploadClient;
import com.zaltatia.student.ui.LoginActivity;
import com.zaltatia.student.ui.MainActivity;
import com.zaltatia.student.ui.MyApp;
import com.zaltatia.student.ui.RegisterActivity;
import com.zaltatia.student.ui.common.CommontsActivity;
import com.zaltatia.student.ui.common.PayYuYueActivity;
import com.zaltatia.student.ui.common.PhotoActivity;
import com.zaltatia.student.ui.common.TeacherInfoActivity;
import com.zaltatia.student.ui.first.BaoMingActivity;
import com.zaltatia.student.ui.first.YuYueActivity;
import com.zaltatia.student.wxapi.WXPayEntryActivity;
import com.zhougf.mytool.view.HorizontalView;
import com.zhougf.mytool.view.XListView;

import jiaxiao.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Booking from the Home tab as the demo student (enrolled at school 1, subject 2 unless switched):
 * the time grid, its coach and subject filters, the drawer of coaches free at an hour, the coach
 * page with its comments and photos, and paying for a lesson. Seed facts used: school 1 teaches
 * subject 2 with 王建国 (101), 李明 (102), 赵强 (103) and subject 3 with 赵强, 陈静 (104), 刘洋 (105);
 * only 李明 works at 07:00 and nobody at 06:00; the demo student has booked tomorrow 09:00 and
 * the day after 15:00, has collected 王建国 and 陈静, and last booked 陈静.
 */
@Config(qualifiers = "w400dp-h1400dp")
public class BookingJobsTest extends AppTestBase {

    /**
     * View ids of the three day columns inside one grid row; cell() looks them up within the row
     * for an hour.
     */
    private static final int TODAY = R.id.slot_today_view;
    private static final int TOMORROW = R.id.slot_tomorrow_view;
    private static final int AFTER = R.id.slot_after_view;
    /**
     * Highlight color the drawer puts on the selected day tab and the chosen hour's label.
     */
    private static final int GREEN = 0xff3b9a46;

    @After
    public void payUnpaidAgain() {
        // PayTask and WXAPIFactory hold their test answers statically, so a test left on paid
        // would make every later payment succeed.
        PayTask.answerPaidForTests(false);
        WXAPIFactory.answerPaidForTests(false);
    }

    // ---- job 1: the booking entry

    @Test
    public void bookingEntryAsksForLoginThenForEnrolment() {
        // resetState logged everybody out, so the booking entry sends the user to LoginActivity
        // first.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.home_yuyue).performClick();
        LoginActivity login = follow(main, LoginActivity.class);

        // a new student registers from the login screen: logged in, at no school yet
        login.findViewById(R.id.btnRegister).performClick();
        RegisterActivity register = follow(login, RegisterActivity.class);
        // A phone number other than the demo student's, for the new registration.
        String phone = "13512345678";
        setText(register, R.id.name_input, "赵六");
        setText(register, R.id.idcard_input, "110101199505051230");
        setText(register, R.id.phone_input, phone);
        register.findViewById(R.id.get_code_button).performClick();
        // The code is issued by a request on another thread, so this polls the server until it has
        // recorded one for this phone and purpose; the next line types it in.
        waitFor(() -> BackendServer.lastCode(phone, "register") != null);
        setText(register, R.id.code_input, BackendServer.lastCode(phone, "register"));
        setText(register, R.id.password_input, "abc123");
        setText(register, R.id.confirm_password_input, "abc123");
        register.findViewById(R.id.register_button).performClick();
        waitFor(() -> MyApp.loggedIn);

        // The user is logged in now but enrolled at no school, so the entry opens BaoMingActivity
        // with a toast instead of the grid.
        main.findViewById(R.id.home_yuyue).performClick();
        follow(main, BaoMingActivity.class);
        assertEquals("您还没有报名，请先前往报名", ShadowToast.getTextOfLatestToast());
    }

    // ---- job 2: the time grid and its filters

    @Test
    public void timeGridShowsServerCountsAndFiltersToOneCoach() {
        YuYueActivity booking = openBooking(start(MainActivity.class));
        assertEquals("科目二教练", title(booking));
        assertTrue(((RadioButton) booking.findViewById(R.id.rb_subject2)).isChecked());
        // There is one row per hour from 06:00, so row 0 is 06:00, row 3 is 09:00 and row 14 is
        // 20:00.
        List<String> labels = Arrays.asList(text(row(booking, 0), R.id.time_label),
                text(row(booking, 3), R.id.time_label), text(row(booking, 14), R.id.time_label));
        assertEquals(Arrays.asList("06:00", "09:00", "20:00"), labels);
        // free, taken (the demo student's own lesson) and empty cells
        assertCell(booking, 9, TODAY, "预约", 0xFF26A69A);
        assertCell(booking, 9, TOMORROW, "已预约", 0xff888888);
        // 06:00 is blank because no coach works then; 07:00 is free because coach 102 does.
        assertCell(booking, 6, TODAY, "", 0xFFEEEEEE);
        assertCell(booking, 7, TODAY, "预约", 0xFF26A69A);

        // the filter panel lists "any", the collected coaches, and the coach booked last
        booking.findViewById(R.id.tv_ok).performClick();
        View panel = booking.findViewById(R.id.ll_bottom);
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView coaches = (GridView) booking.findViewById(R.id.gv_time);
        // Item 0 is the any-coach entry, followed by the collected coaches 101 and 104; layout
        // lets the grid create its children before they are read.
        assertEquals(Arrays.asList("不限", "王建国", "陈静"), texts(layout(coaches)));
        assertEquals("陈静", text(booking, R.id.tv_recent_coach));

        // Choosing a coach closes the panel and reloads the grid for that coach, adding the
        // coach's name to the title after a dot.
        clickItem(coaches, 1);
        waitForGrid(booking);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("科目二教练.王建国", title(booking));
        // 07:00 turns blank because the only coach working then is 102, not the chosen 101.
        assertCell(booking, 7, TODAY, "", 0xFFEEEEEE);    // only 李明 works at 07:00
        assertCell(booking, 9, TODAY, "预约", 0xFF26A69A);

        booking.findViewById(R.id.tv_ok).performClick();
        // The recent-coach line picks coach 104 while the subject is still 2. That coach teaches
        // only subject 3, so 09:00 comes back blank.
        booking.findViewById(R.id.tv_recent_coach).performClick();
        waitForGrid(booking);
        assertEquals("科目二教练.陈静", title(booking));    // 陈静 teaches subject 3 only
        assertCell(booking, 9, TODAY, "", 0xFFEEEEEE);

        booking.findViewById(R.id.tv_ok).performClick();
        // Item 0 clears the coach filter, so 07:00 is free again.
        clickItem(coaches, 0);
        waitForGrid(booking);
        assertEquals("科目二教练", title(booking));
        assertCell(booking, 7, TODAY, "预约", 0xFF26A69A);
    }

    @Test
    public void subjectSwitchReloadsTheGridIsKeptAndDropsTheCoach() {
        MainActivity main = start(MainActivity.class);
        YuYueActivity booking = openBooking(main);
        GridView coaches = (GridView) booking.findViewById(R.id.gv_time);
        booking.findViewById(R.id.tv_ok).performClick();
        clickItem(layout(coaches), 1);
        waitForGrid(booking);
        assertEquals("科目二教练.王建国", title(booking));

        // closing the panel with another subject checked reloads the grid for it, for any coach
        booking.findViewById(R.id.tv_ok).performClick();
        ((RadioButton) booking.findViewById(R.id.rb_subject3)).setChecked(true);
        // Closing the panel after checking subject 3 reloads the grid for that subject and drops
        // coach 101 from the title.
        booking.findViewById(R.id.tv_ok).performClick();
        waitForGrid(booking);
        assertEquals("科目三教练", title(booking));
        // 07:00 is blank under subject 3 because coach 102, the only one working then, teaches
        // subject 2. 15:00 the day after is the demo student's own subject 3 booking.
        assertCell(booking, 7, TODAY, "", 0xFFEEEEEE);
        assertCell(booking, 13, TODAY, "预约", 0xFF26A69A);
        assertCell(booking, 15, AFTER, "已预约", 0xff888888);

        // the next booking starts with the subject last shown
        booking.findViewById(R.id.iv_back).performClick();
        // A new YuYueActivity opened after going back starts on subject 3, so the last subject
        // shown outlives the activity.
        booking = openBooking(main);
        assertTrue(((RadioButton) booking.findViewById(R.id.rb_subject3)).isChecked());
        assertEquals("科目三教练", title(booking));
        assertCell(booking, 7, TODAY, "", 0xFFEEEEEE);

        // touching outside the open panel also applies a changed subject
        booking.findViewById(R.id.tv_ok).performClick();
        ((RadioButton) booking.findViewById(R.id.rb_subject2)).setChecked(true);
        // A down-up touch on the overlay behind the open panel closes it, with the same reload.
        touch(booking.findViewById(R.id.ll_overlay));
        waitForGrid(booking);
        assertEquals(View.GONE, booking.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("科目二教练", title(booking));
        assertCell(booking, 7, TODAY, "预约", 0xFF26A69A);

        // and so does the panel's reset button, which also drops the chosen coach
        booking.findViewById(R.id.tv_ok).performClick();
        // Re-selects coach 101 so the reset below has a coach to drop.
        clickItem(layout(coaches), 1);
        waitForGrid(booking);
        booking.findViewById(R.id.tv_ok).performClick();
        ((RadioButton) booking.findViewById(R.id.rb_subject3)).setChecked(true);
        // Reset closes the panel, applies subject 3 and clears the coach, so the title has no
        // coach part.
        booking.findViewById(R.id.tv_reset).performClick();
        waitForGrid(booking);
        assertEquals("科目三教练", title(booking));
        assertCell(booking, 7, TODAY, "", 0xFFEEEEEE);
        assertCell(booking, 15, TODAY, "预约", 0xFF26A69A);
    }

    // ---- job 3: the drawer of coaches free at an hour

    @Test
    public void freeCellSlidesInTheCoachesOfThatHourAndTouchingTheGridHidesThem() {
        YuYueActivity booking = openBooking(start(MainActivity.class));
        HorizontalView drawer = (HorizontalView) booking.findViewById(R.id.hvw_hide_panel);
        XListView coachList = (XListView) booking.findViewById(R.id.xlv_a_book_coach);
        // The drawer starts closed; only a tap on a free cell opens it.
        assertFalse(drawer.isOpen());

        // 10:00 tomorrow is row 4. Coach 101 is booked by another student then, so the drawer
        // lists only 102 and 103.
        cell(booking, 10, TOMORROW).performClick();    // 王建国 is taken by 李四 then
        // The drawer's list loads from the server; once it stops refreshing, the answer has been
        // applied.
        waitFor(() -> !coachList.isRefreshing());
        assertTrue(drawer.isOpen());
        assertEquals(Arrays.asList("李明", "赵强"), coachNames(booking));
        // While the drawer is open, the chosen day's tab and the hour's label turn GREEN.
        assertEquals(GREEN, color(booking.findViewById(R.id.tv_tab_second)));
        assertEquals(GREEN, color(row(booking, 4).findViewById(R.id.time_label)));
        assertEquals("C1 银牌教练", text(booking, R.id.tv_hide_button));
        // Both coaches fit on one page, so the list shows no load-more text.
        assertFalse("one page only: no load-more", texts(coachList).contains("点击加载更多"));

        // A touch on the grid closes the drawer. 400 ms of looper time lets the slide-out finish
        // before the tab and label are checked back at their normal colors.
        touch(booking.findViewById(R.id.xlv_school));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(drawer.isOpen());
        assertEquals(0xffffffff, color(booking.findViewById(R.id.tv_tab_second)));
        assertEquals(0xFFEEEEEE, color(row(booking, 4).findViewById(R.id.time_label)));

        // 09:00 the day after has all three subject 2 coaches free.
        cell(booking, 9, AFTER).performClick();
        waitFor(() -> !coachList.isRefreshing());
        assertTrue(drawer.isOpen());
        assertEquals(Arrays.asList("王建国", "李明", "赵强"), coachNames(booking));
        assertEquals(GREEN, color(booking.findViewById(R.id.tv_tab_third)));
    }

    @Test
    public void takenAndEmptyCellsOpenNothing() {
        YuYueActivity booking = openBooking(start(MainActivity.class));
        HorizontalView drawer = (HorizontalView) booking.findViewById(R.id.hvw_hide_panel);
        // Two taken cells (the demo student's own bookings), one blank hour and 12:00 tomorrow;
        // none of these taps should open the drawer.
        cell(booking, 9, TOMORROW).performClick();
        cell(booking, 15, AFTER).performClick();
        cell(booking, 6, TODAY).performClick();
        cell(booking, 12, TOMORROW).performClick();
        // With a condition that is already true, waitFor only drains the looper, so anything the
        // taps posted runs before the checks.
        waitFor(() -> true);
        assertFalse(drawer.isOpen());
        assertTrue(coachNames(booking).isEmpty());
        // No day tab is highlighted either.
        for (int id : new int[] {R.id.tv_tab_first, R.id.tv_tab_second, R.id.tv_tab_third}) {
            assertEquals(0xffffffff, color(booking.findViewById(id)));
        }
    }

    // ---- job 4: the coach page

    @Test
    public void coachPageShowsTheCoachAndCollectsAndCalls() {
        YuYueActivity booking = openBooking(start(MainActivity.class));
        // Index 0 of the 09:00 today drawer is coach 101. This coach has two comments and one
        // photo, and the demo student has collected them.
        TeacherInfoActivity coach = openCoach(booking, 9, TODAY, 0);
        List<String> shown = texts(coach.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王建国", "东方驾校", "准驾车型：C1",
                "教练等级：金牌", "评价 2 条", "安全第一，耐心教学。")));
        assertEquals(1, ((LinearLayout) coach.findViewById(R.id.ll_photos)).getChildCount());
        // the latest comment is 李四's, which has no photos
        assertEquals("李四", text(coach, R.id.tv_comment_name));
        assertEquals("教练很专业，就是练车的人有点多。", text(coach, R.id.tv_comment_content));
        assertEquals(View.GONE, coach.findViewById(R.id.ll_comment_pics).getVisibility());
        assertEquals(View.GONE, coach.findViewById(R.id.tv_no_comment).getVisibility());
        // The filled heart means collected; icon() compares the drawable by its source resource.
        assertEquals(R.drawable.favorite_button_online, icon(coach));

        // Tapping the heart asks the server to uncollect, and the toast marks its answer.
        // Reopening the page then shows the icon from the server's state.
        coach.findViewById(R.id.iv_collect).performClick();
        waitForToast("已取消收藏");
        assertEquals(R.drawable.favorite_button_offline, icon(coach));
        coach.findViewById(R.id.iv_back).performClick();
        coach = openCoach(booking, 9, TODAY, 0);
        assertEquals("the server has dropped it too", R.drawable.favorite_button_offline, icon(coach));
        // Collects again, and the reopened page agrees.
        coach.findViewById(R.id.iv_collect).performClick();
        waitForToast("收藏成功");
        assertEquals(R.drawable.favorite_button_online, icon(coach));
        coach.findViewById(R.id.iv_back).performClick();
        coach = openCoach(booking, 9, TODAY, 0);
        assertEquals(R.drawable.favorite_button_online, icon(coach));

        // The phone icon starts a dial intent with the coach's number; it does not call.
        coach.findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(coach).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000101", dial.getDataString());
    }

    @Test
    public void coachWithoutCommentsShowsTheNoCommentLine() {
        YuYueActivity booking = openBooking(start(MainActivity.class));
        // Switches to subject 3 through the panel, so 13:00 today lists coach 105 first.
        booking.findViewById(R.id.tv_ok).performClick();
        ((RadioButton) booking.findViewById(R.id.rb_subject3)).setChecked(true);
        booking.findViewById(R.id.tv_ok).performClick();
        waitForGrid(booking);
        TeacherInfoActivity coach = openCoach(booking, 13, TODAY, 0);
        assertEquals("刘洋", text(coach, R.id.tv_name));
        // A coach with no comments shows the no-comment line and hides the comment block and the
        // photo strip. The demo student has not collected this coach.
        assertEquals(View.VISIBLE, coach.findViewById(R.id.tv_no_comment).getVisibility());
        assertEquals(View.GONE, coach.findViewById(R.id.ll_comment).getVisibility());
        assertEquals(View.GONE, coach.findViewById(R.id.ll_photos).getVisibility());
        assertEquals(R.drawable.favorite_button_offline, icon(coach));
    }

    // ---- job 5: all comments

    @Test
    public void allCommentsListTheCoachsCommentsWithTheirPhotos() {
        YuYueActivity booking = openBooking(start(MainActivity.class));
        TeacherInfoActivity coach = openCoach(booking, 9, TODAY, 0);
        coach.findViewById(R.id.tv_all_comments).performClick();
        CommontsActivity comments = follow(coach, CommontsActivity.class);
        XListView list = (XListView) comments.findViewById(R.id.list_view);
        // Four adapter items: the coach's two comments plus two items that are not comments, the
        // first being the header row() steps over. The count settles once the page has loaded.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // Newest first. Each row's visible texts are name, time and content, and only the older
        // comment has photos.
        assertEquals(Arrays.asList("李四", "2026-12-09 20:05", "教练很专业，就是练车的人有点多。"),
                texts(row(list, 0)));
        assertEquals(Arrays.asList("张三", "2026-12-08 18:20", "王教练讲解很耐心，倒车入库一次就学会了。"),
                texts(row(list, 1)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.pics_layout).getVisibility());
        LinearLayout pics = (LinearLayout) row(list, 1).findViewById(R.id.pics_layout);
        assertEquals(1, pics.getChildCount());
        assertFalse("the last page: no load-more", texts(list).contains("点击加载更多"));

        // Tapping that single photo opens the pager on it.
        pics.getChildAt(0).performClick();
        PhotoActivity photo = follow(comments, PhotoActivity.class);
        ViewPager pager = (ViewPager) photo.findViewById(R.id.vp_photo);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    // ---- job 6: photos

    @Test
    public void photoPagerOpensAtTheTappedPhotoAndSavesIt() {
        // Logs in first, because review() reads MyApp.userInfo for the user id.
        logInDemo();
        // the demo student reviews his finished lesson with 李明 (order 50009) with two photos
        review("50009", "102", "教练很细心，推荐！", "coach_a.png", "coach_b.png");
        YuYueActivity booking = openBooking(start(MainActivity.class));
        // Index 1 in the 09:00 today drawer is coach 102, listed after 101.
        TeacherInfoActivity coach = openCoach(booking, 9, TODAY, 1);
        assertEquals("李明", text(coach, R.id.tv_name));
        assertEquals("教练很细心，推荐！", text(coach, R.id.tv_comment_content));
        LinearLayout pics = (LinearLayout) coach.findViewById(R.id.ll_comment_pics);
        assertEquals(2, pics.getChildCount());

        // Tapping the second photo opens a pager holding both photos, positioned at item 1.
        pics.getChildAt(1).performClick();
        PhotoActivity photo = follow(coach, PhotoActivity.class);
        ViewPager pager = (ViewPager) photo.findViewById(R.id.vp_photo);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Counts the public Pictures folder before and after the save, so a successful save adds
        // exactly one file.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        int before = count(pictures);
        photo.findViewById(R.id.tv_save).performClick();
        waitForToast("保存成功");
        assertEquals(before + 1, count(pictures));
    }

    // ---- job 7: paying for a lesson

    @Test
    public void lessonPayCreatesTheOrderAndStaysUnpaid() {
        // PayTask answers unpaid by default, so this payment fails.
        YuYueActivity booking = openBooking(start(MainActivity.class));
        TeacherInfoActivity coach = openCoach(booking, 9, TODAY, 0);
        coach.findViewById(R.id.tv_book).performClick();
        PayYuYueActivity pay = follow(coach, PayYuYueActivity.class);
        assertEquals(Arrays.asList("王建国", "今天 09:00-10:00", "科目二", "120元"), Arrays.asList(
                text(pay, R.id.tv_coach_name), text(pay, R.id.tv_time), text(pay, R.id.tv_subject),
                text(pay, R.id.tv_price)));

        // A failed payment keeps the pay screen open and starts nothing.
        pay.findViewById(R.id.btn_pay).performClick();
        waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // the order stands: paying again orders that hour again, which the server refuses
        pay.findViewById(R.id.btn_pay).performClick();
        waitForToast("您在这个时段已有预约");

        // pulling the grid down shows the hour taken
        pay.findViewById(R.id.iv_back).performClick();
        // pull() drags the grid down from its top to refresh it, and the new data shows 09:00
        // today taken by the unpaid order.
        pull((XListView) booking.findViewById(R.id.xlv_school));
        waitForGrid(booking);
        assertCell(booking, 9, TODAY, "已预约", 0xff888888);
    }

    @Test
    public void lessonPaidByAlipayOrWechatReturnsToMain() {
        YuYueActivity booking = openBooking(start(MainActivity.class));
        // With Alipay answering paid, the pay screen finishes and starts MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP.
        PayTask.answerPaidForTests(true);
        PayYuYueActivity pay = openPay(booking, 9, TODAY);
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(pay::isFinishing);
        Intent main = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // WeChat: the unpaid answer is a cancel, the paid one leads to MainActivity
        pay = openPay(booking, 10, TODAY);
        ((RadioButton) pay.findViewById(R.id.rb_wechat)).setChecked(true);
        // 10:00 today is a fresh hour, since 09:00 is now booked. WeChat's unpaid answer arrives
        // as WXPayEntryActivity, which toasts a cancel and finishes without starting anything.
        pay.findViewById(R.id.btn_pay).performClick();
        // pay is reassigned below, so the lambda needs this effectively final copy.
        PayYuYueActivity first = pay;
        // peekNextStartedActivity leaves the intent in the queue, so follow can still take it.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        WXPayEntryActivity answer = follow(pay, WXPayEntryActivity.class);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        assertNull(shadowOf(answer).getNextStartedActivity());

        // WeChat now answers paid. 11:00 today is another fresh hour, and the entry activity
        // starts MainActivity.
        WXAPIFactory.answerPaidForTests(true);
        pay = openPay(booking, 11, TODAY);
        ((RadioButton) pay.findViewById(R.id.rb_wechat)).setChecked(true);
        pay.findViewById(R.id.btn_pay).performClick();
        PayYuYueActivity second = pay;
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        answer = follow(pay, WXPayEntryActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(answer).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    /** Logs in as the demo student if nobody is, taps the Home tab's booking entry, waits for the grid. */
    private static YuYueActivity openBooking(MainActivity main) {
        // Logs in only when nobody is logged in, so a test that logged in itself keeps its
        // session.
        if (!MyApp.loggedIn) logInDemo();
        main.findViewById(R.id.home_yuyue).performClick();
        YuYueActivity booking = follow(main, YuYueActivity.class);
        // 17 adapter items are the 15 hour rows from 06:00 to 20:00 plus the list's two extra
        // items. Reaching that count means the first grid answer has arrived.
        waitFor(() -> ((XListView) booking.findViewById(R.id.xlv_school)).getAdapter().getCount() == 17);
        waitForGrid(booking);
        return booking;
    }

    private static void waitForGrid(YuYueActivity booking) {
        XListView grid = (XListView) booking.findViewById(R.id.xlv_school);
        // The grid is in a refreshing state while a request is out; when that ends, the answer has
        // been applied.
        waitFor(() -> !grid.isRefreshing());
    }

    /** Taps the cell, then the coach at the given place in the drawer, and waits for the coach page. */
    private static TeacherInfoActivity openCoach(YuYueActivity booking, int hour, int day, int index) {
        XListView coachList = (XListView) booking.findViewById(R.id.xlv_a_book_coach);
        cell(booking, hour, day).performClick();
        waitFor(() -> !coachList.isRefreshing());
        // Position index + 1 skips the list header, so index 0 is the first coach.
        clickItem(coachList, index + 1);
        TeacherInfoActivity coach = follow(booking, TeacherInfoActivity.class);
        // The school line fills once the coach details have loaded.
        waitFor(() -> text(coach, R.id.tv_school).length() > 0);
        return coach;
    }

    private static PayYuYueActivity openPay(YuYueActivity booking, int hour, int day) {
        TeacherInfoActivity coach = openCoach(booking, hour, day, 0);
        coach.findViewById(R.id.tv_book).performClick();
        return follow(coach, PayYuYueActivity.class);
    }

    /** Posts a review as the app's review screen does (evaluate.do, photos as parts "0", "1", ...). */
    private static void review(String orderId, String coachId, String content, String... images) {
        // The JSON is encrypted with TripleDesEncryptor and sent as the single form field params.
        // Images go as file parts named by their index, read from paths relative to the working
        // directory.
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> files = new HashMap<String, Object>();
        // Either callback sets it, so waitFor ends on success or error, and the assertion message
        // then shows what came back.
        AtomicReference<String> answer = new AtomicReference<String>();
        try {
            params.put("params", TripleDesEncryptor.encrypt(String.format(
                    "{\"userId\":\"%s\",\"coachId\":\"%s\",\"orderId\":\"%s\",\"content\":\"%s\",\"starLevel\":\"5\"}",
                    MyApp.userInfo.userId, coachId, orderId, content)));
            for (int i = 0; i < images.length; i++) {
                files.put(String.valueOf(i), new FileInputStream("stubs/server/jiaxiao/server/images/" + images[i]));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        UploadClient.upload(MyApp.getInstance(), "http://api.example/jiaxiao/evaluate.do", params, files,
                new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        answer.set(response);
                    }

                    @Override
                    public void onError(int code, String message) {
                        answer.set(message);
                    }
                });
        waitFor(() -> answer.get() != null);
        assertTrue(answer.get(), answer.get().contains("评价成功"));
    }

    private static View cell(YuYueActivity booking, int hour, int day) {
        // Rows start at 06:00, so hour 9 is row 3, which row() finds at list position 4.
        return row(booking, hour - 6).findViewById(day);
    }

    private static View row(YuYueActivity booking, int position) {
        return row((AbsListView) booking.findViewById(R.id.xlv_school), position);
    }

    /** The shown row of the XListView's item at position (position + 1 counting its header). */
    private static View row(AbsListView list, int position) {
        // Only children currently on screen are searched, so a row scrolled out of view fails with
        // the message below.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getPositionForView(list.getChildAt(i)) == position + 1) return list.getChildAt(i);
        }
        throw new AssertionError("row " + position + " is not shown");
    }

    private static void assertCell(YuYueActivity booking, int hour, int day, String text, int color) {
        View cell = cell(booking, hour, day);
        // The hour string is the assertion message, so a failure names the hour.
        assertEquals(hour + ":00", text, ((TextView) cell).getText().toString());
        assertEquals(hour + ":00", color, color(cell));
    }

    private static List<String> coachNames(YuYueActivity booking) {
        AbsListView list = (AbsListView) booking.findViewById(R.id.xlv_a_book_coach);
        layout(list);
        List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a coach_name view, such as the header, are left out.
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.coach_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private static <V extends View> V layout(V view) {
        // 20 ms of looper time runs pending layout passes. The view is returned so a call can wrap
        // an argument.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return view;
    }

    private static void clickItem(AbsListView list, int position) {
        layout(list);
        // Maps the adapter position to a child index; with nothing scrolled, the first visible
        // position is 0 and position 1 is child 1.
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(item, position, list.getAdapter().getItemId(position));
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, read as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    /** Pulls the list down from its top, as the user does to refresh it. */
    private static void pull(View list) {
        long now = SystemClock.uptimeMillis();
        // Down near the top at y 20, seven moves from y 60 to 420 in 60-pixel steps, then up at
        // 420: a 400-pixel downward drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int y = 60; y <= 420; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 50, 420, 0));
    }

    private static String title(Activity activity) {
        return text(activity, R.id.tv_title);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static int color(View view) {
        // Works only for views whose background is a plain ColorDrawable; any other background
        // throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int icon(TeacherInfoActivity coach) {
        // Compares by the resource the drawable was created from, as recorded by the Robolectric
        // shadow.
        return shadowOf(((ImageView) coach.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    private static int count(File dir) {
        String[] names = dir.list();
        // list() gives null when the folder does not exist yet, which counts as empty.
        return names == null ? 0 : names.length;
    }
}
