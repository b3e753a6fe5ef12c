/*
 * Robolectric tests that drive the personal centre end to end: log in, open the Personal tab of
 * MainActivity, click through orders, order details, reviews, complaints, feedback, collections
 * and the about page, and check the lists, toasts and started intents that result. Lists are read
 * through each XListView's adapter rather than through on-screen rows, and row clicks go through
 * performItemClick with the header offset applied. A finished child activity only hands its result
 * to its parent when returnResult is called, so every flow that finishes a child calls it before
 * checking the refreshed list. The expected names and counts come from the data BackendServer
 * serves to the demo login.
 */
package com.zaltatia.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.MainActivity;
import com.zaltatia.student.ui.MyApp;
import com.zaltatia.student.ui.RegisterActivity;
import com.zaltatia.student.ui.common.PhotoActivity;
import com.zaltatia.student.ui.common.TeacherInfoActivity;
import com.zaltatia.student.ui.first.BaoMingActivity;
import com.zaltatia.student.ui.personal.AboutActivity;
import com.zaltatia.student.ui.personal.CollectionActivity;
import com.zaltatia.student.ui.personal.FeedbackActivity;
import com.zaltatia.student.ui.personal.OrderActivity;
import com.zaltatia.student.ui.personal.OrderInfoActivity;
import com.zaltatia.student.ui.personal.OrderReviewActivity;
import com.zaltatia.student.ui.personal.SeeReviewActivity;
import com.zaltatia.student.ui.personal.TouSuActivity;
import com.zhougf.mytool.view.XListView;

import jiaxiao.server.BackendServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** The personal centre's jobs, from MainActivity's Personal tab, logged in as the demo student. */
public class PersonalJobsTest extends AppTestBase {

    private static final int HIGHLIGHT = 0xff3b9a46;

    // ---- 1. my orders

    @Test
    public void ordersOpenOnBookedTabAndLoadOtherTabsWhenFirstShown() {
        OrderActivity orders = openOrders();
        // Tab 0 holds the booked lessons and is the only page loaded on opening; other pages fill
        // only after their tab is clicked, which is why each tab click is followed by a waitFor.
        assertEquals(Arrays.asList("陈静", "王建国"), names(orderList(orders, 0)));
        assertTabHighlighted(orders, 0);

        orders.findViewById(R.id.order_tab_title1).performClick();
        // The page's rows arrive asynchronously after the click, so reading them straight away
        // could see an empty list.
        waitFor(() -> names(orderList(orders, 1)).size() == 1);
        assertEquals(Arrays.asList("李明"), names(orderList(orders, 1)));
        assertTabHighlighted(orders, 1);

        orders.findViewById(R.id.order_tab_title4).performClick();
        waitFor(() -> names(orderList(orders, 4)).size() == 1);
        assertEquals(Arrays.asList("东方驾校 C1班"), names(orderList(orders, 4)));
        assertTabHighlighted(orders, 4);
        // an enrolment order has no detail page
        clickRow(orderList(orders, 4), 0);
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void ordersAreShownAgainAfterTheScreenIsRebuilt() {
        logInDemo();
        MainActivity main = personalTab();
        main.findViewById(R.id.order_text).performClick();
        // launch is used instead of follow so the ActivityController is kept and recreate() can be
        // called on it.
        ActivityController<OrderActivity> orders = launch(OrderActivity.class, shadowOf(main).getNextStartedActivity());
        // 200 ms of main-looper time covers the page's delayed showing of its first tab, as in
        // openOrders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> names(orderList(orders.get(), 0)).size() == 2);
        // After recreate the controller holds a new activity, so the lambdas call orders.get()
        // each time instead of holding the old instance, whose fragments are gone.
        orders.recreate();  // a rotation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> names(orderList(orders.get(), 0)).size() == 2);
        assertEquals(Arrays.asList("陈静", "王建国"), names(orderList(orders.get(), 0)));
    }

    @Test
    public void ordersLoadMorePagesUntilTheLastPage() throws Exception {
        logInDemo();
        // nine more booked lessons with coach 101 (today 8..17 and tomorrow 8): eleven in all, two pages of ten
        int[][] slots = {{0, 8}, {0, 9}, {0, 10}, {0, 11}, {0, 14}, {0, 15}, {0, 16}, {0, 17}, {1, 8}};
        String[] days = {"today", "tomorrow"};
        for (int[] slot : slots) {
            // Each post books one lesson through the same encrypted endpoint the app uses; the
            // answer is the assertion message, so a refused booking shows the server's reply.
            String answer = post("yuYueOrder.do", "{\"userId\":\"1001\",\"coachId\":\"101\",\"day\":\"" + days[slot[0]]
                    + "\",\"time\":\"" + slot[1] + "\",\"subject\":\"2\",\"payType\":\"0\"}");
            assertTrue(answer, answer.contains("\"returnFlag\":1"));
        }
        // Passing false skips the default wait for two rows, which would never be met with eleven
        // bookings; the login already happened above.
        OrderActivity orders = openOrders(false);
        XListView list = orderList(orders, 0);
        // 2 seeded bookings plus 9 new ones give 11, and the first page stops at 10.
        waitFor(() -> names(list).size() == 10);
        TextView more = footer(list);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The footer text loads the next page when clicked; page two holds the single remaining
        // row.
        more.performClick();
        waitFor(() -> names(list).size() == 11);
        assertEquals("王建国", names(list).get(10));
        // With 11 of 11 rows shown the footer is hidden, so no further page can be requested.
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void userNotEnrolledIsSentToTheSchoolList() {
        // Registers a new user with a fresh phone number; the verification code is read from what
        // BackendServer recorded for that phone and the register purpose.
        RegisterActivity register = start(RegisterActivity.class);
        ((TextView) register.findViewById(R.id.name_input)).setText("赵六");
        ((TextView) register.findViewById(R.id.idcard_input)).setText("110101199505055678");
        ((TextView) register.findViewById(R.id.phone_input)).setText("13500135000");
        register.findViewById(R.id.get_code_button).performClick();
        waitFor(() -> BackendServer.lastCode("13500135000", "register") != null);
        ((TextView) register.findViewById(R.id.code_input)).setText(BackendServer.lastCode("13500135000", "register"));
        ((TextView) register.findViewById(R.id.password_input)).setText("abc123");
        ((TextView) register.findViewById(R.id.confirm_password_input)).setText("abc123");
        register.findViewById(R.id.register_button).performClick();
        waitFor(() -> MyApp.loggedIn);
        // An empty drivingSchoolId marks the new user as not enrolled, which is the case the
        // entries below must refuse.
        assertEquals("", MyApp.userInfo.drivingSchoolId);

        MainActivity main = personalTab();
        // Both the order and the collection entries refuse with the same toast and open
        // BaoMingActivity, so one loop checks both.
        for (int entry : new int[] {R.id.order_text, R.id.collection_text}) {
            main.findViewById(entry).performClick();
            assertEquals("您还没有报名，请先前往报名", ShadowToast.getTextOfLatestToast());
            follow(main, BaoMingActivity.class);
        }
    }

    // ---- 2. order detail

    @Test
    public void bookedLessonIsCancelledAndTheListRefreshes() {
        OrderActivity orders = openOrders();
        XListView booked = orderList(orders, 0);
        // Row 1 of the booked tab; its detail page offers cancel rather than delete, as asserted
        // below.
        clickRow(booked, 1);
        OrderInfoActivity info = follow(orders, OrderInfoActivity.class);
        assertEquals(View.GONE, info.findViewById(R.id.order_info_delete_button).getVisibility());
        TextView action = info.findViewById(R.id.order_info_teacher_primary_action);
        assertEquals("取消预约", action.getText().toString());

        // The coach section opens TeacherInfoActivity, whose name fills in asynchronously, hence
        // the waitFor.
        info.findViewById(R.id.order_info_teacher_layout).performClick();
        TeacherInfoActivity coach = follow(info, TeacherInfoActivity.class);
        waitFor(() -> "王建国".equals(((TextView) coach.findViewById(R.id.tv_name)).getText().toString()));

        // The cancel action first opens a confirmation dialog; confirm() presses its positive
        // button.
        action.performClick();
        confirm();
        waitFor(info::isFinishing);
        assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());
        // Without handing back the result the order list would keep the cancelled row, since the
        // test setup does not deliver results by itself.
        returnResult(orders, info);
        waitFor(() -> names(booked).size() == 1);
        assertEquals(Arrays.asList("陈静"), names(booked));

        // The cancelled tab now holds 2 rows: the one seeded cancelled order plus the lesson just
        // cancelled.
        orders.findViewById(R.id.order_tab_title3).performClick();
        waitFor(() -> names(orderList(orders, 3)).size() == 2);
        assertEquals(Arrays.asList("王建国", "赵强"), names(orderList(orders, 3)));
    }

    @Test
    public void cancelledOrderIsDeletedAndTheEmptyTabSaysSo() {
        OrderActivity orders = openOrders();
        orders.findViewById(R.id.order_tab_title3).performClick();
        XListView cancelled = orderList(orders, 3);
        waitFor(() -> names(cancelled).size() == 1);
        // The empty-state text sits in the page's fragment view and stays hidden while the list
        // has at least one row.
        View empty = fragmentView(orders, 3).findViewById(R.id.text_empty);
        assertEquals(View.GONE, empty.getVisibility());
        clickRow(cancelled, 0);
        OrderInfoActivity info = follow(orders, OrderInfoActivity.class);
        // A cancelled order offers neither the primary action nor a complaint; only its delete
        // button works here.
        assertEquals(View.GONE, info.findViewById(R.id.order_info_teacher_primary_action).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.order_info_teacher_complaint).getVisibility());

        info.findViewById(R.id.order_info_delete_button).performClick();
        confirm();
        waitFor(info::isFinishing);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        returnResult(orders, info);
        // Deleting the only row leaves 0 rows, and the page then shows its empty-state text.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(names(cancelled).isEmpty());
        assertEquals("暂无订单", ((TextView) empty).getText().toString());
    }

    // ---- 3. review a finished lesson

    @Test
    public void finishedLessonIsReviewedWithPictures() throws Exception {
        OrderActivity orders = openOrders();
        orders.findViewById(R.id.order_tab_title1).performClick();
        // Tab 1 holds finished lessons waiting for a review; its primary action reads as the
        // review action.
        XListView waiting = orderList(orders, 1);
        waitFor(() -> names(waiting).size() == 1);
        clickRow(waiting, 0);
        OrderInfoActivity info = follow(orders, OrderInfoActivity.class);
        TextView action = info.findViewById(R.id.order_info_teacher_primary_action);
        assertEquals("评价", action.getText().toString());
        action.performClick();
        OrderReviewActivity review = follow(info, OrderReviewActivity.class);

        LinearLayout pics = review.findViewById(R.id.order_review_choosed_pics_container);
        pickPicture(review, "content://media/external/images/media/1", 300, 200);
        pickPicture(review, "content://media/external/images/media/2", 1280, 960);
        // After two picks the container holds three children: the two pictures and one more child
        // besides them.
        assertEquals(3, pics.getChildCount());
        // remove the first picture by its remove tag
        ((ViewGroup) pics.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(2, pics.getChildCount());

        ((RatingBar) review.findViewById(R.id.order_review_rating_bar)).setRating(4);
        ((TextView) review.findViewById(R.id.order_review_comment_edit)).setText("李教练讲得很清楚，推荐");
        review.findViewById(R.id.submit_button).performClick();
        waitFor(review::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Passing the review's result to the detail page makes it finish itself, and its own
        // result then goes on to the order list.
        returnResult(info, review);
        assertTrue(info.isFinishing());
        returnResult(orders, info);
        waitFor(() -> names(waiting).isEmpty());

        orders.findViewById(R.id.order_tab_title2).performClick();
        XListView reviewed = orderList(orders, 2);
        // The reviewed tab had 1 seeded row, so the new review makes 2, and row 0 is the new one.
        waitFor(() -> names(reviewed).size() == 2);
        clickRow(reviewed, 0);
        OrderInfoActivity done = follow(orders, OrderInfoActivity.class);
        done.findViewById(R.id.order_info_teacher_primary_action).performClick();
        SeeReviewActivity see = follow(done, SeeReviewActivity.class);
        waitFor(() -> ((TextView) see.findViewById(R.id.see_review_content)).getText().length() > 0);
        assertEquals("李教练讲得很清楚，推荐", ((TextView) see.findViewById(R.id.see_review_content)).getText().toString());
        assertEquals(4f, ((RatingBar) see.findViewById(R.id.see_review_rating_bar)).getRating(), 0f);
        LinearLayout seen = see.findViewById(R.id.order_review_choosed_pics_container);
        // Only one picture was left after the removal, so the saved review shows exactly one.
        assertEquals(1, seen.getChildCount());
    }

    @Test
    public void reviewWithoutStarsOrWithTooShortTextIsRefused() {
        OrderActivity orders = openOrders();
        orders.findViewById(R.id.order_tab_title1).performClick();
        XListView waiting = orderList(orders, 1);
        waitFor(() -> names(waiting).size() == 1);
        clickRow(waiting, 0);
        OrderInfoActivity info = follow(orders, OrderInfoActivity.class);
        info.findViewById(R.id.order_info_teacher_primary_action).performClick();
        OrderReviewActivity review = follow(info, OrderReviewActivity.class);
        TextView text = review.findViewById(R.id.order_review_comment_edit);

        text.setText("教练讲得很好很清楚");
        // Stars are checked before text, so a fine comment with no rating is refused for the
        // missing stars.
        review.findViewById(R.id.submit_button).performClick();
        assertEquals("请评星打分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) review.findViewById(R.id.order_review_rating_bar)).setRating(5);
        // A short text padded with spaces is still refused, and neither refusal submits or closes
        // the page.
        text.setText("  很好  ");
        review.findViewById(R.id.submit_button).performClick();
        assertEquals("评论字数太少", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
    }

    // ---- 4. see the review

    @Test
    public void reviewIsShownWithItsPictures() {
        OrderActivity orders = openOrders();
        orders.findViewById(R.id.order_tab_title2).performClick();
        XListView reviewed = orderList(orders, 2);
        waitFor(() -> names(reviewed).size() == 1);
        clickRow(reviewed, 0);
        OrderInfoActivity info = follow(orders, OrderInfoActivity.class);
        // A reviewed order offers no complaint, and its primary action opens the saved review.
        assertEquals(View.GONE, info.findViewById(R.id.order_info_teacher_complaint).getVisibility());
        TextView action = info.findViewById(R.id.order_info_teacher_primary_action);
        assertEquals("查看评价", action.getText().toString());
        action.performClick();
        SeeReviewActivity see = follow(info, SeeReviewActivity.class);
        TextView content = see.findViewById(R.id.see_review_content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("王教练讲解很耐心，倒车入库一次就学会了。", content.getText().toString());
        assertEquals("2026-12-08 18:20", ((TextView) see.findViewById(R.id.see_review_time)).getText().toString());
        assertEquals(5f, ((RatingBar) see.findViewById(R.id.see_review_rating_bar)).getRating(), 0f);
        LinearLayout pics = see.findViewById(R.id.order_review_choosed_pics_container);
        assertEquals(1, pics.getChildCount());

        // Clicking a review picture starts PhotoActivity with the picture paths under
        // PhotoActivity's class name and the clicked index under Integer's; the default of -1
        // tells a missing index apart from 0.
        pics.getChildAt(0).performClick();
        Intent photo = shadowOf(see).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(Collections.singletonList("/images/comment1.png"),
                photo.getSerializableExtra(PhotoActivity.class.getName()));
        assertEquals(0, photo.getIntExtra(Integer.class.getName(), -1));
    }

    // ---- 5. complaint and feedback

    @Test
    public void complaintFromAnOrderIsKeptUnlessTooShort() {
        OrderActivity orders = openOrders();
        clickRow(orderList(orders, 0), 0);
        OrderInfoActivity info = follow(orders, OrderInfoActivity.class);
        info.findViewById(R.id.order_info_teacher_complaint).performClick();
        TouSuActivity complaint = follow(info, TouSuActivity.class);
        TextView text = complaint.findViewById(R.id.et_content);

        // Text that is short once its surrounding spaces are set aside is refused with a toast and
        // the page stays open.
        text.setText(" 迟到 ");
        complaint.findViewById(R.id.submit_btn).performClick();
        assertEquals("字数不够", ShadowToast.getTextOfLatestToast());
        text.setText("教练迟到了半个小时");
        complaint.findViewById(R.id.submit_btn).performClick();
        waitFor(complaint::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The complaint lands in the same suggestions list that the feedback page writes to.
        assertEquals(Collections.singletonList("教练迟到了半个小时"), BackendServer.suggestions());
    }

    @Test
    public void feedbackIsKeptUnlessTooShort() {
        MainActivity main = loggedInPersonalTab();
        main.findViewById(R.id.feedback_text).performClick();
        FeedbackActivity feedback = follow(main, FeedbackActivity.class);
        TextView text = feedback.findViewById(R.id.input);

        // Two characters are too few; the longer text below is accepted and stored as the only
        // suggestion.
        text.setText("好用");
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("字数不够", ShadowToast.getTextOfLatestToast());
        text.setText("希望增加夜间练车时段");
        feedback.findViewById(R.id.submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("希望增加夜间练车时段"), BackendServer.suggestions());
    }

    // ---- 6. collections

    @Test
    public void collectedCoachesAreListedAndOpenTheCoachPage() {
        MainActivity main = loggedInPersonalTab();
        main.findViewById(R.id.collection_text).performClick();
        CollectionActivity collection = follow(main, CollectionActivity.class);
        XListView list = collection.findViewById(R.id.list_view);
        waitFor(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("陈静", "王建国"), names(list));
        // one page only: nothing more to load
        assertEquals(View.GONE, footer(list).getVisibility());

        clickRow(list, 1);
        TeacherInfoActivity coach = follow(collection, TeacherInfoActivity.class);
        TextView name = coach.findViewById(R.id.tv_name);
        waitFor(() -> "王建国".equals(name.getText().toString())
                && ((TextView) coach.findViewById(R.id.tv_school)).getText().toString().contains("东方驾校"));
    }

    // ---- 7. about

    @Test
    public void aboutCallButtonDials() {
        // The about page is opened without logging in first.
        MainActivity main = personalTab();
        main.findViewById(R.id.about_text).performClick();
        AboutActivity about = follow(main, AboutActivity.class);
        about.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button starts a dial intent with a tel: URI rather than placing a call.
        assertEquals("tel:012345678901", dial.getDataString());
    }

    // ---- helpers

    private static MainActivity personalTab() {
        // Clicking the second bottom tab shows the personal page; its order entry only exists once
        // that page is built, so the wait for it guards every caller.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.second).performClick();
        waitFor(() -> main.findViewById(R.id.order_text) != null);
        return main;
    }

    private static MainActivity loggedInPersonalTab() {
        logInDemo();
        return personalTab();
    }

    /**
     * Logs in first, then waits for the two seeded bookings on the first tab.
     */
    private static OrderActivity openOrders() {
        logInDemo();
        return openOrders(true);
    }

    /**
     * Does not log in itself; the caller must have done so before this runs.
     */
    private static OrderActivity openOrders(boolean waitForFirstTab) {
        MainActivity main = personalTab();
        main.findViewById(R.id.order_text).performClick();
        OrderActivity orders = follow(main, OrderActivity.class);
        // the page shows its first tab 100 ms after it opens (OrderPageResetTask)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        if (waitForFirstTab) waitFor(() -> names(orderList(orders, 0)).size() == 2);
        return orders;
    }

    private static View fragmentView(FragmentActivity activity, int page) {
        // The pager's fragments are found by the FragmentPagerAdapter tag format
        // android:switcher:<pager id>:<position>; a page that was never shown has no fragment and
        // gives null.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.order_pager + ":" + page);
        return fragment == null ? null : fragment.getView();
    }

    private static XListView orderList(OrderActivity orders, int page) {
        View view = fragmentView(orders, page);
        // Failing here means the tab was never shown, for example when the test forgot to click
        // it.
        if (view == null) throw new AssertionError("page " + page + " has no view");
        return (XListView) view.findViewById(R.id.list);
    }

    /** The first text of each row of the list (the name), through the list's own adapter. */
    private static List<String> names(XListView list) {
        // XListView wraps its data in a HeaderViewListAdapter with its header and footer; the
        // wrapped adapter counts only data rows, so 11 orders give 11 names.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<String>();
        // Each row is built anew from the adapter with no view to reuse, and its first text is
        // taken as the name.
        for (int i = 0; i < adapter.getCount(); i++) names.add(texts(adapter.getView(i, null, list)).get(0));
        return names;
    }

    /** Clicks row i as the user would: the list reports position i + 1 (its header row comes first). */
    private static void clickRow(XListView list, int i) {
        // Row 0 is asked for at position 1, and its id is passed as 0.
        View row = list.getAdapter().getView(i + 1, null, list);
        list.performItemClick(row, i + 1, i);
    }

    private static TextView footer(XListView list) {
        ListAdapter adapter = list.getAdapter();
        // The footer is the last item of the wrapping adapter: with 10 data rows it is at position
        // 11, after the header at 0; its first child is the load-more text.
        return (TextView) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
    }

    private static void assertTabHighlighted(OrderActivity orders, int index) {
        int[] ids = {R.id.order_tab_title0, R.id.order_tab_title1, R.id.order_tab_title2, R.id.order_tab_title3,
                R.id.order_tab_title4};
        for (int i = 0; i < ids.length; i++) {
            TextView tab = orders.findViewById(ids[i]);
            // The chosen tab's text is white and every other tab is grey; the tab index is the
            // assertion message.
            assertEquals("tab " + i, i == index ? 0xffffffff : 0xff555555, tab.getCurrentTextColor());
        }
    }

    private static void confirm() {
        // Takes the most recently shown alert dialog, so it must follow the click that opened it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Hands the finished child's result to the activity that started it, as the system would. */
    private static void returnResult(Activity parent, Activity child) {
        // The child's starting intent identifies the request, and its result code and intent are
        // those it set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        waitFor(() -> true);
    }

    /** Answers the review's picture pick with a PNG of the given size behind a content Uri. */
    private static Uri pickPicture(OrderReviewActivity review, String uriText, int width, int height) throws Exception {
        Uri uri = Uri.parse(uriText);
        // A blank RGB image of the requested size is encoded as PNG so the content resolver can
        // serve real image bytes for the Uri.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] bytes = png.toByteArray();
        // The supplier makes a fresh stream on every open, so the app can read the same picture
        // more than once.
        shadowOf(review.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        review.findViewById(R.id.order_review_add_pic).performClick();
        Intent pick = shadowOf(review).getNextStartedActivity();
        // The add-picture click must start an ACTION_GET_CONTENT pick; it is then answered with
        // RESULT_OK and the Uri, as a picker would answer it.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    /** Posts an encrypted request to the backend stand-in, as the app does, and returns its answer. */
    private static String post(String endpoint, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://www.server.example/jiaxiao/" + endpoint)
                .openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            // The JSON is 3DES-encrypted with the app's encryptor, URL-encoded and sent as the
            // params form field.
            out.write(("params=" + URLEncoder.encode(TripleDesEncryptor.encrypt(json), "UTF-8")).getBytes("UTF-8"));
        }
        // The reply is read as plain UTF-8 text, which the booking loop searches for its
        // returnFlag.
        return new String(conn.getInputStream().readAllBytes(), "UTF-8");
    }
}
