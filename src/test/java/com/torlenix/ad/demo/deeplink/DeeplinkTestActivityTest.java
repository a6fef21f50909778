/*
 * Opens the Deeplink screen before each test and checks it through the result text view. A preset
 * fills the input, a test run logs the parsed parts of the URI and whether some app handled it,
 * clearing empties the log, and blank input is rejected with a toast.
 */
package com.torlenix.ad.demo.deeplink;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.torlenix.ad.demo.AppDriver;
import com.torlenix.ad.demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkTestActivityTest {

    private AppDriver app;

    @Before
    public void openScreen() {
        app = AppDriver.start();
        app.click("Deeplink 测试");
    }

    /**
     * The log is read straight from the result TextView, so it is exactly what the user sees.
     */
    private String log() {
        return ((TextView) app.front().findViewById(R.id.resultTextView)).getText().toString();
    }

    @Test
    public void presetFillsTheFieldAndTestLogsTheParsedUri() {
        app.click("TapTap 应用详情");
        EditText input = app.front().findViewById(R.id.deeplinkInput);
        assertEquals("taptap://taptap.com/app?app_id=222429", input.getText().toString());

        app.click("测试");
        String log = log();
        assertTrue(log, log.contains("Scheme: taptap"));
        assertTrue(log, log.contains("Host: taptap.com"));
        assertTrue(log, log.contains("Path: /app"));
        assertTrue(log, log.contains("没有找到可以处理此 deeplink 的应用"));
        assertTrue(log, log.contains("✗ 跳转失败"));

        app.click("清空日志");
        assertEquals("", log());
    }

    @Test
    public void anAppThatHandlesTheSchemeIsStarted() {
        // Registers an activity whose filter matches ACTION_VIEW with the weixin scheme in
        // Robolectric's package manager, so the preset's intent resolves. The DEFAULT category is
        // needed because implicit intents passed to startActivity only match filters that carry
        // it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("weixin");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName handler = new ComponentName("com.example.chat", "com.example.chat.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(handler, filter);

        app.click("微信");
        app.click("测试");
        assertTrue(log(), log().contains("✓ 跳转成功"));
    }

    @Test
    public void blankInputToastsAndLogsNothing() {
        // Tapping the hint focuses the empty field. Whitespace-only input is treated as empty, so
        // nothing is logged.
        app.click("输入 Deeplink URL");
        app.type("   ");
        app.click("测试");
        assertEquals("请输入 Deeplink URL", app.latestToast());
        assertEquals("", log());
    }
}
