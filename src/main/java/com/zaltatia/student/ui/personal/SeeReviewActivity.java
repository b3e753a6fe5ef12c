/*
 * Shows the review already left for an order. onCreate reads the order from the "info" extra,
 * clears the text fields and posts the encrypted user and order ids to showComment.do, with a
 * CommentLoadHandler holding this activity. showComment copies the rating, time and text from the
 * comment field into the views. It then adds one thumbnail per picture URL, each with a click
 * listener given its index.
 */
package com.zaltatia.student.ui.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.CommentInfo;
import com.zaltatia.student.other.common.OrderInfo;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;

public class SeeReviewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    RatingBar ratingBar;
    TextView timeText;
    TextView contentText;
    LinearLayout picsContainer;
    
    private OrderInfo order;
    /**
     * Not assigned in this class; showComment reads it, so it must be set before that call.
     */
    CommentInfo comment;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_review_activity);

        backButton = (ImageView) findViewById(R.id.back_button);
        ratingBar = (RatingBar) findViewById(R.id.see_review_rating_bar);
        timeText = (TextView) findViewById(R.id.see_review_time);
        contentText = (TextView) findViewById(R.id.see_review_content);
        picsContainer = (LinearLayout) findViewById(R.id.order_review_choosed_pics_container);
        // default data
        timeText.setText("");
        contentText.setText("");

        order = (OrderInfo) getIntent().getSerializableExtra("info");

        backButton.setOnClickListener(this);

        String param = String.format("{\"userId\":\"%s\",\"orderId\":\"%s\"}", MyApp.userInfo.userId, order.orderId);
        LogUtil.log("p:" + param);
        try {
            // The same variable is reused, so the second log line shows the encrypted text. If
            // encryption fails, no request is sent, no dialog is shown and the fields stay empty.
            param = TripleDesEncryptor.encrypt(param);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("加密失败");
            return;
        }
        LogUtil.log("p:" + param);
        // get comment data from server
        RequestParams params = new RequestParams();
        params.put("params", param);
        AppHelper.hideKeyboard(this);
        progressDialog = AppHelper.showProgressDialog(this, "加载中");
        AsyncHttpHelper.post("showComment.do", params, new CommentLoadHandler(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.back_button:
            this.onBackPressed();
            break;

        default:
            break;
        }
    }

    static void showComment(SeeReviewActivity activity) {
        activity.ratingBar.setRating(activity.comment.commentStar);
        activity.timeText.setText("" + activity.comment.commentTime);
        activity.contentText.setText("" + activity.comment.commentContent);
        float density = DeviceUtil.getDensity(activity);
        // Same cell size as in OrderReviewActivity: the screen width less 50 dp, split into four.
        // For example, 720 px at density 2 gives (720 - 100) / 4 = 155 px.
        int imageSize = (int) ((DeviceUtil.getScreenWidth(activity) - 50.0f * density) / 4.0f);
        int count = activity.comment.pics.size();
        if (count > 0) {
            // One LayoutParams object is shared by all thumbnails, each with a 10 dp right margin.
            // With no pictures, nothing is added.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            params.rightMargin = (int) (density * 10.0f);
            for (int i = 0; i < count; i++) {
                ImageView image = new ImageView(activity);
                image.setLayoutParams(params);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                MyApp.displayImage((String) activity.comment.pics.get(i), image, R.drawable.iv_item);
                activity.picsContainer.addView(image);
                // The listener gets position i, which is also the picture's index in comment.pics.
                image.setOnClickListener(new ImageClickListener(activity, i));
            }
            return;
        }
    }

}
