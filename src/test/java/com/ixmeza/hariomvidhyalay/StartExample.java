/*
 * Helpers shared with CatalogueTest, plus one runnable walk through the screens. waitFor and load
 * bridge the app's background requests with Robolectric's paused main looper. rows and texts
 * flatten each list row into one line. tap clicks a row and returns the Intent it queued. start
 * builds each screen from the previous tap's Intent, because nothing is launched on its own, and
 * stops after any screen whose system property is absent.
 */
package com.ixmeza.hariomvidhyalay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: does the host's part for MainActivity under Robolectric and prints what
 * each screen shows. -Dstandard=N taps standard row N, -Dsubject=N then taps subject row N.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the ten seconds: sleeping lets the network thread finish, and
        // idling runs whatever it posted. On timeout the method returns silently, so callers see
        // the unfinished state.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the loading indicator is hidden, as it is on every outcome of a load. */
    static void load(Activity activity, int indicator) throws InterruptedException {
        View progress = activity.findViewById(indicator);
        // Anything but VISIBLE counts, so GONE and INVISIBLE both end the wait.
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
    }

    /** Each shown row of the list, its visible texts joined by " | ". */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled off screen are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        // Any view that is not a TextView must be a ViewGroup, or the cast throws.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // Hidden children are skipped, so a row whose semester view is hidden reads "1. ગણિત |
            // (Mathematics) | Gujarati Medium" with no trailing part.
            if (child.getVisibility() == View.VISIBLE) {
                texts.add(texts(child));
            }
        }
        return String.join(" | ", texts);
    }

    static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no Snackbar has been shown in this window.
        return text == null ? null : text.getText().toString();
    }

    /** Taps the row and returns the Intent that the tap started. */
    static Intent tap(Activity activity, RecyclerView list, int row) {
        // The index is a child position, counted from the first laid-out row.
        list.getChildAt(row).performClick();
        // Pops the oldest started Intent, or gives null when the tap started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the screen's load and prints its title, rows and any Snackbar message. */
    private static RecyclerView show(Activity activity, int indicator, int list, int title) throws InterruptedException {
        load(activity, indicator);
        RecyclerView rows = activity.findViewById(list);
        System.out.println("== " + ((TextView) activity.findViewById(title)).getText());
        for (String row : rows(rows)) {
            System.out.println("  " + row);
        }
        if (snackbar(activity) != null) {
            System.out.println("  Snackbar: " + snackbar(activity));
        }
        return rows;
    }

    @Test
    public void start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView standards = show(main, R.id.progressbar_standardList, R.id.recyclerview_standardList, R.id.title);
        // Integer.getInteger reads a system property and gives null when it is absent or not a
        // number, which ends the run here.
        if (Integer.getInteger("standard") == null) {
            return;
        }
        // Rows count from 0, so -Dstandard=1 taps the second standard.
        Intent intent = tap(main, standards, Integer.getInteger("standard"));
        SubjectList subjectList = Robolectric.buildActivity(SubjectList.class, intent).setup().get();
        RecyclerView subjects = show(subjectList, R.id.progressbar_subjectList, R.id.recyclerview_subjectList, R.id.textStandard);
        if (Integer.getInteger("subject") == null) {
            return;
        }
        // The book Intent is not started; only its extras are printed.
        Intent book = tap(subjectList, subjects, Integer.getInteger("subject"));
        System.out.println("== Book: " + book.getStringExtra("title") + " at " + book.getStringExtra("url"));
    }
}
