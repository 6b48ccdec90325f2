package com.tortafen.alghaz.dakaa.tools;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound to its end and then releases its player.
 */
public class AudioPlayer {

    public void play(Context context, int rawId) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        // MediaPlayer.create gives null when the resource cannot be played; the call then does
        // nothing.
        if (player == null) return;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
