/*
 * Gives screens a shared layout whose ivBack image leaves the screen the same way the system back
 * key does.
 */
package com.zaltatia.student.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaltatia.student.R;

public class BaseBackActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that calls setContentView again replaces this layout, and the ivBack listener
        // goes with it.
        setContentView(R.layout.activity_base);
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only ivBack is handled; any other view that uses this listener falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
