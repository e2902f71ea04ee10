package ir.zalvovo.ghofleasareangosht.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Sound player wraps MediaPlayer and makes it easy
 * to play sounds without blocking the UI thread.
 */
public class SoundPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    private Context context;
    private MediaPlayer player;
    private boolean autoPlay = true;
    private boolean prepared = false;

    /**
     * Keeps every instance tied to a context and a loaded resource.
     */
    private SoundPlayer() {
    }

    /**
     * Construct a SoundPlayer and load a resource from the
     * application package.
     *
     * @param context  the context to use
     * @param resourceID the resource id to load
     */
    public SoundPlayer(final Context context, final int resourceID) {
        this.context = context.getApplicationContext();
        load(resourceID);
    }

    /**
     * Call to start playing.
     * <p>
     * If the player has not finished loading, this call will be ignored.
     */
    public void play() {
        // Until onPrepared fires this does nothing, so a play right after construction can be
        // silent.
        if (prepared) player.start();
    }

    /**
     * Set sound output volume
     *
     * @param value the volume for both channels
     */
    public void setVolume(final float value) {
        // After release the player is null and volume changes are dropped.
        if (player != null) player.setVolume(value, value);
    }

    /**
     * Loads audio resource from application package into a new player.
     * <p>
     * The call is ignored while a sound is playing.
     *
     * @param resourceID the resource id to be loaded
     */
    public void load(final int resourceID) {
        // An idle player is released and, like a missing one, replaced by a new one; while one is
        // playing, the load is dropped.
        if (player == null || !player.isPlaying()) {
            release();
            player = new MediaPlayer();
        } else return;

        // play stays ignored until the new source finishes preparing.
        prepared = false;

        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceID);
        try {
            player.setDataSource(context, uri);
            player.setOnPreparedListener(this);
            // Preparation runs asynchronously; onPrepared marks the player ready.
            player.prepareAsync();
            player.setOnCompletionListener(this);
        } catch (final IOException e) {
            // On a load failure prepared stays false, so play keeps being ignored.
            e.printStackTrace();
        }
    }

    /**
     * Release the player.
     * <p>
     * This will free up system resources. Use when you no longer need
     * this player instance.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onCompletion(final MediaPlayer player) {
    }

    @Override
    public void onPrepared(final MediaPlayer player) {
        prepared = true;
        // Every prepared sound starts at 0.02 on both channels, overriding any setVolume made
        // before preparation.
        setVolume(0.02f);
    }
}
