/*
 * Tests SoundPlayer and TriangleShape under Robolectric with native graphics. The sound test
 * registers media info for two resource URIs so ShadowMediaPlayer can prepare them. It then reads
 * SoundPlayer's private player by reflection to follow its state. The shape test paints red onto
 * transparent bitmaps and samples single pixels to see which side of the diagonal is filled.
 */
package ir.zalvovo.ghofleasareangosht.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ir.zalvovo.ghofleasareangosht.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilitiesTest {
    /**
     * This reflection ties the test to the private field name "player"; renaming that field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private static MediaPlayer playerOf(SoundPlayer sound) throws Exception {
        Field field = SoundPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(sound);
    }

    @Test
    public void soundPlayerPlaysQuietlyOncePreparedAndIgnoresLoadsWhilePlaying() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int id : new int[] {R.drawable.weather_sunny, R.drawable.weather_fog}) {
            // ShadowMediaPlayer only prepares sources it has info for. Here 1000 ms is the
            // duration and 100 ms the preparation delay, both on the looper clock.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                    Uri.parse("android.resource://" + app.getPackageName() + "/" + id)),
                    new ShadowMediaPlayer.MediaInfo(1000, 100));
        }
        SoundPlayer sound = new SoundPlayer(app, R.drawable.weather_sunny);
        MediaPlayer player = playerOf(sound);
        // This play comes before the 100 ms preparation ends, so nothing plays. After the idle the
        // volume is 0.02 on both channels, and the second play starts playback.
        sound.play();
        assertFalse(player.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0.02f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(0.02f, shadowOf(player).getRightVolume(), 0f);
        sound.play();
        assertTrue(player.isPlaying());

        // Loading while playing keeps the same MediaPlayer instead of replacing it.
        sound.load(R.drawable.weather_fog);
        assertSame(player, playerOf(sound));

        // After release the field is null, and setVolume no longer reaches the old player, which
        // stays at 0.02.
        sound.release();
        sound.setVolume(0.5f);
        assertNull(playerOf(sound));
        assertEquals(0.02f, shadowOf(player).getLeftVolume(), 0f);
    }

    private static Bitmap drawn(TriangleShape shape, int size) {
        // A new ARGB_8888 bitmap is all zero, so an unpainted pixel reads 0.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        shape.draw(new Canvas(bitmap), paint);
        return bitmap;
    }

    @Test
    public void triangleHasItsRightAngleTopLeftAndClonesResizeIndependently() throws Exception {
        TriangleShape shape = new TriangleShape();
        // At 100 by 100, points (10,10) and (80,10) are red but (90,90) and (60,60) are not. So
        // the fill is the top-left half, cut by the diagonal where x + y = 100, and 60 + 60
        // exceeds that.
        shape.resize(100, 100);
        Bitmap full = drawn(shape, 100);
        assertEquals(Color.RED, full.getPixel(10, 10));
        assertEquals(Color.RED, full.getPixel(80, 10));
        assertEquals(0, full.getPixel(90, 90));
        assertEquals(0, full.getPixel(60, 60));

        TriangleShape small = shape.clone();
        // Resizing the clone to 50 leaves (80,10) outside it, since 80 > 50. The original still
        // covers that point, so the two shapes keep separate sizes.
        small.resize(50, 50);
        Bitmap half = drawn(small, 100);
        assertEquals(Color.RED, half.getPixel(10, 10));
        assertEquals(0, half.getPixel(80, 10));
        assertEquals(Color.RED, drawn(shape, 100).getPixel(80, 10));
    }
}
