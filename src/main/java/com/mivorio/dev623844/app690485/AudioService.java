/*
 * The enum names must match the state text in audio broadcasts exactly, for example Paused.
 */
package com.mivorio.dev623844.app690485;

/**
 * Holds the playback states that audio broadcasts carry by name.
 */
public final class AudioService {
    public enum PlaybackState {
        Preparing, Playing, Paused, Stopped
    }
}
