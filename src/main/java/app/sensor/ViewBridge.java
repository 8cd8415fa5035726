package app.sensor;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

import app.ui.fling.ViewProxy;

/** Plays the media a scene asks for; it starts once prepared if the host is resumed. */
public class ViewBridge {
    public MediaPlayer player;

    public ViewBridge(Context context, ViewProxy session) {
    }

    public void play(String url, String[] options, final boolean start) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            release();
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (start) {
                    mp.start();
                }
            }
        });
        player.prepareAsync();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
