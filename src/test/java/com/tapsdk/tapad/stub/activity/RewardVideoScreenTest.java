/*
 * Opens the reward video screen through the app and checks its countdown, the reward, the skip
 * confirmation, the complete page, the volume button, the footer links, back, and the "more ads"
 * offer. open takes the ad as the list screen fetches it; openWithVideo catches the started
 * intent, edits its ad so the video has a 20 s length the media player knows and no popup, then
 * starts it from the list screen. host is kept as the list screen so that logged can count
 * callback lines in its log, and each helper replaces app and host.
 */
package com.tapsdk.tapad.stub.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tapsdk.tapad.R;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.VideoInfo;
import com.torlenix.ad.demo.AppDriver;
import com.torlenix.ad.demo.logs.ScreenLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoScreenTest {
    /**
     * Registered with ShadowMediaPlayer at 20000 ms so the player has a length to play.
     */
    private static final String VIDEO = "https://ad.example.com/video.mp4";

    private AppDriver app;
    private Activity host;
    /**
     * Read by openWithVideo; set before calling it to drop the ad's app icon.
     */
    private boolean withoutAppIcon;

    private Stub_Standard_Landscape_Activity open(String fetchButton) {
        app = AppDriver.start();
        app.click("激励视频广告");
        host = app.front();
        // The fetch button decides the layout: landscape has footerLayout and portrait does not.
        app.click(fetchButton);
        return (Stub_Standard_Landscape_Activity) app.front();
    }

    /** The landscape ad with a 20 s video the media player knows, and no popup (nor app icon). */
    private Stub_Standard_Landscape_Activity openWithVideo() {
        app = AppDriver.start();
        app.click("激励视频广告");
        host = app.front();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, Uri.parse(VIDEO)),
                new ShadowMediaPlayer.MediaInfo(20000, 0));
        // The looper is run without settle so the started intent stays queued and can be taken and
        // edited before any launch.
        app.find("获取横屏激励视频").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AdInfo ad = shown.getParcelableExtra("data");
        ((VideoInfo) ad.materialInfo.videoInfoList.get(0)).videoUrl = VIDEO;
        ad.rewardPopupConfig = null;
        if (withoutAppIcon) {
            ad.appInfo.appIcon = null;
        }
        host.startActivity(shown);
        app.settle();
        return (Stub_Standard_Landscape_Activity) app.front();
    }

    private void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        app.settle();
    }

    private int logged(String callback) {
        int count = 0;
        for (String line : ScreenLog.lines(host)) {
            // Counts each log line that holds the text, so a callback logged twice counts 2.
            count += line.contains(callback) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theFetchOpensTheScreenWhoseCountdownEndsInTheRewardTheCompletePageAndClose() {
        Stub_Standard_Landscape_Activity screen = open("获取横屏激励视频");
        assertNotNull(screen.footerLayout); // only the horizontal layout has it
        assertEquals("15 秒后可获得奖励", screen.countdownText.getText().toString());
        // 15 s at the start, and 3.1 s later it reads 12, one down per whole second.
        pass(3100);
        assertEquals("12 秒后可获得奖励", screen.countdownText.getText().toString());
        // At 10.1 s the popup holds the count with 5 s left, so giving up and then 5.1 s more must
        // log the reward once and show the complete page, the skip label now reading close.
        pass(7000); // the popup shows at 10 s and holds the count
        app.click("放弃奖励");
        assertEquals(0, logged("onRewardVerify"));
        pass(5100);
        assertEquals(1, logged("onRewardVerify：success=true，type=10，msg=rewardName"));
        assertEquals(View.VISIBLE, screen.completeLayout.getVisibility());
        assertEquals("关闭", screen.skipText.getText().toString());
        app.click("关闭");
        assertSame(host, app.front());
        assertEquals(1, logged("onAdClose"));

        app.click("获取竖屏激励视频");
        assertNull(((Stub_Standard_Landscape_Activity) app.front()).footerLayout); // the vertical layout
    }

    @Test
    public void skipAsksToConfirmBeforeTheRewardAndAfterItEndsTheVideoWithOneSkipLogged() {
        Stub_Standard_Landscape_Activity screen = open("获取横屏激励视频");
        pass(2100);
        app.click("跳过");
        assertNotNull(app.frontDialog());
        // The confirm dialog opened at 2.1 s holds the count: 3 s later it still reads 13, and it
        // runs on to 11 only after the dialog closes.
        pass(3000);
        assertEquals("13 秒后可获得奖励", screen.countdownText.getText().toString());
        app.click("继续观看领奖励");
        assertNull(app.frontDialog());
        pass(2000);
        assertEquals("11 秒后可获得奖励", screen.countdownText.getText().toString());
        app.click("跳过");
        app.click("放弃奖励");
        assertSame(host, app.front());
        assertEquals(1, logged("onAdClose"));

        withoutAppIcon = true; // the complete page shows without the ad's app icon too
        screen = openWithVideo();
        // After 15.1 s the reward is logged, but the 20 s video is still playing, so the complete
        // page stays hidden until skip; the skip releases the player, logs one skip and no
        // completion.
        pass(15100);
        assertEquals(1, logged("onRewardVerify"));
        assertEquals(View.GONE, screen.completeLayout.getVisibility());
        app.click("跳过");
        assertEquals(View.VISIBLE, screen.completeLayout.getVisibility());
        assertNull(screen.videoPlayer);
        assertEquals(1, logged("onSkippedVideo"));
        assertEquals(0, logged("onVideoComplete"));
    }

    @Test
    public void theVolumeButtonTogglesItsIconAndThePlayersVolumeAndTheFooterLinksOpen() {
        Stub_Standard_Landscape_Activity screen = openWithVideo();
        ShadowMediaPlayer player = shadowOf(screen.mediaPlayerWrapper.mediaPlayer);
        // Each tap on the volume button flips both the player volume (1 to 0 and back) and the
        // icon resource.
        assertEquals(1f, player.getLeftVolume(), 0f);
        app.click("声音");
        assertEquals(0f, player.getLeftVolume(), 0f);
        assertEquals(R.drawable.tapad_ic_sound_off, shadowOf(screen.volumeButton.getDrawable()).getCreatedFromResId());
        app.click("声音");
        assertEquals(1f, player.getRightVolume(), 0f);
        assertEquals(R.drawable.tapad_ic_sound_on, shadowOf(screen.volumeButton.getDrawable()).getCreatedFromResId());

        TextView[] links = {screen.describeText, screen.privacyText, screen.permissionText};
        String[] urls = {screen.adInfo.appInfo.describeUrl, screen.adInfo.appInfo.privacyUrl,
                screen.adInfo.appInfo.permissionUrl};
        // Each footer link must start an ACTION_VIEW intent for the matching app info URL, in the
        // same order.
        for (int i = 0; i < links.length; i++) {
            links[i].performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(urls[i], opened.getDataString());
        }
    }

    @Test
    public void backDoesNotCloseTheScreen() {
        Stub_Standard_Landscape_Activity screen = open("获取竖屏激励视频");
        // Back must leave this screen in front and not finishing.
        app.back();
        assertSame(screen, app.front());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutAPopupTheConfirmationOffersMoreAdsWhichSaysThereAreNone() {
        Stub_Standard_Landscape_Activity screen = openWithVideo();
        app.click("跳过");
        // With no popup in the ad, the confirmation offers more ads; the tap must toast that there
        // are none, set noMoreAd and hide the offer, and close then returns to the host with one
        // close logged.
        app.click("更多广告");
        assertEquals("没有更多广告", app.latestToast());
        assertTrue(screen.permissionDialog.noMoreAd);
        List<String> texts = app.texts();
        assertFalse(texts.contains("更多广告"));
        app.click("关闭");
        assertSame(host, app.front());
        assertEquals(1, logged("onAdClose"));
    }
}
