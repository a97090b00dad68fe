/*
 * Finds the launcher activity from the package's launch intent, so it follows the manifest instead
 * of naming a class. It builds that activity under Robolectric, waits briefly for album art, and
 * then prints the title, the row count and each row's texts and view visibility.
 */
package kim.mp3onlineoffline.mp3player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, from its launcher intent, under Robolectric, and prints what
 * the screen shows. It asserts nothing: run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // This is null when the manifest declares no launcher activity, which makes the next line
        // throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ListView list = activity.findViewById(R.id.listMusic);
        // Album art comes from Picasso's own threads.
        for (int i = 0; i < 50 && ((ImageView) list.getChildAt(0).findViewById(R.id.img_mediaArt)).getDrawable() == null; i++) {
            // Waits at most 50 rounds of 100 ms for the first row's art, pumping the main looper
            // so that Picasso's results posted there arrive. It prints anyway afterwards, showing
            // "none" if the art never came. The loop needs at least one row, or getChildAt(0) is
            // null.
            Thread.sleep(100);
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println(activity.getTitle() + ": " + list.getChildCount() + " songs");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.text_mediaTitle)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.text_mediaDesc)).getText()
                    + " | art " + (((ImageView) row.findViewById(R.id.img_mediaArt)).getDrawable() != null ? "shown" : "none")
                    + " | play-state icon " + shown(row, R.id.img_playState)
                    + " | download button " + shown(row, R.id.imgDownload));
        }
    }

    private static String shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
