/*
 * Drives the service's PlayController from system audio-focus changes. Losing focus pauses
 * playback, a duck request lowers the volume, and regaining focus resumes playback and restores
 * full volume. The paused flag records that this listener, not the user, did the pausing, so a
 * later gain restarts only what a focus loss stopped.
 */
package com.melnolin.core.play;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final OMService service;

    /**
     * Set only when a focus loss paused audio that was playing; cleared when a focus gain restarts
     * it.
     */
    private boolean paused;

    AudioFocusListener(OMService omService) {
        this.service = omService;
        paused = false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d(service.TAG, "focusChange:" + focusChange);
        switch (focusChange) {
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // playController is used without a null check, so focus changes must not arrive before it
            // is set.
            if (service.playController.isPlaying()) {
                service.playController.pause();
                paused = true;
            }
            break;
        case AudioManager.AUDIOFOCUS_GAIN:
            // Restarts only if this listener did the pausing and the controller still reports
            // paused (state 32), so a pause the user made is not resumed on gain.
            if (paused && service.playController.isPaused()) {
                service.playController.start();
                paused = false;
            }
            // Runs on every gain, so it undoes a duck to 0.1 even when nothing was resumed.
            service.playController.setVolume(1.0f, 1.0f);
            break;
        case AudioManager.AUDIOFOCUS_LOSS:
            if (service.playController.isPlaying()) {
                service.playController.pause();
                paused = true;
            }
            break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            if (service.playController.isPlaying()) {

                // Ducks to 10% instead of pausing; AUDIOFOCUS_GAIN restores it.
                service.playController.setVolume(0.1f, 0.1f);
            }
            break;
        }
    }
}
