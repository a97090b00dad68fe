/*
 * Drives one MediaPlayer for a single current song and writes every state change into that song's
 * MediaMetaData before calling AdapterMusic.notifyPlayState. onPlay resets the player and prepares
 * it asynchronously. The prepared listener then starts playback and marks PLAYING, and completion
 * marks STOPPED. onPause must follow an onPlay, because setPlayState dereferences current.
 */
package kim.mp3onlineoffline.mp3player.manager;

import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import java.io.IOException;

import kim.mp3onlineoffline.model.MediaMetaData;
import kim.mp3onlineoffline.mp3player.adapter.AdapterMusic;

/**
 * Streams one song at a time with MediaPlayer and hands every change of its play state to the
 * adapter, so the song's row shows it.
 */
public class StreamingManager {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final AdapterMusic adapter;
    private MediaMetaData current;

    public StreamingManager(AdapterMusic adapter) {
        this.adapter = adapter;
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            setPlayState(PlaybackStateCompat.STATE_PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> setPlayState(PlaybackStateCompat.STATE_STOPPED));
    }

    /**
     * Resumes the paused current song, or stops it and streams the given one.
     */
    public void onPlay(MediaMetaData media) {
        // Compared by reference, so an equal song held in a different object restarts instead of
        // resuming.
        if (media == current && current.getPlayState() == PlaybackStateCompat.STATE_PAUSED) {
            mediaPlayer.start();
            setPlayState(PlaybackStateCompat.STATE_PLAYING);
            return;
        }
        if (current != null) {
            // The outgoing song is marked STOPPED while current still points at it, so its row
            // resets before current moves on.
            setPlayState(PlaybackStateCompat.STATE_STOPPED);
        }
        current = media;
        try {
            // reset puts the player back in its idle state, the only state in which setDataSource
            // is allowed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(media.getMediaUrl());
            setPlayState(PlaybackStateCompat.STATE_BUFFERING);
            // Returns at once; the row shows BUFFERING until the prepared listener fires.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("StreamingManager", "Cannot play " + media.getMediaUrl(), e);
            setPlayState(PlaybackStateCompat.STATE_ERROR);
        }
    }

    public void onPause() {
        mediaPlayer.pause();
        setPlayState(PlaybackStateCompat.STATE_PAUSED);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    private void setPlayState(int state) {
        current.setPlayState(state);
        adapter.notifyPlayState(current);
    }
}
