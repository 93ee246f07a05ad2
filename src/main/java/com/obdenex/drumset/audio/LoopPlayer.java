/*
 * Loops one raw audio resource without gaps by chaining MediaPlayers with setNextMediaPlayer. The
 * first player starts when prepared. At each completion the finished player is released, the
 * chained player becomes current, and a fresh one is chained behind it. Both players are static,
 * so the static isPlaying, stop and release act on the players of the most recently created
 * LoopPlayer, and they throw NullPointerException if none was ever created.
 */
package com.obdenex.drumset.audio;

import android.content.Context;
import android.media.MediaPlayer;

public class LoopPlayer
{
    private static MediaPlayer currentPlayer;
    private static MediaPlayer nextPlayer;
    private Context context = null;
    private int resId = 0;
    private int loopCount = 1;
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener()
    {
        @Override
        public final void onCompletion(final MediaPlayer mediaPlayer)
        {
            mediaPlayer.release();
            // The promotion must come before prepareNext, because prepareNext chains the new
            // player onto whatever currentPlayer holds.
            LoopPlayer.currentPlayer = LoopPlayer.nextPlayer;
            LoopPlayer.this.prepareNext();
            String.format("Loop #%d", ++LoopPlayer.this.loopCount);
        }
    };

    private LoopPlayer(final Context context, final int resId) {
        this.context = context;
        this.resId = resId;
        (LoopPlayer.currentPlayer = MediaPlayer.create(this.context, this.resId)).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(final MediaPlayer mediaPlayer) {
                LoopPlayer.currentPlayer.start();
            }
        });
        this.prepareNext();
    }

    public static LoopPlayer create(final Context context, final int n) {
        return new LoopPlayer(context, n);
    }

    public static boolean isPlaying() {
        return LoopPlayer.currentPlayer.isPlaying();
    }

    public static void stop() {
        LoopPlayer.currentPlayer.stop();
    }

    public static void release() {
        // After release the static fields still hold the released players, so a later isPlaying or
        // stop throws IllegalStateException.
        LoopPlayer.currentPlayer.release();
        LoopPlayer.nextPlayer.release();
    }

    // Chains a fresh player after the current one so the sound loops without a gap
    private void prepareNext() {
        LoopPlayer.nextPlayer = MediaPlayer.create(this.context, this.resId);
        LoopPlayer.currentPlayer.setNextMediaPlayer(LoopPlayer.nextPlayer);
        LoopPlayer.currentPlayer.setOnCompletionListener(this.completionListener);
    }
}
