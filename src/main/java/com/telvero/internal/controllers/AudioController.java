/*
 * Binds a SeekBar to the music stream volume in both directions. The constructor stores the
 * context and bar. initSetting reads the current and maximum volume from AudioManager, sizes the
 * bar, and installs a listener that writes each progress change back to the stream. It then
 * registers SoundReceiver for volume-change broadcasts. Each broadcast rereads the stream volume
 * and moves the bar through updateView, which fires the listener again.
 */
package com.telvero.internal.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.telvero.utils.BitFacebookEventLogger;
import com.telvero.utils.LoggerFactory;

/**
 * Keeps the SeekBar and the music stream volume in step both ways. Dragging the bar sets the
 * volume, and system volume broadcasts move the bar.
 */
public class AudioController {
    Context mContext;
    SeekBar seekbar;
    AudioManager audioManager;
    public SoundReceiver mReceiver;

    public AudioController(Context context, SeekBar seekbar) {
        this.seekbar = seekbar;
        this.mContext = context;
        initSetting();
        BitFacebookEventLogger.getLogger(context);
    }

    public void initSetting() {
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int volume_level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The bar's range 0..max matches the stream's volume steps, so a progress value can go
        // straight to setStreamVolume; for example, max 15 gives 16 positions.
        seekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        updateView(volume_level);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only a change made on the bar is logged; one made by the receiver still writes the
            // same level back.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    BitFacebookEventLogger.logEvent("WIDGET_PLAY_MUSIC");
                }
                // Flags 0 sets the volume without showing the system volume panel or playing a
                // sound.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        });
        // Registration comes after audioManager is assigned, because the receiver reads it on
        // every broadcast.
        setup();
    }

    private void setup() {
        try {
            this.mReceiver = new SoundReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            // Any exception during registration is logged and swallowed, which leaves mReceiver
            // set but the bar no longer following outside volume changes.
            this.mContext.registerReceiver(this.mReceiver, filter);
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
        }
    }

    public void updateView(int volume_level) {
        this.seekbar.setProgress(volume_level);
    }

    public class SoundReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // The level is reread from the music stream rather than taken from the intent, so the
            // bar always shows the music volume, whichever stream the broadcast was about.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                int volume_level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                updateView(volume_level);
            }
        }
    }
}
