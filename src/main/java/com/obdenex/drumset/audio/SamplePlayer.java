/*
 * Plays short samples through a SoundPool. load() queues raw resources and records their sound
 * ids; each load completion is counted, and the LoadCallback fires when the count reaches
 * expectedCount. Stream ids of the two open hi-hat samples are remembered, so that playing the
 * closed hi-hat stops them first. release() drops the pool, so any call after it throws
 * NullPointerException.
 */
package com.obdenex.drumset.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

import com.obdenex.drumset.R;
import com.obdenex.drumset.callback.LoadCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SamplePlayer implements SoundPool.OnLoadCompleteListener
{
    /**
     * playWithSavedVolume uses these as they are, without the maxVolume scaling that play applies;
     * both default to 1.0.
     */
    public float leftVolume;
    public float rightVolume;
    private SoundPool pool;
    private final Context context;
    /**
     * Counts every completion callback whatever its status, so a failed load still counts toward
     * expectedCount.
     */
    private int loadedCount;
    private int expectedCount;
    private LoadCallback listener;
    private float rate;
    /**
     * Holds the open hi-hat stream ids played since the last closed hi-hat.
     */
    private final List<Integer> activeStreams;
    /**
     * Maximum volume index of the music stream, read once; play divides its volume argument by it.
     */
    private final int maxVolume;
    private final SparseIntArray soundIds;

    public SamplePlayer(final Context context, final int expectedCount, final LoadCallback listener) {
        this.rate = 1.0f;
        this.leftVolume = 1.0f;
        this.rightVolume = 1.0f;
        this.activeStreams= new ArrayList<Integer>();
        this.soundIds = new SparseIntArray();
        // API 24 and up gets 10 simultaneous streams. Older devices get 99, through the builder
        // from API 21 and through the legacy constructor before that.
        if (Build.VERSION.SDK_INT >= 24) {
            final AudioAttributes build = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            this.pool = new SoundPool.Builder().setAudioAttributes(build).setMaxStreams(10).build();
        }
        else if (Build.VERSION.SDK_INT < 21) {
            this.pool = new SoundPool(99, AudioManager.STREAM_MUSIC, 0);
        }
        else {
            final AudioAttributes build2 = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            this.pool = new SoundPool.Builder().setAudioAttributes(build2).setMaxStreams(99).build();
        }
        this.context = context;
        this.expectedCount = expectedCount;
        this.listener = listener;
        this.maxVolume = ((AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.pool.setOnLoadCompleteListener(this);
    }

    public final int load(final int resId) {
        // Loading is asynchronous, so the returned id can be played only after onLoadComplete
        // reports it. Loading the same resource twice keeps the newer sound id in soundIds.
        final int soundId = this.pool.load(this.context, resId, 1);
        this.soundIds.put(resId, soundId);
        return soundId;
    }

    public final void release() {
        this.pool.release();
        this.pool = null;
    }

    /**
     * Clamps the rate to 0.8 to 2.0: 0.5 becomes 0.8, 3.0 becomes 2.0, and 1.5 is kept. The new
     * rate applies only to later plays.
     */
    public final void setRate(float rate) {
        this.rate = rate;
        if (this.rate < 0.8f) {
            this.rate = 0.8f;
        }
        if (this.rate > 2.0f) {
            this.rate = 2.0f;
        }
    }

    // Open hi-hat streams are tracked so the closed hi-hat can cut them off
    public final void play(final int soundId, final float volume) {
        // For example, volume 7 with maxVolume 15 gives 7 / 15, about 0.47, for both channels.
        final float scaledVolume = volume / this.maxVolume;
        if (soundId == this.soundIds.get(R.raw.hiopen_1r) || soundId == this.soundIds.get(R.raw.hiopen_1mid)) {
            this.activeStreams.add(this.pool.play(soundId, scaledVolume, scaledVolume, 1, 0, this.rate));
        }
        else if (soundId == this.soundIds.get(R.raw.hihat_1r)) {
            final Iterator<Integer> iterator = this.activeStreams.iterator();
            while (iterator.hasNext()) {
                this.pool.stop((int)iterator.next());
            }
            // Clearing keeps stopped ids from being stopped again and keeps the list from growing.
            this.activeStreams.clear();
            this.pool.play(soundId, scaledVolume, scaledVolume, 1, 0, this.rate);
        }
        else {
            this.pool.play(soundId, scaledVolume, scaledVolume, 1, 0, this.rate);
        }
    }

    /**
     * Uses the same hi-hat routing as play, but with the saved per-channel volumes.
     */
    public final void playWithSavedVolume(final int soundId) {
        if (soundId == this.soundIds.get(R.raw.hiopen_1r) || soundId == this.soundIds.get(R.raw.hiopen_1mid)) {
            this.activeStreams.add(this.pool.play(soundId, this.leftVolume, this.rightVolume, 1, 0, this.rate));
        }
        else if (soundId == this.soundIds.get(R.raw.hihat_1r)) {
            final Iterator<Integer> iterator = this.activeStreams.iterator();
            while (iterator.hasNext()) {
                this.pool.stop((int)iterator.next());
            }
            this.activeStreams.clear();
            this.pool.play(soundId, this.leftVolume, this.rightVolume, 1, 0, this.rate);
        }
        else {
            this.pool.play(soundId, this.leftVolume, this.rightVolume, 1, 0, this.rate);
        }
    }

    @Override
    public final void onLoadComplete(final SoundPool soundPool, final int sampleId, final int status) {
        ++this.loadedCount;
        // Because this tests equality, the callback fires once, when the last expected load
        // finishes. With expectedCount 0, or with fewer loads than expected, it never fires.
        if (this.loadedCount == this.expectedCount) {
            this.listener.onLoaded();
        }
    }
}
