/*
 * Robolectric tests that drive MusicActivity through its real layout and data file. They cover
 * start-up, refresh, search, play and pause, the interstitial cycle, downloads from a local HTTP
 * server and the no-coins dialog. Before each test, resetSettings restores the SettingsAlien and
 * AliendroidIntertitial statics and registers the song URLs with ShadowMediaPlayer. Each test then
 * calls start, acts through row views and advances the main looper with idle or waitFor.
 * Assertions read row visibility, icon resource ids, statics, logs, toasts and dialogs.
 */
package kim.mp3onlineoffline.mp3player;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.aliendroid.alienads.AliendroidIntertitial;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kim.mp3onlineoffline.config.SettingsAlien;
import kim.mp3onlineoffline.model.MediaMetaData;
import kim.mp3onlineoffline.mp3player.activity.MusicActivity;
import kim.mp3onlineoffline.mp3player.activity.RewardsActivity;
import kim.mp3onlineoffline.mp3player.adapter.AdapterMusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    /**
     * Sources made playable in resetSettings; tests that build their own songs reuse them so that
     * playback can succeed.
     */
    private static final String[] SONG_URLS = {
            "https://example.com/music/morning-light.mp3", "https://example.com/music/city-rain.mp3",
            "https://example.com/music/blue-horizon.mp3", "https://example.com/music/night-drive.mp3"};

    private MusicActivity activity;
    private ListView list;
    private HttpServer server;

    /**
     * Runs before every test because these statics are not reset when a new activity is built, and
     * earlier tests change them.
     */
    @Before
    public void resetSettings() {
        SettingsAlien.ON_OFF_DATA = "1";
        SettingsAlien.ON_OFF_DOWNLOAD_MODE = "1";
        SettingsAlien.SELECT_MAIN_ADS = "ADMOB";
        SettingsAlien.INTERVAL = 3;
        SettingsAlien.COINS = 0;
        AliendroidIntertitial.counter = 0;
        AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
        // The host's part: Robolectric's MediaPlayer plays only media it is told of.
        for (String url : SONG_URLS) {
            // MediaInfo takes the duration, 180000 ms, and a preparation delay of 0, so
            // prepareAsync completes as soon as the looper runs.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
    }

    @After
    public void stopServer() {
        // server is null in tests that never call serve.
        if (server != null) {
            server.stop(0);
        }
    }

    private void start() {
        // Registers Picasso's content provider, from which Picasso takes its context, before the
        // adapter loads album art.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup drives the activity through create, start and resume and makes it visible, so the
        // list lays out its rows.
        activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        list = activity.findViewById(R.id.listMusic);
        idle();
    }

    private void idle() {
        // Runs the main-looper tasks that fall due within the next 10 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Downloads finish on a thread of their own. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times with 50 ms of real sleep, about five seconds in all. It pumps the
        // main looper each round so that results posted there are delivered. The final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private View row(int position) {
        // getChildAt indexes laid-out children, which match adapter positions here because the
        // list is never scrolled.
        return list.getChildAt(position);
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.text_mediaTitle)).getText().toString();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(title(i));
        }
        return titles;
    }

    private boolean shows(int position, int viewId) {
        return row(position).findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    private int playIcon(int position) {
        Drawable icon = ((ImageView) row(position).findViewById(R.id.img_playState)).getDrawable();
        // Compares the resource id the icon was created from, not the drawables themselves.
        return shadowOf(icon).getCreatedFromResId();
    }

    private void tap(int position) {
        row(position).findViewById(R.id.layItem).performClick();
        idle();
    }

    private MediaMetaData song(String id, String title, String url) {
        MediaMetaData media = new MediaMetaData();
        media.setMediaId(id);
        media.setMediaTitle(title);
        media.setMediaArtist("Tester");
        media.setMediaArt("android.resource://kim.mp3onlineoffline.mp3player/drawable/album_art");
        media.setMediaUrl(url);
        return media;
    }

    private AdapterMusic adapter() {
        return (AdapterMusic) list.getAdapter();
    }

    private void search(String query) {
        ((EditText) activity.findViewById(R.id.edtSearch)).setText(query);
    }

    // 1. Start

    @Test
    public void startListsTheSongsOfTheDataFile() {
        start();
        assertEquals(Arrays.asList("Morning Light", "City Rain", "Blue Horizon", "Night Drive"), titles());
        assertEquals("Ana Rivers", ((TextView) row(0).findViewById(R.id.text_mediaDesc)).getText().toString());
        assertTrue(shows(0, R.id.imgDownload));
        assertFalse(shows(0, R.id.img_playState));
        assertEquals(R.drawable.ic_baseline_play_arrow_24, playIcon(0));
    }

    @Test
    public void startReadsTheStoredCoinBalance() {
        // commit writes synchronously, so 12 is stored before onCreate reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("SettingsAlien", 0).edit().putInt("id", 12).commit();
        start();
        assertEquals(12, SettingsAlien.COINS);
    }

    @Test
    public void downloadButtonHidesWhenASwitchIsOffOrTheFileIsThere() throws Exception {
        start();
        SettingsAlien.ON_OFF_DOWNLOAD_MODE = "0";
        adapter().notifyDataSetChanged();
        idle();
        // With downloading switched off, the play-state icon takes the button's place.
        assertFalse(shows(0, R.id.imgDownload));
        assertTrue(shows(0, R.id.img_playState));

        SettingsAlien.ON_OFF_DOWNLOAD_MODE = "1";
        SettingsAlien.ON_OFF_DATA = "0";
        adapter().notifyDataSetChanged();
        idle();
        assertFalse(shows(0, R.id.imgDownload));

        SettingsAlien.ON_OFF_DATA = "1";
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // Only a file named after the second title plus .mp3 exists. Row 1 therefore hides its
        // download button and shows the play-state icon, while row 0 keeps its button.
        Files.write(new File(downloads, "City Rain.mp3").toPath(), new byte[]{1});
        adapter().notifyDataSetChanged();
        idle();
        assertTrue(shows(0, R.id.imgDownload));
        assertFalse(shows(1, R.id.imgDownload));
        assertTrue(shows(1, R.id.img_playState));
    }

    // 2. Refresh

    @Test
    public void refreshReplacesTheRows() {
        start();
        // refresh replaces all four data-file rows with the two given songs.
        adapter().refresh(Arrays.asList(song("a", "First New", SONG_URLS[0]), song("b", "Second New", SONG_URLS[1])));
        idle();
        assertEquals(Arrays.asList("First New", "Second New"), titles());
    }

    // 3. Search

    @Test
    public void searchNarrowsByTitleOrArtistAndAnEmptyQueryBringsAllBack() throws Exception {
        start();
        search("Ana");
        // "Ana" matches the artist of the first and third songs, so two rows remain; waitFor is
        // needed because filtering ends asynchronously.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Morning Light", "Blue Horizon"), titles());
        search("");
        waitFor(() -> list.getChildCount() == 4);
        search("Rain");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("City Rain", title(0));
    }

    @Test
    public void searchCaseRules() throws Exception {
        start();
        // The artist matches only as typed.
        search("ana");
        waitFor(() -> list.getChildCount() == 0);
        // The title matches as typed, lower- or upper-cased.
        search("");
        waitFor(() -> list.getChildCount() == 4);
        search("night");
        waitFor(() -> list.getChildCount() == 1);
        search("");
        waitFor(() -> list.getChildCount() == 4);
        search("BLUE");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Blue Horizon", title(0));
        // Each query searches the whole list, so deleting a letter brings matches back.
        search("Rains");
        waitFor(() -> list.getChildCount() == 0);
        search("Rain");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("City Rain", title(0));
    }

    // 4. Play

    @Test
    public void tappingASongPlaysItAndTappingAgainPausesIt() {
        start();
        tap(1);
        assertTrue(MusicActivity.streamingManager.isPlaying());
        // The tapped row shows the pause icon while the others keep the play arrow.
        assertEquals(R.drawable.ic_baseline_pause_24, playIcon(1));
        assertEquals(R.drawable.ic_baseline_play_arrow_24, playIcon(0));

        // The second tap finds STATE_PLAYING and pauses.
        tap(1);
        assertFalse(MusicActivity.streamingManager.isPlaying());
        assertEquals(R.drawable.ic_baseline_play_arrow_24, playIcon(1));
    }

    @Test
    public void notifyPlayStateFindsTheSongByIdWhateverItsCase() {
        start();
        MediaMetaData playing = song("SONG2", "City Rain", SONG_URLS[1]);
        playing.setPlayState(PlaybackStateCompat.STATE_PLAYING);
        adapter().notifyPlayState(playing);
        idle();
        // assertSame shows that notifyPlayState puts the passed object itself into the list at the
        // matching position.
        assertSame(playing, adapter().getItem(1));
        assertEquals(R.drawable.ic_baseline_pause_24, playIcon(1));

        List<Object> before = Arrays.asList(adapter().getItem(0), adapter().getItem(1), adapter().getItem(2), adapter().getItem(3));
        // An id that matches no row leaves every item as it was.
        adapter().notifyPlayState(song("other", "Other", SONG_URLS[0]));
        assertEquals(before, Arrays.asList(adapter().getItem(0), adapter().getItem(1), adapter().getItem(2), adapter().getItem(3)));
    }

    // 5. Interstitial

    private void tapUntilTheAdIsAsked() {
        // Each tap toggles play and pause on row 0. With INTERVAL 3, taps one to three leave the
        // overlay hidden, and the fourth shows it and resets AliendroidIntertitial.counter to 0.
        for (int i = 0; i < SettingsAlien.INTERVAL; i++) {
            tap(0);
            assertEquals(View.GONE, MusicActivity.layInter.getVisibility());
        }
        tap(0);
        assertEquals(View.VISIBLE, MusicActivity.layInter.getVisibility());
        assertEquals(0, AliendroidIntertitial.counter);
        // After four simulated seconds the overlay must be hidden again, so the ad request has
        // happened by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, MusicActivity.layInter.getVisibility());
    }

    private long logged(String tag, String text) {
        // Counts the log lines of one tag whose message begins with the given text.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(text)).count();
    }

    @Test
    public void theTapAfterIntervalShowsTheMainNetworksInterstitial() {
        start();
        tapUntilTheAdIsAsked();
        // The ADMOB selector must reach the main interstitial id exactly once and never the
        // ALIEN-V view ad.
        assertEquals(1, logged("AliendroidIntertitial", "Show ADMOB main=main-interstitial"));
        assertEquals(0, logged("AlienViewAds", "Show ALIEN-V"));
    }

    @Test
    public void aSelectorThatMatchesNoNetworkShowsNoAd() {
        // With a selector that no network matches, the overlay cycle still runs but no Show call
        // is logged.
        SettingsAlien.SELECT_MAIN_ADS = "NONE";
        start();
        tapUntilTheAdIsAsked();
        assertEquals(0, logged("AliendroidIntertitial", "Show"));
    }

    @Test
    public void showAlienViewAddsTheAlienViewShowOnceAndIsCleared() {
        AliendroidIntertitial.SHOW_ALIEN_VIEW = true;
        start();
        tapUntilTheAdIsAsked();
        // The flag adds exactly one load and one show of the view ad with BACKUP_ADS_INTERTITIAL,
        // after which it is false again.
        assertEquals(1, logged("AlienViewAds", "Load ALIEN-V backup-interstitial"));
        assertEquals(1, logged("AlienViewAds", "Show ALIEN-V backup-interstitial"));
        assertFalse(AliendroidIntertitial.SHOW_ALIEN_VIEW);
    }

    // 6. Download

    private String serve(byte[] body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song.mp3", exchange -> {
            // Declaring the exact length sends a fixed-length body, so the client sees where the
            // song ends.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/song.mp3";
    }

    private void download(int position) throws InterruptedException {
        row(position).findViewById(R.id.imgDownload).performClick();
        // The button hides once the file is saved, which marks the end of the background download.
        waitFor(() -> !shows(position, R.id.imgDownload));
    }

    @Test
    public void downloadSavesTheSongAndTakesItsPrice() throws Exception {
        start();
        byte[] body = "ID3 served song".getBytes();
        ((MediaMetaData) adapter().getItem(0)).setMediaUrl(serve(body));
        // 12 coins cover one download at COIN_DOWNLOAD_ITEM 5.
        SettingsAlien.COINS = 12;
        download(0);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Morning Light.mp3");
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
        // 12 - 5 = 7, and the same balance must also be persisted under "id".
        assertEquals(12 - SettingsAlien.COIN_DOWNLOAD_ITEM, SettingsAlien.COINS);
        assertEquals(SettingsAlien.COINS, activity.getSharedPreferences("SettingsAlien", 0).getInt("id", -1));
        assertTrue(shows(0, R.id.img_playState));
    }

    @Test
    public void aTitleThatWouldLeaveTheDownloadsFolderWritesNothingOutsideIt() throws Exception {
        start();
        // The title holds a parent-directory segment. The test expects a "Download failed" toast
        // and no escaped.mp3 beside the Downloads folder.
        adapter().refresh(Arrays.asList(song("x", "../escaped", serve("x".getBytes()))));
        idle();
        SettingsAlien.COINS = 12;
        row(0).findViewById(R.id.imgDownload).performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertFalse(new File(downloads.getParentFile(), "escaped.mp3").exists());
    }

    // 7. Not enough coins

    private AlertDialog tapDownloadWithoutCoins() {
        // COINS is 0 from resetSettings, below the price of 5, so the tap opens the no_coins
        // dialog instead of downloading.
        row(0).findViewById(R.id.imgDownload).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_coins), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return (AlertDialog) dialog;
    }

    @Test
    public void getCoinsPausesPlaybackAndOpensTheRewardsScreen() {
        start();
        tap(1);
        assertTrue(MusicActivity.streamingManager.isPlaying());
        // The positive button pauses the song started by tap(1) and opens RewardsActivity. The
        // download button stays visible because nothing was saved.
        tapDownloadWithoutCoins().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(MusicActivity.streamingManager.isPlaying());
        assertEquals(RewardsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shows(0, R.id.imgDownload));
    }

    @Test
    public void noClosesTheDialog() {
        start();
        AlertDialog dialog = tapDownloadWithoutCoins();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The negative button only dismisses the dialog; no activity is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
