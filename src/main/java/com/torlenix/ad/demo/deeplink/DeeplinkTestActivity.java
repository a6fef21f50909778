/*
 * Lets the user type or pick a deep link, fires it as a VIEW intent and writes a step-by-step
 * trace into an on-screen log. The preset buttons only fill the input field. The test button reads
 * that field and passes it to startSchemeIntent, and each stage reports through appendLog.
 * appendLog keeps the whole log in one StringBuilder and redraws the text view from it, so
 * clearLog only has to reset that builder and the text.
 */
package com.torlenix.ad.demo.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.views.BaseActivity;

public class DeeplinkTestActivity extends BaseActivity {

    private EditText deeplinkInput;
    private TextView resultTextView;
    /**
     * Holds the full log text and grows with every appendLog until clearLog replaces it.
     */
    private StringBuilder logBuilder = new StringBuilder();

    /**
     * Paired by index with PRESET_NAMES: entry i is the link that preset button i loads, and
     * PRESET_NAMES[i] is that button's label.
     */
    private static final String[] PRESET_DEEPLINKS = {
            "taptap://taptap.com/app?app_id=222429",
            "weixin://",
            "alipays://platformapi/startapp",
            "taobao://",
            "mqq://"
    };

    private static final String[] PRESET_NAMES = {
            "TapTap 应用详情",
            "微信",
            "支付宝",
            "淘宝",
            "QQ"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deeplink_test);
        setCustomActionBarTitleTextResource(R.string.deeplink_test_title);
        // The views must be found before setupPresetButtons runs, because its click handlers write
        // into deeplinkInput.
        initViews();
        setupPresetButtons();
    }

    private void initViews() {
        deeplinkInput = findViewById(R.id.deeplinkInput);
        resultTextView = findViewById(R.id.resultTextView);

        Button testButton = findViewById(R.id.testDeeplinkButton);
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testDeeplink();
            }
        });

        Button clearButton = findViewById(R.id.clearLogButton);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearLog();
            }
        });
    }

    private void setupPresetButtons() {
        int[] buttonIds = {
                R.id.presetButton1, R.id.presetButton2, R.id.presetButton3,
                R.id.presetButton4, R.id.presetButton5
        };

        // The loop stops at the shorter of the two arrays, so with five of each every button gets
        // a label and a link. PRESET_NAMES is read with the same i, so it must be at least as long
        // as the shorter array.
        for (int i = 0; i < buttonIds.length && i < PRESET_DEEPLINKS.length; i++) {
            Button button = findViewById(buttonIds[i]);
            // Copied into a final local so each anonymous listener captures its own link rather
            // than the changing loop index.
            final String deeplink = PRESET_DEEPLINKS[i];
            button.setText(PRESET_NAMES[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deeplinkInput.setText(deeplink);
                }
            });
        }
    }

    private void testDeeplink() {
        // Trimmed, so input made only of spaces counts as empty: it shows the toast and adds
        // nothing to the log.
        String deeplinkUrl = deeplinkInput.getText().toString().trim();
        if (TextUtils.isEmpty(deeplinkUrl)) {
            Toast.makeText(this, "请输入 Deeplink URL", Toast.LENGTH_SHORT).show();
            return;
        }

        // Marks where each test run starts in the accumulated log.
        appendLog("----------------------------------------");
        appendLog("测试 Deeplink: " + deeplinkUrl);

        try {
            boolean success = startSchemeIntent(this, deeplinkUrl);
            if (success) {
                appendLog("✓ 跳转成功");
            } else {
                appendLog("✗ 跳转失败: 无法解析 URI 或启动 Activity");
            }
        } catch (Exception e) {
            appendLog("✗ 跳转异常: " + e.getMessage());
        }
    }

    /**
     * Returns true only when an activity was found and started. A null or empty string, no
     * matching activity, or an exception while parsing or starting each log a reason and return
     * false.
     */
    private boolean startSchemeIntent(Context context, String urlIntent) {
        if (urlIntent == null || urlIntent.isEmpty()) {
            appendLog("链接为空");
            return false;
        }

        try {
            Uri uri = Uri.parse(urlIntent);
            appendLog("解析 URI: " + uri.toString());
            appendLog("  Scheme: " + uri.getScheme());
            appendLog("  Host: " + uri.getHost());
            appendLog("  Path: " + uri.getPath());

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity work from whatever Context is passed in, not only from
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when nothing installed handles the URI, so that case is
            // logged here instead of failing inside startActivity.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            }
            appendLog("没有找到可以处理此 deeplink 的应用");
            return false;
        } catch (Exception e) {
            appendLog("异常: " + e.getClass().getSimpleName() + " - " + e.getMessage());
            return false;
        }
    }

    private void appendLog(String message) {
        logBuilder.append(message).append("\n");
        // The whole accumulated text is set on every call, not just the new line.
        resultTextView.setText(logBuilder.toString());
        // 滚动到底部
        resultTextView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the text view has laid out its new text, so getBottom
                // reflects the added height. If logScrollView is not found, the scroll is skipped.
                View scrollView = findViewById(R.id.logScrollView);
                if (scrollView != null) {
                    scrollView.scrollTo(0,
                            resultTextView.getBottom());
                }
            }
        });
    }

    private void clearLog() {
        // Swaps in a fresh builder, so the next appendLog starts from empty text.
        logBuilder = new StringBuilder();
        resultTextView.setText("");
    }
}
