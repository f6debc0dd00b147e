package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalor.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command's host, not a test: runs the app under Robolectric as a user starts it. The
 * stand-in sites serve the sample data and the install's permissions are granted; SplashScreen is
 * launched with the launcher intent, its 3 seconds pass, SelectGame opens, basketball is tapped and
 * The Latest shows its posts. Each screen's bar title and row titles are printed, and a PNG of each
 * is saved under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInSites.serve();
        install();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launcher);
        show(splash);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity select = open(shadowOf(splash).getNextStartedActivity());
        show(select);
        select.findViewById(R.id.basketb_layout).performClick();
        final Activity latest = open(shadowOf(select).getNextStartedActivity());
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) latest.findViewById(R.id.my_list);
                return list.getAdapter().getCount() > list.getHeaderViewsCount();
            }
        });
        show(latest);
    }

    /**
     * Grants what installing the app grants: the manifest's permissions, but GET_ACCOUNTS, which a
     * user grants at run time.
     */
    public static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (!permission.equals("android.permission.GET_ACCOUNTS")) {
                shadowOf(app).grantPermissions(permission);
            }
        }
    }

    /** Starts the activity that the intent names, the way Android would. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, giving the network's threads time to answer;
     * fails after 15 seconds.
     */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        View bar = activity.getActionBar() == null ? null : activity.getActionBar().getCustomView();
        TextView title = bar == null ? null : (TextView) bar.findViewById(R.id.title);
        System.out.println("== " + name + (title == null ? "" : ": " + title.getText()));
        ListView list = (ListView) activity.findViewById(R.id.my_list);
        if (list != null) {
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                TextView text = firstText(row);
                if (text != null) {
                    System.out.println("   " + text.getText());
                }
            }
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   (saved " + png + ")");
    }

    /** The first visible text of a row. */
    private static TextView firstText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
