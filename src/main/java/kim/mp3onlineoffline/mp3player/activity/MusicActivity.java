/*
 * Builds the song list from the raw JSON resource, wires one AdapterMusic to one StreamingManager
 * and forwards row taps to that manager. onCreate first loads the stored coin balance into
 * SettingsAlien. It then publishes dirDown, layInter and streamingManager as statics, and only
 * after that fills the adapter. Each edit in the search field reruns the adapter's filter.
 */
package kim.mp3onlineoffline.mp3player.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import kim.mp3onlineoffline.config.SettingsAlien;
import kim.mp3onlineoffline.model.MediaMetaData;
import kim.mp3onlineoffline.mp3player.R;
import kim.mp3onlineoffline.mp3player.adapter.AdapterMusic;
import kim.mp3onlineoffline.mp3player.manager.StreamingManager;

/**
 * The launcher screen: the songs of the app's data file, a search field and the ad overlay.
 */
public class MusicActivity extends AppCompatActivity implements AdapterMusic.ListItemListener {

    // Where downloads are saved before Android S.
    public static File dirDown;
    // Shown while an interstitial is on its way.
    public static TextView layInter;
    public static StreamingManager streamingManager;

    private AdapterMusic adapterMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        // The current static value is the default, so with no stored "id" COINS keeps what it
        // already held.
        SettingsAlien.COINS = getSharedPreferences("SettingsAlien", MODE_PRIVATE).getInt("id", SettingsAlien.COINS);
        // dirDown is assigned only below Android S and stays null otherwise.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            dirDown = new File(Environment.getExternalStorageDirectory(), "MP3 Player");
            dirDown.mkdirs();
        }
        layInter = findViewById(R.id.layInter);

        adapterMusic = new AdapterMusic(this, new ArrayList<>());
        adapterMusic.setListItemListener(this);
        // The listener and the manager are set before rows are attached, so the first tap finds
        // them ready.
        streamingManager = new StreamingManager(adapterMusic);
        ((ListView) findViewById(R.id.listMusic)).setAdapter(adapterMusic);
        // If reading or parsing fails part way, refresh receives only the songs read before the
        // failure, possibly none.
        adapterMusic.refresh(loadSongs());

        ((EditText) findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering finishes asynchronously, so the rows change after this call returns.
                adapterMusic.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A tap plays the song, a tap on the playing song pauses it.
     */
    @Override
    public void onItemClickListener(MediaMetaData media) {
        // Every other state, including BUFFERING, goes to onPlay. A second tap on a song still
        // buffering therefore restarts its preparation instead of pausing it.
        if (media.getPlayState() == PlaybackStateCompat.STATE_PLAYING) {
            streamingManager.onPause();
        } else {
            streamingManager.onPlay(media);
        }
    }

    private ArrayList<MediaMetaData> loadSongs() {
        ArrayList<MediaMetaData> songs = new ArrayList<>();
        try (InputStream in = getResources().openRawResource(R.raw.songs)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one string.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject song = array.getJSONObject(i);
                MediaMetaData media = new MediaMetaData();
                // getString throws JSONException when a key is missing. The catch sits outside the
                // loop, so reading stops at that entry and the songs before it are still returned.
                media.setMediaId(song.getString("id"));
                media.setMediaTitle(song.getString("title"));
                media.setMediaArtist(song.getString("artist"));
                media.setMediaArt(song.getString("art"));
                media.setMediaUrl(song.getString("url"));
                songs.add(media);
            }
        } catch (IOException | JSONException e) {
            Log.e("MusicActivity", "Cannot read the songs", e);
        }
        return songs;
    }
}
