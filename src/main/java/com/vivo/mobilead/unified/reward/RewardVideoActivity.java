/*
 * Parses the ad from the Intent, builds a RewardVideoView on an empty virtual view host, and
 * forwards each lifecycle step and the back key to it. If the ad can't be parsed, the Activity
 * finishes at once, and every later callback skips the missing view.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.VirtualViewHost;
import com.vivo.mobilead.unified.base.view.ad.RewardVideoView;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

/**
 * Hosts a reward video ad: the ad (its JSON) comes in the Intent; the view's close finishes it.
 * The template tree is the template engine's to build from the ad; here it starts empty.
 */
public class RewardVideoActivity extends Activity {
    public static final String EXTRA_AD = "ad";
    public static final String EXTRA_SOURCE = "sourceAppend";
    public static final String EXTRA_AD_TYPE = "adType";

    private RewardVideoView rewardVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AdItem adItem;
        try {
            // A missing extra yields a null string; that and any parse error land in the catch.
            adItem = new AdItem(new JSONObject(intent.getStringExtra(EXTRA_AD)));
        } catch (Exception e) {
            LogUtil.e("RewardVideoActivity", "no ad: " + e.getMessage());
            finish();
            // finish() does not stop onCreate, so the return is what keeps the view from being
            // built.
            return;
        }
        // 2 for landscape, 1 for portrait or undefined. The same value goes to the view's
        // constructor and is passed as its view type.
        int orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        VirtualViewHost host = new VirtualViewHost(new VafContext(), new Container(this, new ViewBase()));
        rewardVideoView = new RewardVideoView(this, host, orientation);
        // No back URL, ad type 0 when the extra is absent, and not muted.
        rewardVideoView.bindAd(adItem, null, intent.getStringExtra(EXTRA_SOURCE),
                intent.getIntExtra(EXTRA_AD_TYPE, 0), orientation, false);
        setContentView(rewardVideoView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardVideoView != null) {
            rewardVideoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardVideoView != null) {
            rewardVideoView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (rewardVideoView != null) {
            rewardVideoView.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the view instead of the default handler, so the back key itself does not
        // finish the Activity.
        if (rewardVideoView != null) {
            rewardVideoView.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is torn down before the Activity's own destroy runs.
        if (rewardVideoView != null) {
            rewardVideoView.destroy();
        }
        super.onDestroy();
    }
}
