/*
 * Opens one image from a URL passed in the launching intent and shows it in a zoomable large-image
 * view on a screen with a back button and a reload button. enterActivity stores the URL under
 * "url", and initView reads it back under the same key, wires both buttons and starts
 * loadBigImage. loadBigImage has Glide download the image to a file, which the image view then
 * decodes. Reload repeats the same download with the stored URL.
 */
package com.calvevan.usermodule.ui.coursedetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

import java.io.File;

public class CoursePlanInstroDefailtActivity extends BaseActivity {
    String url;

    ImageButton iv_load;
    LinearLayout ll_wu;
    SubsamplingScaleImageView iv_noMyTrainDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and the no-title flag are applied before super.onCreate so they come before any
        // content view the base class sets; requestWindowFeature throws once content exists.
        setTheme(R.style.basicLibNoActionTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    public static void enterActivity(Context context, String url) {
        Intent intent = new Intent(context, CoursePlanInstroDefailtActivity.class);
        // The "url" key must match the getStringExtra call in initView, or the screen loads a null
        // URL.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_courseplaninstrodefailt;
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        iv_load = findViewById(R.id.iv_load);
        // The loading button is hidden from the start and nothing here shows it again.
        iv_load.setVisibility(View.GONE);
        ll_wu = findViewById(R.id.ll_wu);
        iv_noMyTrainDate = findViewById(R.id.iv_noMyTrainDate);
        loadBigImage(url);
        findViewById(R.id.ib_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload reuses the url field read in initView, not a fresh copy of the intent
                // extra.
                loadBigImage(url);
            }
        });

    }


    /**
     * 加载大图
     */
    private void loadBigImage(String imgUrl) {

        // downloadOnly fetches the image into a file instead of decoding a bitmap. On success the
        // file is handed to the view as a file URI, so the view can decode regions at the zoom
        // level shown.
        Glide.with(this)
                .load(imgUrl)
                .error(R.drawable.bg_mytraindeflaut)
                .downloadOnly(new ViewTarget<SubsamplingScaleImageView, File>(iv_noMyTrainDate) {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        iv_noMyTrainDate.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    }
                });


    }
}
