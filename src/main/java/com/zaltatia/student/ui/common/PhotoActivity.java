/*
 * Full-screen pager over a list of image URLs handed in by the starting Intent, with a back button
 * and a save button. onCreate settles imageUrls and the start index before it builds
 * PhotoPagerAdapter, attaches it to the pager and jumps to that index. Save only posts a
 * PhotoSaveTask, and only when the list is non-empty. saveImage is a static helper that writes a
 * given Bitmap to disk on the calling thread.
 */
package com.zaltatia.student.ui.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.ui.BaseActivity;
import com.zhougf.mytool.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片浏览：左右滑动查看，可保存当前图片到相册目录
 */
public class PhotoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView saveButton;
    ViewPager pager;
    PhotoPagerAdapter adapter;
    /**
     * Starts empty so the save check and the pager have a list even when the Intent carries none.
     */
    ArrayList imageUrls = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        backButton = (ImageView) findViewById(R.id.iv_back);
        saveButton = (TextView) findViewById(R.id.tv_save);
        pager = (ViewPager) findViewById(R.id.vp_photo);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The list travels under this class's own name as key; a missing extra leaves the empty
        // list in place.
        ArrayList urls = (ArrayList) getIntent().getSerializableExtra(PhotoActivity.class.getName());
        if (urls != null) {
            imageUrls = urls;
        }
        // The start index uses Integer's class name as key and defaults to 0, the first image.
        int position = getIntent().getIntExtra(Integer.class.getName(), 0);

        adapter = new PhotoPagerAdapter(this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            onBackPressed();
            break;

        case R.id.tv_save:
            if (imageUrls.size() > 0) {
                // 保存后弹出提示，所以在主线程中执行
                runOnUiThread(new PhotoSaveTask(this));
            }
            break;

        default:
            break;
        }
    }

    /**
     * 把图片以JPEG保存到系统相册目录
     */
    static void saveImage(Bitmap bitmap) {
        // A null bitmap writes nothing and leaves only a log line.
        if (bitmap == null) {
            LogUtil.log("saveImage: no bitmap");
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Naming by System.currentTimeMillis gives each save its own file, so earlier saves are
        // kept unless two land in the same millisecond.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            // If the stream cannot be opened, the IOException is caught, out stays null, and the
            // finally block skips close.
            out = new FileOutputStream(file);
            // Quality 100 is the top of Bitmap.compress's 0 to 100 range.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            LogUtil.log("saveImage:" + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
