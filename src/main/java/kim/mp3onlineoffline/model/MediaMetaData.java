/*
 * Mutable record for one song. MusicActivity.loadSongs fills the five strings from the JSON keys
 * id, title, artist, art and url. StreamingManager updates playState and then asks the adapter to
 * redraw the matching row.
 */
package kim.mp3onlineoffline.model;

/**
 * One song of the list. The play state is a PlaybackStateCompat state.
 */
public class MediaMetaData {
    /**
     * AdapterMusic.notifyPlayState finds the row by this id. A test passes "SONG2" and expects it
     * to match the second song whatever the case.
     */
    private String mediaId;
    private String mediaTitle;
    private String mediaArtist;
    private String mediaArt;
    private String mediaUrl;
    /**
     * Starts at 0, which equals PlaybackStateCompat.STATE_NONE, so a fresh song counts as not
     * playing and the first tap plays it.
     */
    private int playState;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public String getMediaArtist() {
        return mediaArtist;
    }

    public void setMediaArtist(String mediaArtist) {
        this.mediaArtist = mediaArtist;
    }

    public String getMediaArt() {
        return mediaArt;
    }

    public void setMediaArt(String mediaArt) {
        this.mediaArt = mediaArt;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }
}
