/*
 * Resolves the manifest's launcher activity from the package manager and starts it under
 * Robolectric with the same launch intent. It then prints the window's view tree depth-first, with
 * the text of each TextView. Any Throwable thrown while loading or starting the activity is caught
 * and its stack trace printed, so the run reports why the start stopped instead of failing.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here (README): launches the manifest's MAIN/LAUNCHER Activity under Robolectric
 * as the system would, and prints what its screen shows, or the stack trace that stops it.
 * Not a test: surefire runs it only when asked by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("Launching " + launch.getComponent().flattenToShortString());
        try {
            // Class.forName also runs the activity's static initializers. asSubclass throws
            // ClassCastException for a non-Activity, and the catch below prints it.
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume with the launch intent, as a system launch
            // would.
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            System.out.println("Started " + activity + "; screen:");
            print(activity.getWindow().getDecorView(), "  ");
        } catch (Throwable t) {
            System.out.println("The start stopped:");
            t.printStackTrace(System.out);
        }
    }

    /**
     * Prints one line per view and indents two more spaces per level. For example, the decor view
     * is printed at two spaces, its children at four and their children at six.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
