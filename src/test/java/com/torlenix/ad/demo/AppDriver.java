package com.torlenix.ad.demo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part under Robolectric: launches the launcher activity from the manifest and
 * every activity the app starts, finishes them as Android would, and performs a user's steps on
 * the front screen (the front dialog when one shows, else the front activity).
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    public static AppDriver start() {
        AppDriver driver = new AppDriver();
        Intent launch = driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName());
        driver.launch(launch);
        driver.settle();
        return driver;
    }

    /** Performs one step as README's start command spells it. */
    public void run(String step) {
        if (step.equals("back")) {
            back();
        } else if (step.equals("leave")) {
            leaveAndReturn();
        } else if (step.startsWith("wait:")) {
            waitMs(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("type:")) {
            type(step.substring(5));
        } else if (step.startsWith("long:")) {
            longClick(step.substring(5));
        } else {
            click(step);
        }
    }

    public void click(String text) {
        tap(find(text));
    }

    /**
     * Taps the view's centre as a finger would, after scrolling it into sight: a touch down and up
     * dispatched through the front window, so the view on top at that point gets it.
     */
    private void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private void touch(MotionEvent event) {
        Dialog dialog = frontDialog();
        if (dialog != null) {
            dialog.dispatchTouchEvent(event);
        } else {
            front().dispatchTouchEvent(event);
        }
        event.recycle();
    }

    public void longClick(String text) {
        View view = find(text);
        while (view != null && !view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        settle();
    }

    /** Types into the focused field, at its cursor. */
    public void type(String text) {
        View focused = frontRoot().findFocus();
        if (!(focused instanceof EditText)) {
            throw new IllegalStateException("no field has the focus");
        }
        EditText field = (EditText) focused;
        field.getText().insert(Math.max(field.getSelectionStart(), 0), text);
        settle();
    }

    /**
     * Presses and releases the back key on the front dialog or activity, as the key dispatcher
     * would: the release reaches onKeyUp as a tracked event only when onKeyDown started tracking,
     * so a screen that takes the key without tracking it keeps it.
     */
    public void back() {
        Dialog dialog = frontDialog();
        KeyEvent.Callback target = dialog != null ? dialog : front();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        if (target.onKeyDown(KeyEvent.KEYCODE_BACK, down)
                && (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) {
            target.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        }
        settle();
    }

    /** The user leaves the app and comes back: the front activity is paused, stopped, restarted and resumed. */
    public void leaveAndReturn() {
        top().pause().stop();
        settle();
        top().restart().resume();
        settle();
    }

    /** Lets time pass on the main looper's clock and, in step with it, in real time for timer threads. */
    public void waitMs(long ms) {
        long slice = 50;
        for (long passed = 0; passed < ms; passed += slice) {
            long step = Math.min(slice, ms - passed);
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            settle();
        }
    }

    public Activity front() {
        return top().get();
    }

    /** The showing dialog that was opened last, or null. */
    public Dialog frontDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public ActivityController<? extends Activity> top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("the app has no activity left");
        }
        return stack.get(stack.size() - 1);
    }

    public boolean hasActivity() {
        return !stack.isEmpty();
    }

    public String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The texts the front screen shows, in view order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collectTexts(frontRoot(), texts);
        return texts;
    }

    /**
     * The first shown view whose text is the given one, else the first whose text contains it,
     * else an empty field with that hint, else one described so (an image button).
     */
    public View find(String text) {
        List<TextView> views = new ArrayList<>();
        collectTextViews(frontRoot(), views);
        for (TextView view : views) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        for (TextView view : views) {
            if (view.getText().toString().contains(text)) {
                return view;
            }
        }
        View hinted = findShown(frontRoot(), view -> view instanceof TextView
                && ((TextView) view).getText().length() == 0
                && text.equals(String.valueOf(((TextView) view).getHint())));
        if (hinted != null) {
            return hinted;
        }
        View described = findShown(frontRoot(), view -> text.equals(String.valueOf(view.getContentDescription())));
        if (described != null) {
            return described;
        }
        throw new IllegalStateException("no view shows \"" + text + "\" on " + describeFront());
    }

    private static View findShown(View view, Predicate<View> wanted) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public String describeFront() {
        if (stack.isEmpty()) {
            return "(no activity)";
        }
        return front().getClass().getSimpleName() + (frontDialog() != null ? " + dialog" : "");
    }

    public void screenshot(String path) throws IOException {
        View decor = front().getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = frontDialog();
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f,
                    (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs what is due on the main looper, then launches started activities and ends finished ones, until nothing changes. */
    public void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                changed |= launch(started);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    if (wasTop) {
                        controller.pause();
                    }
                    stack.remove(i);
                    if (wasTop && !stack.isEmpty()) {
                        top().restart().resume();
                    }
                    controller.stop().destroy();
                    changed = true;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private boolean launch(Intent intent) {
        Class<? extends Activity> activityClass;
        try {
            if (intent.getComponent() == null) {
                System.out.println("(no activity of this app handles " + intent + ")");
                return false;
            }
            activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("(no activity of this app handles " + intent + ")");
            return false;
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : top();
        if (previous != null) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
        stack.add(controller);
        controller.setup();
        if (previous != null && !previous.get().isFinishing()) {
            previous.saveInstanceState(new android.os.Bundle()).stop();
        }
        return true;
    }

    private View frontRoot() {
        Dialog dialog = frontDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : front().getWindow().getDecorView();
    }

    private static void collectTextViews(View view, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTextViews(group.getChildAt(i), out);
            }
        }
    }

    private static void collectTexts(View view, List<String> out) {
        List<TextView> views = new ArrayList<>();
        collectTextViews(view, views);
        for (TextView textView : views) {
            out.add(textView.getText().toString());
        }
    }
}
