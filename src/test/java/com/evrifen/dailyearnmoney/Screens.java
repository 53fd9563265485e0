package com.evrifen.dailyearnmoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Goes from screen to screen the way the app joins them: each screen opens the activity that the
 * one before it started.
 */
public class Screens {

    /** The manifest's launcher activity, created and resumed. */
    public static Activity launch() {
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper on, then opens the activity that the given one started last. */
    public static Activity next(Activity activity) {
        idle(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, as answers from other threads arrive. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle(0);
    }

    /** The titles of the rows a list shows. */
    public static List<String> titles(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txtVideoTitle)).getText().toString());
        }
        return titles;
    }

    /** A view of the row at that position of a list. */
    public static View row(Activity activity, int listId, int position, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** Taps a view of the row at that position of a list. */
    public static void tapRow(Activity activity, int listId, int position, int viewId) {
        row(activity, listId, position, viewId).performClick();
        idle(0);
    }

    /** What the screen shows: each visible text, with its view's id. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        text(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void text(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            out.append(view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName())
                    .append(": ").append(textView.getText().length() > 0 || textView.getHint() == null ? textView.getText() : "(" + textView.getHint() + ")")
                    .append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
