// Stand-in for the device's launcher and its user (start part): starts the stand-in servers, starts
// the app from its launcher activity the way Android does, follows each screen the app starts, taps
// through the consent dialog and the guide, and stops at the home screen. For each screen it prints
// the activity and the texts on show and saves a screenshot under target/screens/.
// Run by the README's start command: mvn -B -q test -Dtest=StartDriver; cat target/screens/report.txt
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartDriver {

    static final String HOME = "com.rennotix.autochesstools.act.MainActivity";
    static final File OUT = new File("target/screens");

    final StringWriter report = new StringWriter();
    final PrintWriter out = new PrintWriter(report);
    int screen;

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        StartServers.start(RuntimeEnvironment.getApplication());
        try {
            run();
        } finally {
            StartServers.stop();
            out.flush();
            try (FileOutputStream f = new FileOutputStream(new File(OUT, "report.txt"))) {
                f.write(report.toString().getBytes("UTF-8"));
            }
            System.out.print(report);
        }
    }

    void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        out.println("launcher intent: " + intent);
        Activity current = null;
        for (int step = 0; step < 12 && intent != null; step++) {
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                out.println("stopped: " + intent.getComponent().getClassName() + " is not in the build yet (build/left-out.txt)");
                return;
            }
            // Unlike Android's activity manager, the screen left behind is never paused or stopped
            // and the intent's task flags have no effect: each started activity is built and
            // brought to resumed on its own.
            current = Robolectric.buildActivity(cls, intent).setup().get();
            intent = null;
            long end = System.currentTimeMillis() + 20000;
            Dialog handled = null;
            while (System.currentTimeMillis() < end) {
                pump();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    intent = next;
                    break;
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && dialog != handled) {
                    show(current, dialog);
                    handled = dialog;
                    if (!tap(dialog.getWindow().getDecorView(), "agree", "dialog_confirm", "iv_google_play", "sure", "iv_close")) {
                        break;
                    }
                    continue;
                }
                if (current.getClass().getSimpleName().equals("GuideActivity") && handled == null) {
                    show(current, null);
                    handled = new Dialog(current);
                    ViewPager pager = find(current, "vp_guide");
                    // A user swipes page by page; this jumps straight to the last page without
                    // animation or swiping through the pages before it.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    pump();
                    tap(current.getWindow().getDecorView(), "rv_guide_start");
                    continue;
                }
                if (current.getClass().getName().equals(HOME)) {
                    Thread.sleep(1500);
                    pump();
                    show(current, null);
                    out.println("reached the home screen");
                    return;
                }
            }
            if (intent == null) {
                show(current, null);
                out.println("no further screen from " + current.getClass().getSimpleName());
                return;
            }
            if (!current.isFinishing()) {
                show(current, null);
            }
            out.println("  -> starts " + intent.getComponent().getClassName()
                    + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        }
    }

    /**
     * idle() runs only tasks already due: the sleeps pass real time but not Robolectric's paused
     * clock, so messages posted with a delay stay queued, unlike on a device; only save's idleFor
     * moves that clock.
     */
    static void pump() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return (T) activity.findViewById(id);
    }

    /** Clicks the first view on show whose id is one of the given names. */
    static boolean tap(View root, String... idNames) throws InterruptedException {
        for (String name : idNames) {
            View v = findByName(root, name);
            if (v != null && v.isShown()) {
                // performClick runs only the click listener; no touch events are dispatched, so
                // touch listeners and pressed states a real tap would trigger are skipped.
                v.performClick();
                pump();
                return true;
            }
        }
        return false;
    }

    static View findByName(View v, String name) {
        if (v.getId() != View.NO_ID) {
            try {
                if (name.equals(v.getResources().getResourceEntryName(v.getId()))) {
                    return v;
                }
            } catch (Exception ignored) {
                // an id without a resource name
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByName(g.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void show(Activity activity, Dialog dialog) throws Exception {
        screen++;
        String name = activity.getClass().getSimpleName() + (dialog != null ? "+dialog" : "");
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        out.println("screen " + screen + ": " + activity.getClass().getName() + (dialog != null ? " with a dialog" : ""));
        out.println("  texts: " + texts);
        File png = new File(OUT, String.format("%02d-%s.png", screen, name));
        save(root, png);
        out.println("  screenshot: " + png.getPath());
    }

    static void collect(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }

    static void save(View root, File file) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Fresco fades a picture in from the first frame that draws it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream f = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
    }
}
