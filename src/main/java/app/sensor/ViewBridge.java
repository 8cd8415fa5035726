/*
 * Keeps at most one MediaPlayer. play releases the current player and prepares a new one
 * asynchronously. pause and resume record the host's state, so playback starts only once the
 * player is both prepared and resumed.
 */
package app.sensor;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

import app.ui.fling.ViewProxy;

/** Plays the media a scene asks for; it starts once prepared if the host is resumed. */
public class ViewBridge {
    public MediaPlayer player;
    private boolean prepared;
    /**
     * Starts true, so a play before any pause can start as soon as the player is prepared.
     */
    private boolean resumed = true;

    public ViewBridge(Context context, ViewProxy session) {
    }

    public void play(String url, String[] options, final boolean start) {
        // Drops the previous player, so only one ever exists.
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            // A data source that cannot be set leaves player null, and pause and resume then do
            // nothing.
            release();
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Recorded so that resume can start a player that finished preparing while the
                // host was paused.
                prepared = true;
                // With start false the player stays prepared but silent; a later resume still
                // starts it, because resume does not check start.
                if (start && resumed) {
                    mp.start();
                }
            }
        });
        player.prepareAsync();
    }

    public void pause() {
        // Recorded even when there is no player, so a prepare that finishes later does not start
        // playback.
        resumed = false;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        resumed = true;
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            // Cleared so that resume never starts a new player before its own prepare completes.
            prepared = false;
        }
    }
}
