/*
 * Runs one start of the lock screen in a fixed order. It fills in a city, starts the screen, waits
 * for the temperature text, and then prints and renders. Rendering comes last so the saved image
 * holds whatever weather text arrived while waiting.
 */
package ir.zalvovo.ghofleasareangosht;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host (mvn -B test -Dtest=Launcher): starts LockActivity
 * as Android would, prints the texts the lock screen shows and saves it as target/lock-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launcher {
    @Test
    public void start() throws Exception {
        // A city already set in the system property is kept. The location client reads this
        // property each time it reports.
        if (System.getProperty("location.city") == null) System.setProperty("location.city", "北京市");
        LockActivity activity = AppHost.startLockScreen().get();
        long deadline = System.currentTimeMillis() + 5000;
        TextView temperature = (TextView) activity.lockView.findViewById(R.id.weather_temperature);
        // idleFor advances the paused main looper and runs due tasks, while the sleep lets real
        // time pass. The deadline counts real time, so the loop gives up after 5000 ms and leaves
        // the text empty.
        while (temperature.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        print(activity.lockView);

        View view = activity.lockView;
        // EXACTLY specs force 720 by 1280 pixels whatever the views ask for. Layout has to follow
        // measure before draw, or the children have no size.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/lock-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/lock-screen.png");
    }

    /**
     * Walks the tree depth first in child order, printing each TextView that isShown, so hidden or
     * detached views are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
