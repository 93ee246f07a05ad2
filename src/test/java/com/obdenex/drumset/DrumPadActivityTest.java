/*
 * Robolectric tests that open each kit the way MainActivity does and drive it through its pad
 * buttons and seek bars. HostSoundPool lets a test reach the kit's pool, fire load completions and
 * read playbacks and stopped streams. Checks cover pad lists, the loading spinner, tap volume and
 * rate, hi-hat choking and long-press looping.
 */
package com.obdenex.drumset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.obdenex.drumset.audio.LoopPlayer;
import com.obdenex.drumset.audio.PadNames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrumPadActivityTest.HostSoundPool.class)
public class DrumPadActivityTest {

    /** The host's SoundPool, which also tells the test its last pool and the streams that it stops. */
    @Implements(SoundPool.class)
    public static class HostSoundPool extends ShadowSoundPool {
        /**
         * Static, so a test reaches the pool a kit created without a handle on its SamplePlayer;
         * each pool that sets a load listener replaces it.
         */
        static HostSoundPool last;
        /**
         * Stream ids passed to stop, in call order; the override records them and does nothing
         * else.
         */
        final List<Integer> stopped = new ArrayList<Integer>();

        @Implementation
        protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
            last = this;
            super.setOnLoadCompleteListener(listener);
        }

        @Implementation
        protected void stop(int streamId) {
            stopped.add(streamId);
        }
    }

    @Before
    public void tellSampleLengths() {
        // Every media source reports a 500 ms duration and no preparation delay, so any sample a
        // loop plays has info to prepare with.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Opens a kit as MainActivity's button starts it. */
    private DrumPadActivity open(int kitButton) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(kitButton).performClick();
        // The kit is started for a result; the test rebuilds that exact class from the intent's
        // component, as the system would.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Class<? extends DrumPadActivity> kit =
                Class.forName(intent.getComponent().getClassName()).asSubclass(DrumPadActivity.class);
        return Robolectric.buildActivity(kit, intent).setup().get();
    }

    private static List<String> padWords(DrumPadActivity kit) {
        ViewGroup pads = (ViewGroup) kit.findViewById(R.id.pads);
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < pads.getChildCount(); i++) {
            words.add(((Button) pads.getChildAt(i)).getText().toString());
        }
        return words;
    }

    private static View pad(DrumPadActivity kit, String word) {
        ViewGroup pads = (ViewGroup) kit.findViewById(R.id.pads);
        // A word the kit lacks gives index -1, for which getChildAt returns null.
        return pads.getChildAt(padWords(kit).indexOf(word));
    }

    @Test
    public void eachKitShowsItsPadsAndTheSpinnerUntilTheLastSampleLoads() throws Exception {
        // Parallel arrays: button k opens the kit whose pad words and pad count sit at index k;
        // null means the default list, Main/Reset plus every SAMPLES key, 22 pads.
        int[] buttons = {R.id.button10, R.id.button9, R.id.button2, R.id.button3, R.id.button1, R.id.button8};
        String[][] words = {PadNames.goldPads, PadNames.lightBluePads, PadNames.whitePads, PadNames.redPads,
                PadNames.darkBluePads, null};
        int[] sizes = {20, 20, 18, 17, 17, 22};
        for (int k = 0; k < buttons.length; k++) {
            DrumPadActivity kit = open(buttons[k]);
            List<String> pads = padWords(kit);
            assertEquals(sizes[k], pads.size());
            assertEquals("Main/Reset", pads.get(0));
            if (words[k] != null) {
                assertEquals(Arrays.asList(words[k]), pads);
            } else {
                assertEquals(new ArrayList<String>(DrumPadActivity.SAMPLES.keySet()), pads.subList(1, pads.size()));
            }
            ViewGroup decor = (ViewGroup) kit.getWindow().getDecorView();
            // The loading overlay sits as the decor's last child, and its first child is the
            // spinner.
            View spinner = ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0);
            // Every completion counts, a failed one too, and only the last one hides the spinner.
            for (int i = 1; i < pads.size(); i++) {
                assertEquals(View.VISIBLE, spinner.getVisibility());
                // Completions start at index 1 because Main/Reset loads nothing, so there are
                // pads.size() - 1 of them.
                HostSoundPool.last.notifyResourceLoaded(DrumPadActivity.SAMPLES.get(pads.get(i)), i != 1);
            }
            assertEquals(View.INVISIBLE, spinner.getVisibility());
        }
    }

    @Test
    public void aTapPlaysThePadsSampleAndHiHatCloseStopsTheOpenHiHats() throws Exception {
        DrumPadActivity kit = open(R.id.button10);
        pad(kit, "Snare").performClick();
        assertTrue(HostSoundPool.last.wasResourcePlayed(R.raw.snare));
        pad(kit, "HiHat Open").performClick();
        pad(kit, "HiHat Open").performClick();
        // Two open hi-hat strikes stop nothing; the close pad must then stop both open streams,
        // the count checked below.
        assertTrue(HostSoundPool.last.stopped.isEmpty());
        pad(kit, "HiHat Close").performClick();
        assertEquals(2, HostSoundPool.last.stopped.size());
        assertTrue(HostSoundPool.last.wasResourcePlayed(R.raw.hihat_1r));
    }

    @Test
    public void aPadPlaysAtItsSavedVolumeTheOthersAtTheMainVolumeAndAtTheChosenSpeed() throws Exception {
        // Volume trace on the red kit, maximum 15: main at 6 gives 6 / 15 = 0.4 for pads with no
        // saved volume; Kick's own 12 gives 0.8.
        DrumPadActivity kit = open(R.id.button3);
        SeekBar volume = (SeekBar) kit.findViewById(R.id.volume);
        SeekBar speed = (SeekBar) kit.findViewById(R.id.speed);
        assertEquals(15, volume.getMax());
        // Tapping Main/Reset makes the volume bar edit the main volume, and the progress write
        // reaches setMainVolume through the preference listener.
        pad(kit, "Main/Reset").performClick();
        volume.setProgress(6);
        pad(kit, "Kick").performClick();
        // The bar now writes for Kick, the last pad tapped; the speed bar maps 150 to a rate of
        // 1.5.
        volume.setProgress(12);
        speed.setProgress(150);
        pad(kit, "Kick").performClick();
        speed.setProgress(50);
        pad(kit, "Snare").performClick();
        // Playbacks come back per resource in play order: first Kick at main volume and normal
        // rate, second at its saved volume.
        ShadowSoundPool.Playback kick = HostSoundPool.last.getResourcePlaybacks(R.raw.kick).get(0);
        ShadowSoundPool.Playback savedKick = HostSoundPool.last.getResourcePlaybacks(R.raw.kick).get(1);
        ShadowSoundPool.Playback snare = HostSoundPool.last.getResourcePlaybacks(R.raw.snare).get(0);
        assertEquals(0.4f, kick.leftVolume, 0.001f);
        assertEquals(1.0f, kick.rate, 0.001f);
        assertEquals(0.8f, savedKick.rightVolume, 0.001f);
        assertEquals(1.5f, savedKick.rate, 0.001f);
        assertEquals(0.4f, snare.leftVolume, 0.001f);
        assertEquals(0.8f, snare.rate, 0.001f);
        speed.setProgress(200);
        pad(kit, "Snare").performClick();
        assertEquals(2.0f, HostSoundPool.last.getResourcePlaybacks(R.raw.snare).get(1).rate, 0.001f);
    }

    @Test
    public void aLongPressLoopsASampleAndMainResetStopsIt() throws Exception {
        DrumPadActivity kit = open(R.id.button8);
        pad(kit, "Ride").performLongClick();
        // Runs queued main-thread tasks before isPlaying is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoopPlayer.isPlaying());
        // Read by reflection, the player queued after the current one; a new long press must
        // release it, leaving it in the END state.
        MediaPlayer chained = ReflectionHelpers.getStaticField(LoopPlayer.class, "nextPlayer");
        pad(kit, "Crash 1").performLongClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(chained).getState());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoopPlayer.isPlaying());
        // A tap on Main/Reset stops the loop without releasing it.
        pad(kit, "Main/Reset").performClick();
        assertFalse(LoopPlayer.isPlaying());
    }
}
