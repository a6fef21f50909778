/*
 * Drives the whole app through AppDriver to open the landscape reward screen, then moves the main
 * looper's clock forward to reach the popup and check what follows it. These steps are checked:
 * the popup's layout and texts, the reward after the experience time, the give-up countdown, the
 * retry state after an early return, the turntable style, and a style the popup refuses. Each test
 * builds its own driver in openRewardScreen, and pass must come after it because it settles that
 * driver. The tests read the screen's own fields (rewardController, rewardPopup, rewardDialog,
 * countdownText) as well as what the front screen shows.
 */
package com.tapsdk.tapad.internal.reward.views;

import android.app.Dialog;
import android.os.Looper;

import com.tapsdk.tapad.R;
import com.tapsdk.tapad.stub.activity.Stub_Standard_Landscape_Activity;
import com.torlenix.ad.demo.AppDriver;
import com.torlenix.ad.demo.logs.ScreenLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The popup over the reward video, through the app: the stand-in ad of the landscape reward space
 * has a 15 s video and asks for popup style 2 at 10 s of it (9.5 s after the screen opens), with a
 * 3 s experience time.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardPopupOverTheVideoTest {
    /**
     * Set by openRewardScreen; pass uses it, so it must not run first.
     */
    private AppDriver app;

    /**
     * The two taps go from the launcher to the reward list and then to the landscape fetch; the
     * cast holds only if that fetch leaves the landscape screen in front.
     */
    private Stub_Standard_Landscape_Activity openRewardScreen() {
        app = AppDriver.start();
        app.click("激励视频广告");
        app.click("获取横屏激励视频");
        return (Stub_Standard_Landscape_Activity) app.front();
    }

    /**
     * Moves looper time by ms and then settles, so that activities started or finished inside that
     * time are launched or ended before the next assertion.
     */
    private void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        app.settle();
    }

    @Test
    public void atItsTimeThePopupOpensOverTheVideoInItsStyleLayoutWithTheAd() {
        openRewardScreen();
        // At 9 s the popup, due at 9.5 s, must not yet show; the next second takes the clock past
        // it.
        pass(9000);
        assertNull(app.frontDialog());
        pass(1000);
        Dialog popup = app.frontDialog();
        // Only style 2's layout has the extra button, so finding it shows the popup took the style
        // the ad asks for.
        assertNotNull(popup.findViewById(R.id.tapad_reward_popup_btn_extra));
        assertTrue(app.texts().containsAll(Arrays.asList(
                "格斗游戏 · 示例", "看完视频领取奖励，体验格斗对决", "去下载加速领奖", "点击下载，广告缩短至 3 秒")));
    }

    @Test
    public void theActionReportsTheClickAndTheRewardComesOnceTheExperienceTimeHasRun() {
        Stub_Standard_Landscape_Activity screen = openRewardScreen();
        // 10 s puts the popup on screen; its action then starts the 3 s experience time.
        pass(10000);
        app.click("去体验");
        // 2.5 s is short of 3 s, so no reward yet; one more second (3.5 s in all) must grant it.
        pass(2500);
        assertFalse(screen.rewardController.rewarded);
        pass(1000);
        assertTrue(screen.rewardController.rewarded);
        // Closing the popup, skipping and closing the screen leave the reward screen; the click
        // must then show in the log of the activity in front.
        app.click("关闭");
        app.click("跳过");
        app.click("关闭");
        List<String> log = ScreenLog.lines(app.front());
        assertTrue(log.toString(), log.contains("横屏激励视频: onAdClick：广告点击"));
    }

    @Test
    public void theGiveUpCountdownDismissesThePopupAndTheVideoGoesOn() {
        Stub_Standard_Landscape_Activity screen = openRewardScreen();
        pass(10000);
        // 19 s after the screen opens, about 9 s after the popup came up, the give-up countdown
        // shows one second left; one more second closes the popup.
        pass(9000);
        assertTrue(app.texts().contains("00:01 秒后自动放弃"));
        pass(1000);
        assertNull(app.frontDialog());
        // The countdown text must change over a further second, which shows the video count runs
        // again once the popup is gone.
        String countdown = screen.countdownText.getText().toString();
        pass(1000);
        assertFalse(countdown.equals(screen.countdownText.getText().toString()));
    }

    @Test
    public void backFromTheActionTooEarlyTheRetryStateAndAfterTheExperienceTimeTheRewardEarned() {
        openRewardScreen();
        pass(10000);
        app.click("去体验");
        // 1.5 s is under the 3 s experience time, so coming back now must show the retry texts
        // instead of the reward.
        pass(1500);
        app.leaveAndReturn();
        assertTrue(app.texts().containsAll(Arrays.asList("只需再看 1 秒", "继续浏览更快拿奖")));
        app.click("继续浏览更快拿奖");
        // The retry click and 2 s more, then a return, must show the earned texts.
        pass(2000);
        app.leaveAndReturn();
        assertTrue(app.texts().containsAll(Arrays.asList("奖励已获得", "恭喜获得奖励", "已完成浏览 3 秒，提前获得奖励")));
    }

    @Test
    public void aTapOnTheTurntableLabelSpinsTheTurntableUnderItThenItsResultAndTheActionShow() throws InterruptedException {
        Stub_Standard_Landscape_Activity screen = openRewardScreen();
        // Set before the popup's time so it opens as the turntable style (4), not the style the ad
        // asks for.
        screen.rewardPopup.style = 4;
        pass(10000);
        Thread.sleep(1100); // the turntable takes no tap in its first second, in real time
        app.click("点击抽奖");
        // After 3.1 s of looper time the image must stand at 1800 degrees, five full turns.
        pass(3100);
        assertEquals(1800f, app.frontDialog().findViewById(R.id.tapad_reward_popup_turntable_img).getRotation(), 0.1f);
        Thread.sleep(800); // RetryTask runs on a Timer thread in real time
        // Lets the looper run what the timer thread posted during the real-time sleep.
        pass(0);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("抽中：提前领奖", "去体验", "残忍离开")));
        // 20 s more, well past where style 2 gives up on its own, and the turntable popup must
        // still be showing.
        pass(20000);
        assertNotNull(app.frontDialog());
    }

    @Test
    public void aStyleThePopupRefusesClosesItWithoutAViewAndTheVideoGoesOn() {
        Stub_Standard_Landscape_Activity screen = openRewardScreen();
        // Style 6 must make the popup close without a view, so no dialog shows and the screen
        // keeps no rewardDialog.
        screen.rewardPopup.style = 6;
        pass(10000);
        assertNull(app.frontDialog());
        assertEquals(null, screen.rewardDialog);
        // The countdown must still move after the popup's time, so the video was not held.
        String countdown = screen.countdownText.getText().toString();
        pass(1000);
        assertFalse(countdown.equals(screen.countdownText.getText().toString()));
    }
}
