package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.view.ad.RewardVideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {
    private volatile int shows;
    private int clicks;
    private int closes;
    private int rewards;

    private final UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdShow() {
            shows++;
        }

        @Override
        public void onAdClick() {
            clicks++;
        }

        @Override
        public void onAdClose() {
            closes++;
        }

        @Override
        public void onRewardVerify() {
            rewards++;
        }
    };

    private RewardVideoActivity start(int flags) throws Exception {
        return start(flags, 0);
    }

    private RewardVideoActivity start(int flags, int endCardType) throws Exception {
        return start(new JSONObject().put("adInfo", new JSONObject().put("flags", flags).put("endCardType", endCardType)));
    }

    private RewardVideoActivity start(JSONObject ad) throws Exception {
        ad.getJSONObject("adInfo").put("rewardSeconds", 5).put("completePercent", 80);
        ad.put("adId", "a1").put("positionId", "p1").put("title", "Game");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardVideoActivity.class)
                .putExtra(RewardVideoActivity.EXTRA_AD, ad.toString());
        RewardVideoActivity activity = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        RewardVideoView view = viewOf(activity);
        assertNotNull(view);
        view.setRewardVideoAdListener(listener);
        return activity;
    }

    /** The reward video view the host shows as its content. */
    private static RewardVideoView viewOf(RewardVideoActivity activity) {
        return (RewardVideoView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The job: the video starts (shown), plays past the reward time (reward once), then closes. */
    @Test
    public void rewardAfterItsSecondsThenCloseFinishesTheHost() throws Exception {
        RewardVideoActivity activity = start(0);
        RewardVideoView view = viewOf(activity);
        view.playerListener.onVideoStart();
        view.playerListener.onProgress(4000L, 30000L);
        assertEquals(1, shows);
        assertEquals(0, rewards);
        view.playerListener.onProgress(5000L, 30000L);
        view.playerListener.onProgress(6000L, 30000L);
        assertEquals(1, rewards);

        view.onCloseClick();
        assertEquals(1, closes);
        assertTrue(activity.isFinishing());
    }

    /** A skippable ad skipped before its reward asks to stay (retain dialog) and does not close. */
    @Test
    public void skipBeforeRewardShowsRetainDialogAfterRewardCloses() throws Exception {
        RewardVideoActivity activity = start(1 << 2);
        RewardVideoView view = viewOf(activity);
        view.onSkipClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(0, closes);
        assertFalse(activity.isFinishing());
        dialog.dismiss();

        view.playerListener.onProgress(5000L, 30000L);
        view.onSkipClick();
        assertEquals(1, closes);
        assertTrue(activity.isFinishing());
    }

    /** A tap handed on by the template's control bar is one ad click. */
    @Test
    public void controlBarTapIsOneAdClick() throws Exception {
        RewardVideoView view = viewOf(start(0));
        view.onTemplateClick(new ViewBase(), false, "", 10, 20, 1, 2);
        assertEquals(1, clicks);
    }

    /** With an end page, close during the video shows the end card; after the video's end it closes. */
    @Test
    public void endPageAdClosesOnlyAfterTheVideoEnds() throws Exception {
        RewardVideoActivity activity = start(0, 1);
        RewardVideoView view = viewOf(activity);
        view.onCloseClick();
        assertEquals(0, closes);
        assertFalse(activity.isFinishing());

        view.playerListener.onVideoCompletion();
        assertEquals(1, rewards);
        view.onCloseClick();
        assertEquals(1, closes);
        assertTrue(activity.isFinishing());
    }

    /** A video started again (resumed and re-played) reports its show once, not on every tick of a lost timer. */
    @Test
    public void restartedVideoReportsItsShowOnce() throws Exception {
        RewardVideoView view = viewOf(start(new JSONObject().put("materialType", 9)
                .put("video", new JSONObject().put("videoUrl", "http://v/a.mp4")).put("adInfo", new JSONObject().put("exposureMode", 1))));
        view.playerListener.onVideoStart();
        view.playerListener.onVideoStart();
        view.playerListener.onProgress(1000L, 30000L);
        for (int i = 0; i < 100 && shows == 0; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        assertEquals(1, shows);
    }

    /** A template without a sound toggle still takes the mute setting. */
    @Test
    public void muteWithoutSoundToggleIsKept() throws Exception {
        RewardVideoView view = viewOf(start(0));
        view.setMute(true);
        assertTrue(view.isMuted);
    }

    /** A check count of zero from the ad's configuration keeps the default stall check. */
    @Test
    public void zeroCheckCountKeepsProgressWorking() throws Exception {
        RewardVideoView view = viewOf(start(new JSONObject().put("adInfo", new JSONObject().put("checkCount", 0))));
        for (long ms = 1000L; ms <= 6000L; ms += 1000L) {
            view.playerListener.onProgress(ms, 30000L);
        }
        assertEquals(1, rewards);
    }
}
