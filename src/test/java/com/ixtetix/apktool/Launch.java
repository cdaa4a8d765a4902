/*
 * Drives the real activity under Robolectric from the command line. A system property named after
 * a view's resource entry name sets that switch or text field, the comma-separated click property
 * lists buttons to press in order, and the final state is printed: each field's value, each
 * started activity, then the log.
 */
package com.ixtetix.apktool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command: see README.md. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup root = activity.binding.getRoot();
        // Only the root's direct children are scanned, both to set values and to print them.
        for (int i = 0; i < root.getChildCount(); i++) {
            View view = root.getChildAt(i);
            String value = System.getProperty(activity.getResources().getResourceEntryName(view.getId()));
            // For example, -DdecodeSmali=false clears that switch; any value other than "true", in
            // any letter case, counts as false.
            if (value != null && view instanceof Switch) {
                ((Switch) view).setChecked(Boolean.parseBoolean(value));
            } else if (value != null && view instanceof EditText) {
                ((EditText) view).setText(value);
            }
        }
        String click = System.getProperty("click", "");
        // The empty case is checked because splitting an empty string gives one empty id rather
        // than none.
        click(activity, click.isEmpty() ? new String[0] : click.split(","));
        for (int i = 0; i < root.getChildCount(); i++) {
            View view = root.getChildAt(i);
            // Switches print true or false and text fields their text; other views are skipped.
            Object value = view instanceof Switch ? (Object) ((Switch) view).isChecked()
                    : view instanceof EditText ? ((EditText) view).getText() : null;
            if (value != null) {
                System.out.println(activity.getResources().getResourceEntryName(view.getId()) + " = " + value);
            }
        }
        // Each call removes the intent it returns, so this drains every activity the clicks
        // started, in order.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + intent.getAction() + " " + intent.getDataString());
        }
        System.out.print("log:\n" + activity.binding.log.getText());
    }

    /** Clicks the views with these ids in turn, each time until its job ends (progress bar hidden). */
    static void click(MainActivity activity, String... ids) throws InterruptedException {
        for (String id : ids) {
            activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
            // Robolectric runs the main looper's posted work only on idle(), so without it the
            // hiding posted by run never happens and the loop never ends. Clicks that start no job
            // never show the bar and return at once. The sleep gives the worker thread time to
            // run.
            while (activity.binding.progressbar.getVisibility() == View.VISIBLE) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
