/*
 * Shows RewardPopupView and RewardPopupDialog as fragments over a bare AppCompatActivity, with no
 * app around them, and checks each branch through its views and the callbacks it makes. popup()
 * builds the view with a 5 s experience time and a listener that records each callback's name in
 * calls, in order. show() makes a fresh host each time and commits the fragment, and the helpers
 * then read and click views in the popup's contentView. Only the main looper's clock moves,
 * through pass, so timer threads are not driven here.
 */
package com.tapsdk.tapad.internal.reward.views;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tapsdk.tapad.AdExtraConfig;
import com.tapsdk.tapad.AdInfo;
import com.tapsdk.tapad.ClickRequest;
import com.tapsdk.tapad.NotificationConfig;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.RewardConfig;
import com.tapsdk.tapad.RewardPopupConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reward popup shown over a plain host activity, driven as the reward screen drives it: the
 * branches that RewardPopupOverTheVideoTest rests on, and the styles the stand-in ad does not ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardPopupViewTest {
    /**
     * Shared by all popups in one test, so a test that shows several sees their callbacks one
     * after another.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Replaced by each show; tests pause and resume it to act as leaving and coming back.
     */
    private ActivityController<AppCompatActivity> host;

    /** A popup for an ad with a 5 s experience time; delayMs as the screen computes it. */
    private RewardPopupView popup(int style, long delayMs) {
        // Fields are set straight on the popup in place of what the reward screen would pass;
        // delayMs is the wait before the close choice shows.
        RewardPopupView popup = new RewardPopupView();
        ClickRequest.ClickRequestBuilder builder = new ClickRequest.ClickRequestBuilder();
        builder.title = "星海旅人";
        builder.description = "一起去星海冒险";
        builder.iconUrl = "";
        popup.clickRequest = new ClickRequest(builder);
        popup.popupConfig = new RewardPopupConfig();
        popup.popupConfig.style = style;
        popup.popupConfig.accelerateSeconds = 5;
        popup.delayMs = delayMs;
        popup.listener = new RewardPopupView.RewardRemindCallback() {
            public void onAccelerate() { calls.add("accelerate"); }
            public void onProgress(int progress) { calls.add("progress " + progress); }
            public void onDismiss() { calls.add("dismiss"); }
            public void onCloseClick() { calls.add("close"); }
            public void refreshRewardText() { calls.add("refresh"); }
            public void onShortcutClick(int type) { calls.add("click " + type); }
            public void onShow() { calls.add("show"); }
        };
        return popup;
    }

    private <T extends RewardPopupDialog> T show(T popup) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitAllowingStateLoss lets the add go through in any host state, and pass(0) runs the
        // transaction so the dialog and its contentView exist when show returns.
        host.get().getSupportFragmentManager().beginTransaction().add(popup, "popup").commitAllowingStateLoss();
        pass(0);
        return popup;
    }

    private static void pass(long ms) {
        // Only the looper moves here; no activity launches are handled as AppDriver.settle would
        // do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(RewardPopupDialog popup, int id) {
        return ((TextView) popup.contentView.findViewById(id)).getText().toString();
    }

    private static int visibility(RewardPopupDialog popup, int id) {
        return popup.contentView.findViewById(id).getVisibility();
    }

    /**
     * The pass(0) after the click runs what the click posted before the test reads the views.
     */
    private static void click(RewardPopupDialog popup, int id) {
        popup.contentView.findViewById(id).performClick();
        pass(0);
    }

    @Test
    public void eachStyleShowsItsLayoutWithTheAdAndTheStyleTexts() {
        // style, a view only its layout has, a text the style shows, the button
        Object[][] styles = {
                {1, R.id.tapad_reward_turntable_container, R.id.tapad_reward_popup_remind_txt, "去浏览5秒免看此广告", "我要加速"},
                {2, R.id.tapad_reward_popup_btn_extra, R.id.tapad_reward_popup_remind_txt, "5 秒更快拿奖励", "去体验"},
                {3, R.id.tapad_reward_popup_remind_container, R.id.tapad_reward_popup_remind_txt, "去浏览 5 秒", "去体验"},
                {4, R.id.tapad_reward_turntable_container, R.id.dirichlet_popup_reward_timing_txt, "30 秒后可获得奖励", "去体验"},
                {5, R.id.tapad_reward_turntable_container, R.id.tapad_popup_slide_remind_txt, "上滑或点击去体验", "去体验"},
        };
        for (Object[] style : styles) {
            // Each row gets a new popup and a new host; the row gives the style, a view found only
            // in its layout, the text view for that style, the text expected in it, and the button
            // label.
            RewardPopupView popup = show(popup((int) style[0], 0));
            assertTrue(popup.getDialog().isShowing());
            assertNotNull("style " + style[0], popup.contentView.findViewById((int) style[1]));
            assertEquals("星海旅人", text(popup, R.id.tapad_reward_pop_up_title));
            assertEquals("一起去星海冒险", text(popup, R.id.tapad_reward_popup_desc));
            assertEquals(View.VISIBLE, visibility(popup, (int) style[2]));
            assertEquals(style[3], text(popup, (int) style[2]));
            assertEquals(style[4], text(popup, R.id.tapad_reward_popup_btn));
        }
        // One "show" per style: five rows, five shows, and no other callback.
        assertEquals(Arrays.asList("show", "show", "show", "show", "show"), calls);
    }

    @Test
    public void withoutAConfigThePopupClosesWithoutAView() {
        RewardPopupView popup = popup(3, 0);
        // Removing the config must make the popup remove itself before any view is built.
        popup.popupConfig = null;
        show(popup);
        assertFalse(popup.isAdded());
        assertNull(popup.contentView);
    }

    @Test
    public void closeModeOneShowsTheCloseTextAfterItsDelayAndNoGiveUpCountdown() {
        // Style 3 with a 3000 ms delay: the close choice is hidden at 2.5 s and shows at 3.5 s.
        RewardPopupView popup = show(popup(3, 3000));
        assertEquals(View.GONE, visibility(popup, R.id.tapad_close_give_up_delay_container));
        pass(2500);
        assertEquals(View.GONE, visibility(popup, R.id.tapad_close_choice_delay_txt));
        pass(1000);
        assertEquals(View.VISIBLE, visibility(popup, R.id.tapad_close_choice_delay_txt));
        // At 23.5 s the popup is still added, since this mode has no give-up countdown to close
        // it.
        pass(20000);
        assertTrue(popup.isAdded());
        click(popup, R.id.tapad_close_choice_delay_txt);
        assertFalse(popup.isAdded());
        // Clicking the close choice removes the popup and reports onDismiss last.
        assertEquals("dismiss", calls.get(calls.size() - 1));
    }

    @Test
    public void returningEarlyShowsTheRetryStateForTheRestAndAfterItTheRewardEarned() {
        RewardPopupView popup = show(popup(3, 0));
        // The action click starts the 5 s experience; returning after 2.5 s is early, so the retry
        // texts show and onAccelerate has not run.
        click(popup, R.id.tapad_reward_popup_btn);
        pass(2500);
        host.pause().resume();
        pass(0);
        assertEquals("任务失败", text(popup, R.id.tapad_reward_popup_remind_txt));
        assertEquals("再试一次", text(popup, R.id.tapad_reward_popup_btn));
        assertEquals("再体验 2 秒可立即领奖", text(popup, R.id.dirichlet_popup_reward_timing_txt));
        assertFalse(calls.contains("accelerate"));

        click(popup, R.id.tapad_reward_popup_btn);
        // The retry click and 3.5 s more must call onAccelerate; the next return shows the earned
        // state and the envelope.
        pass(3500);
        assertTrue(calls.contains("accelerate"));
        host.pause().resume();
        pass(0);
        assertEquals("恭喜提前获得奖励", text(popup, R.id.tapad_reward_popup_remind_txt));
        assertEquals("奖励已获得", text(popup, R.id.dirichlet_popup_reward_timing_txt));
        assertEquals(View.VISIBLE, visibility(popup, R.id.tapad_reward_popup_envelop));
        // Once earned, the button goes back to the video.
        click(popup, R.id.tapad_reward_popup_btn);
        assertFalse(popup.isAdded());
    }

    @Test
    public void inAccelerateModeAClickForwardedBeforeTheViewExistsActsOnceItDoes() {
        RewardPopupView plain = popup(1, 0);
        // Without an extra config the popup is not in accelerate mode; the enabled flag in the
        // parsed config turns it on.
        assertFalse(plain.isAccelerateMode());
        RewardPopupView popup = popup(1, 0);
        ClickRequest.ClickRequestBuilder builder = new ClickRequest.ClickRequestBuilder();
        builder.title = "星海旅人";
        popup.clickRequest = new ClickRequest(builder.extraConfig(AdExtraConfig.parse("{\"enabled\":true}")));
        assertTrue(popup.isAccelerateMode());
        // A click forwarded before the view exists is kept as pending; show must act on it, clear
        // the flag and report onShortcutClick with type 0.
        popup.pendingTrigger = true;
        popup.pendingSource = "banner";
        show(popup);
        assertFalse(popup.pendingTrigger);
        assertTrue(calls.contains("click 0"));
        assertEquals(View.GONE, visibility(popup, R.id.tapad_close_give_up_delay_container));
    }

    @Test
    public void theNotificationShowsNowOrOnItsScheduleAndItsClickTakesTheActionPath() {
        RewardPopupDialog dialog = new RewardPopupDialog();
        dialog.adInfo = new AdInfo();
        dialog.adInfo.appTitle = "星海旅人";
        dialog.title = "星海旅人";
        dialog.rewardConfig = new RewardConfig();
        // Style 2 with a notification config; the notification shows at once, and clicking it
        // grants the reward, starts the progress timer and hides the notification.
        dialog.rewardConfig.popupStyle = 2;
        dialog.rewardConfig.notificationConfig = new NotificationConfig();
        dialog.durationMs = 5000;
        show(dialog);
        assertEquals(View.VISIBLE, dialog.notificationLayout.getVisibility());
        assertEquals("星海旅人", text(dialog, R.id.tapad_reward_popup_notification_title));
        dialog.notificationLayout.performClick();
        assertTrue(dialog.rewardGranted.get());
        assertNotNull(dialog.progressTimer);
        assertEquals(View.GONE, dialog.notificationLayout.getVisibility());

        NotificationFrameLayout scheduled = (NotificationFrameLayout) LayoutInflater.from(host.get())
                .inflate(R.layout.tapad_reward_popup_notification, null);
        scheduled.config = new NotificationConfig();
        // With a 2 s delay and a 3 s duration: hidden at 1.9 s, shown at 2.1 s, and hidden again
        // at 5.1 s, past 2 + 3 s.
        scheduled.config.delaySeconds = 2;
        scheduled.config.durationSeconds = 3;
        host.get().setContentView(scheduled);
        scheduled.schedule();
        pass(1900);
        assertEquals(View.GONE, scheduled.getVisibility());
        pass(200);
        assertEquals(View.VISIBLE, scheduled.getVisibility());
        pass(3000);
        assertEquals(View.GONE, scheduled.getVisibility());
    }
}
