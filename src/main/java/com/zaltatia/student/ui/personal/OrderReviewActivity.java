/*
 * Lets the user rate an order, write a comment and attach pictures, then uploads it all. Picked
 * pictures come back in onActivityResult as Uris, which are kept in selectedImages and shown as
 * thumbnails with a remove tag. Submit validates the input, shows a progress dialog and hands a
 * compress task to UploadClient. compressImages rereads each Uri at full size, scales it to fit
 * 640 by 960, encodes it as PNG and posts the upload step through the handler. uploadReview
 * encrypts the form data and uploads it with the pictures, and handleReviewResult closes the
 * screen with RESULT_OK when the server's returnFlag is 1.
 */
package com.zaltatia.student.ui.personal;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.OrderInfo;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.other.util.UploadClient;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.zhougf.mytool.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderReviewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView submitButton;

    private RatingBar ratingBar;
    private EditText commentEdit;
    LinearLayout picsContainer;
    private ImageView addPicButton;
    /**
     * Side of a square thumbnail cell, set in onCreate and used for both the add button and each
     * picked picture.
     */
    private int imageWidth, imageHeight;
    private float density;

    ProgressDialog progressDialog;
    OrderInfo order;
    /**
     * Holds the Uri of each picked picture in the order picked, and the thumbnails are inserted at
     * matching positions in picsContainer.
     */
    ArrayList selectedImages = new ArrayList();
    float maxWidth = 640.0f;// 上传图片最大宽度
    float maxHeight = 960.0f;// 上传图片最大高度

    /**
     * compressImages writes this for each picture in turn, so after a run it holds the last
     * picture's factor.
     */
    float scale = 1.0f;// 图片缩放比例
    /**
     * Created with the activity on the main thread, so tasks posted to it run there.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_review_activity);

        backButton = (ImageView) findViewById(R.id.back_button);
        submitButton = (TextView) findViewById(R.id.submit_button);
        ratingBar = (RatingBar) findViewById(R.id.order_review_rating_bar);
        commentEdit = (EditText) findViewById(R.id.order_review_comment_edit);
        picsContainer = (LinearLayout) findViewById(R.id.order_review_choosed_pics_container);
        addPicButton = (ImageView) findViewById(R.id.order_review_add_pic);

        order = (OrderInfo) getIntent().getSerializableExtra("info");

        density = DeviceUtil.getDensity(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addPicButton.getLayoutParams();
        // Splits the screen width, less 50 dp, into four. For example, a 1080 px screen at density
        // 3 gives (1080 - 150) / 4 = 232 px per cell.
        imageWidth = (int) ((DeviceUtil.getScreenWidth(this) - 50 * density) / 4);
        params.width = imageWidth;
        imageHeight = params.height = imageWidth;

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addPicButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.back_button:
            this.onBackPressed();
            break;
        case R.id.submit_button:
            // The rating is truncated to an int, so 2.5 stars becomes 2 and half a star becomes 0,
            // which is refused as unrated.
            int score = (int) ratingBar.getRating();
            String comment = commentEdit.getText().toString().trim();
            if (score <= 0) {
                ToastUtil.showToast("请评星打分");
                return;
            } else if (comment.length() < 5) {
                ToastUtil.showToast("评论字数太少");
                return;
            }
            progressDialog = AppHelper.showProgressDialog(this, "提交评论中");
            // Nothing in compressImages dismisses this dialog; uploadReview dismisses it only when
            // encryption fails.
            UploadClient.execute(new ReviewCompressTask(this, comment, score));
            break;
        case R.id.order_review_add_pic:
            Intent intent = new Intent();
            // 设置文件类型
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 1 matches the add-picture case in onActivityResult.
            startActivityForResult(intent, 1);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1:// 添加图片
                Uri uri = data.getData();// 得到uri  
                LogUtil.log("uri -- " + uri.toString());
                ContentResolver cr = this.getContentResolver();  
                Bitmap bitmap = null;  
                try {  
                    // The full-size picture is decoded only to build the thumbnail; compressImages
                    // later reads the stored Uri again. If decoding yields null, nothing is added
                    // and selectedImages is untouched.
                    InputStream in = cr.openInputStream(uri);
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        break;
                    }
                    LogUtil.log("addBitmap.w:" + bitmap.getWidth() + "  h:" + bitmap.getHeight());
                    // Scales to exactly imageWidth by imageHeight, so the thumbnail is a square of
                    // the cell size whatever the picture's shape.
                    bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
                    if(bitmap == null) {
                        break;
                    }
                    RelativeLayout imageLayout = new RelativeLayout(getBaseContext());
                    ImageView image = new ImageView(getBaseContext());
                    ImageView removeTag = new ImageView(getBaseContext());
                    // layout params of the picture cell in the container
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                    // Each cell gets a 10 dp left margin, and the same params are passed again to
                    // addView below.
                    layoutParams.leftMargin = (int)(10 * density);
                    imageLayout.setLayoutParams(layoutParams);
                    // image fills the cell
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                    image.setLayoutParams(imageParams);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // add remove tag
                    RelativeLayout.LayoutParams removeParams = new RelativeLayout.LayoutParams(imageWidth / 3, imageHeight / 3);
                    removeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    removeTag.setLayoutParams(removeParams);
                    
                    // add views to parent
                    imageLayout.addView(image);
                    imageLayout.addView(removeTag);
                    
                    // add data to list
                    selectedImages.add(uri);
                    // add layout to container
                    picsContainer.addView(imageLayout, selectedImages.size() - 1, layoutParams);
                    // 将得到的照片进行显示  
                    image.setImageBitmap(bitmap);
                    removeTag.setImageResource(R.drawable.cancel);
                    // The tag holds the same Uri object that was added to selectedImages, which
                    // ties this remove button to its entry.
                    removeTag.setTag(uri);// set remove tag
                    removeTag.setOnClickListener(new ReviewTagRemoveListener(this));
                    
                } catch (IOException e) {
                    e.printStackTrace();  
                }
                break;

            default:
                break;
            }
        }
    }

    // Scales the selected pictures down and compresses them to PNG streams before submitting
    static void compressImages(OrderReviewActivity activity, String comment, int score) {
        LogUtil.log("review.bitmap.size:" + activity.selectedImages.size());
        Map files = new HashMap();
        ContentResolver cr = activity.getContentResolver();
        // index counts only encoded pictures, so the map keys run "0", "1", ... without gaps. For
        // example, if the second of three pictures fails, the other two are stored under "0" and
        // "1".
        int index = 0;
        for (int i = 0; i < activity.selectedImages.size(); i++) {
            LogUtil.log("review.i:" + i);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, (Uri) activity.selectedImages.get(i));
                if (bitmap == null) {
                    continue;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                float scaleX = activity.maxWidth / width;
                float scaleY = activity.maxHeight / height;
                // Fits the picture inside 640 by 960 without enlarging it. If both factors are at
                // least 1, the picture already fits and stays at 1; otherwise the smaller factor
                // wins. For example, 1280 x 960 gives 0.5 and 1.0, so it becomes 640 x 480. 1000 x
                // 2000 gives 0.64 and 0.48, so it becomes 480 x 960. 320 x 480 stays as it is.
                if (scaleX >= 1.0f && scaleY >= 1.0f) {
                    scaleX = 1.0f;
                } else if (scaleX > scaleY) {
                    scaleX = scaleY;
                }
                LogUtil.log("jiSuanScaling.w:" + width + "  h:" + height + "  s:" + scaleX);
                activity.scale = scaleX;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * activity.scale),
                        (int) (bitmap.getHeight() * activity.scale), true);
                if (scaled == null) {
                    continue;
                }
                LogUtil.log("publish.ii:" + i);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless and ignores the quality value, so the 100 does not change the
                // output.
                scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
                // Every encoded picture is held in memory as a byte stream until the upload reads
                // it.
                ByteArrayInputStream stream = new ByteArrayInputStream(out.toByteArray());
                files.put(String.valueOf(index), stream);
                index++;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The upload step is handed to the main thread's handler. It runs even when every picture
        // failed, with an empty map.
        activity.handler.post(new ReviewSubmitTask(activity, comment, score, files));
    }

    static void uploadReview(OrderReviewActivity activity, String comment, int score, Map files) {
        Map params = new HashMap();
        // JSONObject.quote adds the quotes and escapes the comment, which is why it has no quotes
        // in the format. The other values are quoted there, so starLevel is sent as a string such
        // as "4".
        String param = String.format(
                "{\"userId\":\"%s\",\"coachId\":\"%s\",\"orderId\":\"%s\",\"content\":%s,\"starLevel\":\"%s\"}",
                MyApp.userInfo.userId, activity.order.itemId, activity.order.orderId, JSONObject.quote(comment),
                Integer.valueOf(score));
        LogUtil.log("p:" + param);
        String encrypted;
        try {
            encrypted = TripleDesEncryptor.encrypt(param);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("加密失败");
            // The progress dialog shown by onClick is closed here, because no upload is started
            // and so no callback follows.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            return;
        }
        params.put("params", encrypted);
        // The text fields go in the params map and the pictures in files, keyed "0", "1", ...; the
        // callback receives this activity.
        UploadClient.upload(activity.getBaseContext(), "http://api.example/jiaxiao/evaluate.do", params,
                files, new OrderReviewCallback(activity));
    }

    static void handleReviewResult(OrderReviewActivity activity, String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Both fields must be present, or a JSONException is thrown and only logged, with no
            // toast. Any flag other than 1 shows the server's message but keeps the screen open.
            int flag = object.getInt("returnFlag");
            String message = object.getString("returnMsg");
            if (flag == 1) {
                // RESULT_OK is set before closing, so OrderInfoActivity, which started this screen
                // with request code 1, receives it. The toast still runs after onBackPressed.
                activity.setResult(RESULT_OK);
                activity.onBackPressed();
            }
            ToastUtil.showToast(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
