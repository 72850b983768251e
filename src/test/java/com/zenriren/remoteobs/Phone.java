/*
 * Keeps one ActivityController at a time. start leaves the previous activity (pause, stop, and
 * destroy if finishing) and builds the next from an explicit intent. waitFor is the loop that
 * advances the main looper, follows any activity the app started, prints changes and polls a
 * condition. tap, back and resume act on the current activity, and screen renders its view tree as
 * the one-line text tests match against. The public activity field is replaced whenever a new
 * screen starts, so callers keeping an older reference still hold the previous activity.
 */
package com.zenriren.remoteobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric as a phone does: the launcher activity from the manifest, then
 * each activity that the app's own intents start, the main looper turning. Prints each screen as it
 * changes, and each toast.
 */
public class Phone {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced by start each time the app opens a new screen.
     */
    public Activity activity;
    private ActivityController<? extends Activity> controller;
    /**
     * Last printed screen; it starts empty, so the first screen is always printed.
     */
    private String shown = "";
    /**
     * How many toasts have been printed so far, compared with ShadowToast's running total.
     */
    private int toasts;

    /**
     * The manifest's launcher intent, as a phone's home screen would send it.
     */
    public Phone() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * The intent must be explicit, because start reads the class name from its component.
     */
    public Phone(Intent intent) {
        start(intent);
    }

    private void start(Intent intent) {
        // The old activity is paused and stopped before the new one is built; it is destroyed only
        // if it was finishing, and otherwise it is dropped while stopped.
        if (controller != null) {
            leave();
        }
        try {
            // setup takes the activity through create, start and resume and makes it visible, so
            // it is on screen once this returns.
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        activity = controller.get();
    }

    /** Turns the main looper for the given time, following the app from screen to screen. */
    public void run(long milliseconds) {
        // The condition is never true, so this always runs until the time is up.
        waitFor(milliseconds, () -> false);
    }

    /** Turns the main looper until done or the time is up; tells which. */
    public boolean waitFor(long milliseconds, BooleanSupplier done) {
        // The deadline uses wall-clock time, while each round advances the paused main looper by
        // 20 ms of its own clock. The done check comes before the deadline check, so even run(0)
        // turns the looper once, follows a started activity and prints.
        long end = System.currentTimeMillis() + milliseconds;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Only one started intent is taken per round; a second one waits for the next round.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                start(next);
            }
            print();
            // A condition that becomes true in the last round still counts as done.
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The real pause lets other threads post work to the main looper before the next
                // round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as if the time were up.
                return false;
            }
        }
    }

    /** Leaves the screen; a finished one is destroyed. */
    private void leave() {
        // Finishing is checked after stop, so an activity that finished itself, or was finished by
        // back, gets onDestroy.
        controller.pause().stop();
        if (activity.isFinishing()) {
            controller.destroy();
        }
    }

    public void back() {
        // The back press lets the activity finish itself; leave then destroys it if it did.
        activity.onBackPressed();
        leave();
    }

    public void resume() {
        // Runs onPause and onResume as a phone does when the user comes back to the screen.
        controller.pause().resume();
    }

    /** Taps the menu item, button or scene that shows this word. */
    public void tap(String word) {
        // A fresh menu is built on every tap, and menu titles are checked first, so a menu item
        // wins over a view showing the same word.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (word.equals(item.getTitle().toString())) {
                activity.onOptionsItemSelected(item);
                return;
            }
        }
        // Climbs from the matching text to its first clickable ancestor, such as the row around a
        // scene's name. A word shown nowhere makes find return null and this loop throw
        // NullPointerException.
        View view = find(activity.getWindow().getDecorView(), word);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String word) {
        // Depth-first in child order; the text must match exactly, and the first match wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(word)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the screen shows: fields, buttons with their icons, scenes with theirs, text. */
    public String screen() {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        // EditText and Button are TextViews, so they must be tested before the plain TextView
        // branch. An EditText appears as hint=text, a Button as [text icon], an ImageView as
        // (icon) and a non-empty TextView in quotes, giving for example: MainActivity2:
        // (movie_filter) "Intro" [Record radio_button_unchecked].
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof EditText) {
            out.append(' ').append(((EditText) view).getHint()).append('=').append(((EditText) view).getText());
        } else if (view instanceof Button) {
            // Index 0 is the left compound drawable, where the buttons show their icon.
            out.append(" [").append(((Button) view).getText()).append(' ').append(icon(((Button) view).getCompoundDrawables()[0])).append(']');
        } else if (view instanceof ImageView) {
            out.append(" (").append(icon(((ImageView) view).getDrawable())).append(')');
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
    }

    /** The name of the app's drawable shown, without its common parts. */
    public String icon(Drawable drawable) {
        // Compares constant states with every drawable in R.drawable, which matches a drawable
        // loaded from the same resource. baseline_mic_off_black_24dp is shown as mic_off, and a
        // null or unmatched drawable as -.
        for (Field field : R.drawable.class.getFields()) {
            try {
                if (drawable != null && drawable.getConstantState() == app.getDrawable(field.getInt(null)).getConstantState()) {
                    return field.getName().replace("baseline_", "").replace("_black_24dp", "");
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return "-";
    }

    private void print() {
        String now = screen();
        if (!now.equals(shown)) {
            System.out.println("Screen " + now);
            shown = now;
        }
        // Only the newest toast's text is printed, so two toasts shown within one round print
        // once, with the later text.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("Toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }
}
