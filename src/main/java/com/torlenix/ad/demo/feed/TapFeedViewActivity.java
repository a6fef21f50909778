/*
 * Menu screen whose one button opens the feed list activity. When this screen is destroyed, it
 * disposes the shared ad-native object.
 */
package com.torlenix.ad.demo.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torlenix.ad.demo.R;

@SuppressWarnings("ConstantConditions")
public class TapFeedViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tap_feed_view);
        bindButton(R.id.feedViewRecyclerButton, FeedRecyclerViewActivity.class);
    }

    /**
     * The id must exist in this layout, since the view found for it is used without a null check.
     */
    private void bindButton(int id, Class<?> clz) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TapFeedViewActivity.this, clz);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the holder and its ad object are checked, because the holder is set only once the
        // feed list activity has been created.
        if(null != TapAdNativeSingle.tapAdNativeInstance && null != TapAdNativeSingle.tapAdNativeInstance.tapAdNative)
            TapAdNativeSingle.tapAdNativeInstance.tapAdNative.dispose();
    }
}
