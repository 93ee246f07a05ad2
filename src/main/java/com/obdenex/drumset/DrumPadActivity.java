/*
 * Builds a kit screen from a pad list: a grid button per pad, a SamplePlayer sample for every pad
 * after the first, and two seek bars. A tap plays the pad's sample at its saved volume, or at the
 * main volume when none is saved, and a long press loops it through LoopPlayer. The volume bar
 * writes the chosen pad's value to Preferences, and the change listener turns writes under the
 * first pad's key into SamplePlayer's channel volumes.
 */
package com.obdenex.drumset;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.SeekBar;

import com.obdenex.drumset.audio.LoadingOverlay;
import com.obdenex.drumset.audio.LoopPlayer;
import com.obdenex.drumset.audio.PadNames;
import com.obdenex.drumset.audio.Preferences;
import com.obdenex.drumset.audio.SamplePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Kit screen: a pad for each sample, a volume bar and a speed bar. The kits extend it and take their
 * pads from PadNames; the drum pad itself has Main/Reset and every sample pad. Index 0 of the pads,
 * Main/Reset, has no sample: it stands for the main volume.
 */
public class DrumPadActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener,
        SeekBar.OnSeekBarChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /** The raw sample of each pad label of PadNames. */
    static final Map<String, Integer> SAMPLES = new LinkedHashMap<String, Integer>();

    static {
        // Insertion order matters: the LinkedHashMap keeps it, so the default pad list, built from
        // keySet(), shows the pads in this order, which its test checks.
        SAMPLES.put("Snare", R.raw.snare);
        SAMPLES.put("RimShot", R.raw.rimshot);
        SAMPLES.put("SideStick", R.raw.sidestick);
        SAMPLES.put("Kick", R.raw.kick);
        SAMPLES.put("Tom 1", R.raw.tom1);
        SAMPLES.put("Tom 2", R.raw.tom2);
        SAMPLES.put("Tom 3", R.raw.tom3);
        SAMPLES.put("Tom 4", R.raw.tom4);
        SAMPLES.put("HiHat Open", R.raw.hiopen_1r);
        SAMPLES.put("HiHat Close", R.raw.hihat_1r);
        SAMPLES.put("Ride", R.raw.ride);
        SAMPLES.put("Bell", R.raw.bell);
        SAMPLES.put("Choke", R.raw.choke);
        SAMPLES.put("Crash 1", R.raw.crash1);
        SAMPLES.put("Crash 2", R.raw.crash2);
        SAMPLES.put("Crash 3", R.raw.crash3);
        SAMPLES.put("Crash 4", R.raw.crash4);
        SAMPLES.put("Tambourine", R.raw.tambourine);
        SAMPLES.put("Cowbell", R.raw.cowbell);
        SAMPLES.put("Splash", R.raw.splash);
        SAMPLES.put("China", R.raw.china);
    }

    /**
     * Pad label to the id returned by samplePlayer.load; the first pad never gets an entry.
     */
    private final Map<String, Integer> soundIds = new HashMap<String, Integer>();
    private List<String> pads;
    private SamplePlayer samplePlayer;
    private int maxVolume;
    /** The pad whose volume the volume bar sets. */
    private String chosenPad;
    private LoopPlayer loop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_drum_pad);
        Preferences.getInstance(this);
        // Null when PadNames has no list for the simple class name, as for DrumPadActivity itself,
        // which then gets Main/Reset plus all 21 labels, 22 pads.
        pads = PadNames.getPadNames(getClass().getSimpleName());
        if (pads == null) {
            pads = new ArrayList<String>();
            pads.add("Main/Reset");
            pads.addAll(SAMPLES.keySet());
        }
        // Starting on the first pad means the volume bar first edits the main volume.
        chosenPad = pads.get(0);
        LoadingOverlay overlay = new LoadingOverlay(this);
        overlay.show();
        // Expects pads.size() - 1 loads, one per pad except the first; HideOverlayOnLoad hides the
        // overlay once they have completed.
        samplePlayer = new SamplePlayer(this, pads.size() - 1, new HideOverlayOnLoad(this, overlay));
        maxVolume = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        GridLayout container = findViewById(R.id.pads);
        // Each pad gets an equal share of the screen width, e.g. 1080 px over 4 columns gives 270
        // px.
        int padWidth = getResources().getDisplayMetrics().widthPixels / container.getColumnCount();
        for (String pad : pads) {
            Button button = new Button(this);
            button.setText(pad);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, PadNames.getTextSize(this));
            button.setOnClickListener(this);
            button.setOnLongClickListener(this);
            container.addView(button, padWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        for (String pad : pads.subList(1, pads.size())) {
            soundIds.put(pad, samplePlayer.load(SAMPLES.get(pad)));
        }
        SeekBar volume = findViewById(R.id.volume);
        volume.setMax(maxVolume);
        // Progress is set before the listener is attached, so this initial value is not written
        // back to Preferences.
        volume.setProgress(Preferences.getInt(chosenPad, maxVolume));
        volume.setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.speed)).setOnSeekBarChangeListener(this);
        Preferences.registerListener(this);
        // Applies the saved main volume now; later changes arrive through
        // onSharedPreferenceChanged.
        setMainVolume();
    }

    @Override
    public void onClick(View view) {
        chosenPad = ((Button) view).getText().toString();
        if (chosenPad.equals(pads.get(0))) {
            // Stops without releasing; releaseLoop does both later.
            if (loop != null) {
                LoopPlayer.stop();
            }
            return;
        }
        // -1 marks nothing saved; saved values run from 0 to maxVolume, so a saved 0 is a real
        // mute.
        int volume = Preferences.getInt(chosenPad, -1);
        if (volume < 0) {
            samplePlayer.playWithSavedVolume(soundIds.get(chosenPad));
        } else {
            samplePlayer.play(soundIds.get(chosenPad), volume);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        String pad = ((Button) view).getText().toString();
        if (pad.equals(pads.get(0))) {
            // Returning false leaves the long press unconsumed, so Android still delivers the tap
            // when the finger lifts and the main pad acts as a tap.
            return false;
        }
        releaseLoop();
        loop = LoopPlayer.create(this, SAMPLES.get(pad));
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.speed) {
            // Progress in hundredths: 150 gives a rate of 1.5.
            samplePlayer.setRate(progress / 100f);
        } else {
            // fromUser is not checked, so progress set in code is saved too; with the main pad
            // chosen, this write reaches setMainVolume through the preference listener.
            Preferences.putInt(chosenPad, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Written this way round, a null key simply compares unequal.
        if (pads.get(0).equals(key)) {
            setMainVolume();
        }
    }

    private void setMainVolume() {
        // Both channels get the same share: 6 of a 15-step maximum gives 0.4, and with nothing
        // saved maxVolume / maxVolume gives 1.0.
        samplePlayer.leftVolume = samplePlayer.rightVolume = Preferences.getInt(pads.get(0), maxVolume) / (float) maxVolume;
    }

    private void releaseLoop() {
        if (loop != null) {
            LoopPlayer.stop();
            LoopPlayer.release();
            loop = null;
        }
    }

    @Override
    protected void onDestroy() {
        samplePlayer.release();
        releaseLoop();
        Preferences.unregisterListener(this);
        super.onDestroy();
    }
}
