/*
 * Shows one order with its teacher and offers actions that depend on the order's type. onCreate
 * reads the OrderInfo and a list type from the launching Intent and decides which buttons are
 * visible. onClick opens the teacher, complaint, review or view-review screens, or asks for
 * confirmation before deleting or cancelling. The static deleteOrder and cancelOrder encrypt a
 * small JSON body, show a progress dialog kept in progressDialog and post the request with a
 * handler given this activity. A RESULT_OK from the review screen is passed back to this screen's
 * caller.
 */
package com.zaltatia.student.ui.personal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.OrderInfo;
import com.zaltatia.student.other.common.TeacherInfo;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.zaltatia.student.ui.common.TeacherInfoActivity;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.view.CircleImageView;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton, deleteButton, actionButton;

    private LinearLayout teacherLayout;
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView timeText;
    private TextView complaintButton;
    private TextView primaryActionText;

    /**
     * Set once in onCreate from the "info" extra and read by the click handler and the static
     * request methods. The launching Intent must carry it, since onCreate dereferences it at once.
     */
    OrderInfo order;
    /**
     * Type of the list the order came from, or -1 when the extra is absent. It only controls the
     * delete button, while order.type drives the action buttons.
     */
    private int orderType;

    ProgressDialog progressDialog;
    private AlertDialog.Builder dialogBuilder;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_info_activity);

        backButton = (ImageView) findViewById(R.id.back_button);
        deleteButton = (ImageView) findViewById(R.id.order_info_delete_button);
        actionButton = (ImageView) findViewById(R.id.action_button);
        teacherLayout = (LinearLayout) findViewById(R.id.order_info_teacher_layout);
        avatarImage = (CircleImageView) findViewById(R.id.order_info_teacher_avatar);
        nameText = (TextView) findViewById(R.id.order_info_teacher_name);
        timeText = (TextView) findViewById(R.id.order_info_teacher_time);
        complaintButton = (TextView) findViewById(R.id.order_info_teacher_complaint);
        primaryActionText = (TextView) findViewById(R.id.order_info_teacher_primary_action);

        order = (OrderInfo) getIntent().getSerializableExtra("info");
        orderType = getIntent().getIntExtra("type", -1);

        // Concatenating with "" turns any value into text, so a null field shows as the word
        // "null".
        nameText.setText("" + order.name);
        timeText.setText("" + order.time);

        // Any other list type, including the -1 default, keeps delete visible.
        if (orderType == 1 || orderType == 2) {
            deleteButton.setVisibility(View.GONE);
        }

        MyApp.displayImage(order.image, avatarImage);

        // Order type 1 offers cancelling the booking, 2 writing a review, and 3 viewing the review
        // with complaints hidden. Any other type hides both the complaint and the primary action.
        // onClick checks the same type values.
        if (order.type == 1) {
            primaryActionText.setText("取消预约");
        } else if (order.type == 2) {
            primaryActionText.setText("评价");
        } else if (order.type == 3) {
            complaintButton.setVisibility(View.GONE);
            primaryActionText.setText("查看评价");
        } else {
            complaintButton.setVisibility(View.GONE);
            primaryActionText.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        teacherLayout.setOnClickListener(this);
        complaintButton.setOnClickListener(this);
        primaryActionText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.back_button:
            this.onBackPressed();
            break;

        case R.id.order_info_delete_button:
            // Deletion happens only from the confirm button's listener; the cancel button has a
            // null listener, so it just closes the dialog.
            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("您确定删除这个订单吗？");
            dialogBuilder.setPositiveButton("确定", new DeleteOrderListener(this));
            dialogBuilder.setNegativeButton("取消", null);

            dialogBuilder.show();
            break;

        case R.id.order_info_teacher_layout:
            intent = new Intent(this, TeacherInfoActivity.class);
            // The teacher screen gets a TeacherInfo holding only coachId, taken from the order's
            // itemId.
            TeacherInfo t = new TeacherInfo();
            t.coachId = order.itemId;
            intent.putExtra("info", t);
            startActivity(intent);
            AppHelper.animateForward(this);
            break;

        case R.id.order_info_teacher_complaint:
            intent = new Intent(this, TouSuActivity.class);
            // The complaint screen receives the same itemId under the key "id".
            intent.putExtra("id", order.itemId);
            startActivity(intent);
            AppHelper.animateForward(this);
            break;

        case R.id.order_info_teacher_primary_action:
            if (order.type == 2) {
                intent = new Intent(this, OrderReviewActivity.class);
                intent.putExtra("info", order);
                // Request code 1 is the only result request started here, and its RESULT_OK is
                // handled in onActivityResult.
                startActivityForResult(intent, 1);
                AppHelper.animateForward(this);
            } else if (order.type == 1) {
                dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage("您确定要取消本次预约吗？");
                dialogBuilder.setPositiveButton("确定", new CancelOrderListener(this));
                dialogBuilder.setNegativeButton("取消", null);

                dialogBuilder.show();
            } else if (order.type == 3) {
                intent = new Intent(this, SeeReviewActivity.class);
                intent.putExtra("info", order);
                startActivity(intent);
                AppHelper.animateForward(this);
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: any OK result sets this screen's result to OK and closes it.
        // A saved review therefore closes both screens and reaches the caller of this one as
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    static void deleteOrder(OrderInfoActivity activity) {
        // The ids are inserted as JSON strings via %s. The whole body is then encrypted and sent
        // as the single form field "params".
        String param = String.format("{\"userId\":\"%s\",\"orderId\":\"%s\"}", MyApp.userInfo.userId,
                activity.order.orderId);
        LogUtil.log("p:" + param);
        String encrypted;
        try {
            encrypted = TripleDesEncryptor.encrypt(param);
        } catch (Exception e) {
            e.printStackTrace();
            // On encryption failure it returns before any dialog is shown, so progressDialog is
            // not replaced and no request is sent.
            ToastUtil.showToast("加密失败");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("params", encrypted);
        AppHelper.hideKeyboard(activity);
        // The dialog is stored on the activity, the same object handed to DeleteOrderHandler.
        activity.progressDialog = AppHelper.showProgressDialog(activity, "删除中");
        AsyncHttpHelper.post("deleteOrder.do", params, new DeleteOrderHandler(activity));
    }

    static void cancelOrder(OrderInfoActivity activity) {
        // Same body and flow as deleteOrder, differing only in the dialog text, the cancelOrder.do
        // endpoint and its own handler.
        String param = String.format("{\"userId\":\"%s\",\"orderId\":\"%s\"}", MyApp.userInfo.userId,
                activity.order.orderId);
        LogUtil.log("p:" + param);
        String encrypted;
        try {
            encrypted = TripleDesEncryptor.encrypt(param);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("加密失败");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("params", encrypted);
        AppHelper.hideKeyboard(activity);
        activity.progressDialog = AppHelper.showProgressDialog(activity, "取消预约中");
        AsyncHttpHelper.post("cancelOrder.do", params, new CancelOrderHandler(activity));
    }
}
