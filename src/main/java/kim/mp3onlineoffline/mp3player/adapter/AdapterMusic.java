/*
 * Binds a list of MediaMetaData songs to list rows, showing title, artist, cover art and a play or
 * pause icon, plus a download button for songs whose .mp3 is not yet on disk when two
 * SettingsAlien switches both equal "1". Row clicks go to a ListItemListener, and each click also
 * moves a shared click counter that, on reaching SettingsAlien.INTERVAL, shows
 * MusicActivity.layInter for four seconds and then asks the ad helper chosen by
 * SettingsAlien.SELECT_MAIN_ADS for an interstitial. The download button spends coins from
 * SettingsAlien.COINS: with enough coins an AsyncTask copies the song URL to a file and saves the
 * reduced balance, otherwise a dialog offers RewardsActivity. getFilter publishes its result into
 * the static mFilteredList, which getCount, getItem and getView read, while refresh and
 * notifyPlayState work on musicList.
 */
package kim.mp3onlineoffline.mp3player.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.aliendroid.alienads.AliendroidIntertitial;
import com.aliendroid.sdkads.type.view.AlienViewAds;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import kim.mp3onlineoffline.config.SettingsAlien;
import kim.mp3onlineoffline.model.MediaMetaData;
import kim.mp3onlineoffline.mp3player.R;
import kim.mp3onlineoffline.mp3player.activity.MusicActivity;
import kim.mp3onlineoffline.mp3player.activity.RewardsActivity;

/**
 * Rows come from the static mFilteredList, while refresh, notifyPlayState and the filter start
 * from musicList; the constructor makes both fields name the same list object, so edits through
 * musicList show in the rows until a non-empty query publishes a separate ArrayList.
 */
public class AdapterMusic extends BaseAdapter {

    /**
     * Holds the caller's own list object, not a copy, so refresh and notifyPlayState change the
     * caller's list as well.
     */
    private List<MediaMetaData> musicList;
    /**
     * Static, so every AdapterMusic instance shares one filtered list, and whichever constructor
     * or filter result ran last decides what all of them draw.
     */
    public static List<MediaMetaData> mFilteredList;
    /**
     * Caches one row's child views in the row's tag so findViewById runs only when a row is first
     * inflated, not each time a recycled row is rebound.
     */
    public static class ViewHolder {
        public TextView mediaTitle;
        public TextView mediaDesc;
        public ImageView mediaArt;
        public ImageView playState;
        public ImageButton imgDownload;
        public RelativeLayout layItem;
    }
    private Context mContext;
    private LayoutInflater inflate;
    /**
     * While this is null, taps on a row do nothing at all, including the ad counter in getView.
     */
    public ListItemListener listItemListener;
    private ColorStateList colorPlay, colorPause;



    /**
     * Preconditions: context must be an Activity, because the ad code casts mContext to Activity,
     * and listData must be an ArrayList, because getFilter casts musicList to one when the query
     * is empty.
     */
    public AdapterMusic(Context context, List<MediaMetaData> listData) {
        musicList = listData;
        // Same object as musicList, not a copy, until getFilter publishes a new list.
        mFilteredList = listData;
        mContext = context;
        inflate = LayoutInflater.from(context);
        colorPlay = ColorStateList.valueOf(context.getResources().getColor(R.color.md_white_1000));
        colorPause = ColorStateList.valueOf(context.getResources().getColor(R.color.md_white_1000));
    }

    /**
     * Replaces the contents of musicList in place and redraws; because mFilteredList is often the
     * same object, the visible rows change too. Passing the adapter's own list empties it in
     * clear, so addAll then adds nothing.
     */
    public void refresh(List<MediaMetaData> data) {
        if (musicList != null) {
            musicList.clear();

        }

        // ArrayList.addAll throws NullPointerException when data is null.
        musicList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Finds the row for media and swaps in the given object so its new play state is drawn; a null
     * media or null musicList skips the swap but the list is still redrawn.
     */
    public void notifyPlayState(MediaMetaData media) {
        if (musicList != null && media != null) {
            // indexOf matches through MediaMetaData.equals; when that finds nothing, the loop
            // falls back to comparing media ids without regard to case, so ids "abc" and "ABC"
            // count as the same song and the first such entry is taken.
            int itemIndex = musicList.indexOf(media);
            if (itemIndex == -1) {
                for (int i = 0; i < musicList.size(); i++) {
                    if (musicList.get(i).getMediaId().equalsIgnoreCase(media.getMediaId())) {
                        itemIndex = i;
                        break;
                    }
                }
            }
            // When nothing matched, itemIndex stays -1 and the list is left unchanged, but the
            // adapter is still notified below.
            if (itemIndex >= 0 && itemIndex < musicList.size()) {
                // set replaces the entry in musicList only; rows see it directly while
                // mFilteredList and musicList name the same list.
                musicList.set(itemIndex, media);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the filtered rows, not musicList, so an active query shortens the list.
        return mFilteredList.size();
    }

    @Override
    public Object getItem(int i) {
        return mFilteredList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; BaseAdapter does not declare stable ids by default, so the list
        // view goes by position.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder mViewHolder;
        // A null view means no recycled row is on hand, so a new row is inflated and its holder is
        // built once and stored in the tag for later rebinds.
        if (view == null) {
            mViewHolder = new ViewHolder();
            view = inflate.inflate(R.layout.list_item, null);
            mViewHolder.mediaArt = view.findViewById(R.id.img_mediaArt);
            mViewHolder.playState = view.findViewById(R.id.img_playState);
            mViewHolder.mediaTitle = view.findViewById(R.id.text_mediaTitle);
            mViewHolder.mediaDesc = view.findViewById(R.id.text_mediaDesc);
            mViewHolder.imgDownload = view.findViewById(R.id.imgDownload);
            mViewHolder.layItem = view.findViewById(R.id.layItem);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        
        // position indexes mFilteredList, not musicList, so with a query active the third row is
        // the third match, not the third song overall.
        MediaMetaData mMediaData = mFilteredList.get(position);
        mViewHolder.mediaTitle.setText(mMediaData.getMediaTitle());
        mViewHolder.mediaDesc.setText(mMediaData.getMediaArtist());
        // getDrawableByState turns the PlaybackStateCompat code into the play or pause icon.
        mViewHolder.playState.setImageDrawable(getDrawableByState(mContext, mMediaData.getPlayState()));


        // The download button can appear only when both switches equal "1"; for any other value
        // the play icon shows and the download button stays hidden.
        if (SettingsAlien.ON_OFF_DATA.equals("1")){
            if (SettingsAlien.ON_OFF_DOWNLOAD_MODE.equals("1")){
                // From API 31 (VERSION_CODES.S) the song is looked for in the public Downloads
                // directory, on older versions in MusicActivity.dirDown. The name is the media
                // title plus ".mp3", so a title "Song A" checks for "Song A.mp3" in that
                // directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    File fileda = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + mMediaData.getMediaTitle() + ".mp3");
                    // cekfile is static and overwritten on each bind, so it ends up holding the
                    // file of whichever row was bound last.
                    cekfile = fileda;
                    // A missing file swaps the play icon for the download button; an existing file
                    // shows the play icon, so a song already on disk is not offered for download
                    // again.
                    if (!fileda.exists()) {
                        mViewHolder.imgDownload.setVisibility(View.VISIBLE);
                        mViewHolder.playState.setVisibility(View.GONE);
                    } else {
                        mViewHolder.imgDownload.setVisibility(View.GONE);
                        mViewHolder.playState.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Same check against MusicActivity.dirDown, the directory the older-version
                    // download branch below writes into, so a finished download is found here at
                    // the next bind.
                    File fileda = new File(MusicActivity.dirDown + "/"+mMediaData.getMediaTitle() + ".mp3");
                    cekfile = fileda;
                    if (!fileda.exists()) {
                        mViewHolder.imgDownload.setVisibility(View.VISIBLE);
                        mViewHolder.playState.setVisibility(View.GONE);
                    } else {
                        mViewHolder.imgDownload.setVisibility(View.GONE);
                        mViewHolder.playState.setVisibility(View.VISIBLE);
                    }
                }

            }else {
                // Download mode off: every row shows the play icon, whatever is on disk.
                mViewHolder.playState.setVisibility(View.VISIBLE);
                mViewHolder.imgDownload.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.playState.setVisibility(View.VISIBLE);
            mViewHolder.imgDownload.setVisibility(View.GONE);
        }



        // Picasso loads the art asynchronously; reusing the same ImageView for a recycled row
        // makes Picasso drop the request it still had pending for the earlier row.
        Picasso.get()
                .load(mMediaData.getMediaArt())
                .into(mViewHolder.mediaArt);
        // Tapping the cover art and tapping the row run the same code: notify the listener, then
        // either raise the shared ad counter or fire the ad.
        mViewHolder.mediaArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listItemListener != null) {
                    // Looks the song up at click time from the current mFilteredList, using the
                    // position this row was bound with.
                    listItemListener.onItemClickListener(mFilteredList.get(position));

                    // AliendroidIntertitial.counter is static and counts taps across all rows. If
                    // nothing else changes it, starting at 0 with INTERVAL 3, taps one to three
                    // raise it to 1, 2 and 3, and the fourth sees 3 >= 3, shows the ad and resets
                    // it, so an ad comes every fourth tap.
                    if (AliendroidIntertitial.counter >= SettingsAlien.INTERVAL)
                    {
                        // MusicActivity.layInter is a static view shown at once here and hidden
                        // again in onFinish four seconds later.
                        MusicActivity.layInter.setVisibility(View.VISIBLE);
                        // A 4000 ms timer with 1000 ms ticks; onTick does nothing, so only
                        // onFinish matters.
                        new CountDownTimer(4000, 1000)
                        {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                MusicActivity.layInter.setVisibility(View.GONE);
                                // Dispatches on SettingsAlien.SELECT_MAIN_ADS; each case passes
                                // the backup selection and both interstitial unit ids with 0 as
                                // the last argument, and a value that matches no case runs nothing
                                // after layInter is hidden.
                                switch (SettingsAlien.SELECT_MAIN_ADS) {
                                    case "ADMOB":
                                        // Only this case also passes the five HIGH_PAYING_KEYWORD
                                        // settings.
                                        AliendroidIntertitial.ShowIntertitialAdmob((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0, SettingsAlien.HIGH_PAYING_KEYWORD1, SettingsAlien.HIGH_PAYING_KEYWORD2, SettingsAlien.HIGH_PAYING_KEYWORD3, SettingsAlien.HIGH_PAYING_KEYWORD4, SettingsAlien.HIGH_PAYING_KEYWORD5);
                                        // When SHOW_ALIEN_VIEW is true after the call above
                                        // returns, an AlienViewAds interstitial is set up and
                                        // shown as well, and the flag is then cleared so this
                                        // extra step runs once for each time the flag is raised.
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            // In every case except "ALIEN-V" this test is false,
                                            // so those cases give AlienViewAds the backup unit id.
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;


                                    case "GOOGLE-ADS":
                                        AliendroidIntertitial.ShowIntertitialGoogleAds((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "FACEBOOK":
                                        AliendroidIntertitial.ShowIntertitialFAN((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "MOPUB":
                                        AliendroidIntertitial.ShowIntertitialMopub((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "UNITY":
                                        AliendroidIntertitial.ShowIntertitialUnity((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "STARTAPP":
                                        AliendroidIntertitial.ShowIntertitialSartApp((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;
                                    case "IRON":
                                        AliendroidIntertitial.ShowIntertitialIron((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    // The plain name and its "-NB" variant share one call.
                                    case "APPLOVIN-M":
                                    case "APPLOVIN-M-NB":
                                        AliendroidIntertitial.ShowIntertitialApplovinMax((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    // Same sharing of the plain and "-NB" names as above.
                                    case "APPLOVIN-D":
                                    case "APPLOVIN-D-NB":
                                        AliendroidIntertitial.ShowIntertitialApplovinDis((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "ALIEN-M":
                                        AliendroidIntertitial.ShowIntertitialAlienMediation((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    // Only here is the inner test true, so the AlienViewAds step
                                    // uses the main unit id.
                                    case "ALIEN-V":
                                        AliendroidIntertitial.ShowIntertitialAlienView((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL,SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                }
                            }
                        }.start();

                        // The counter resets when the timer starts, not when it finishes, so taps
                        // during the four seconds already count toward the next ad.
                        AliendroidIntertitial.counter = 0;

                    }else {
                        // Below the interval a tap only raises the counter.
                        AliendroidIntertitial.counter++;
                    }

                }
            }
        });

        // Same body as the cover art listener, so either tap notifies the listener and moves the
        // one shared counter.
        mViewHolder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listItemListener != null) {
                    listItemListener.onItemClickListener(mFilteredList.get(position));

                    // Identical threshold check to the cover art listener; a change to ad timing
                    // has to be made in both listeners to keep them in step.
                    if (AliendroidIntertitial.counter >= SettingsAlien.INTERVAL)
                    {
                        // Shows the same static layInter view as the other listener.
                        MusicActivity.layInter.setVisibility(View.VISIBLE);
                        new CountDownTimer(4000, 1000)
                        {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                MusicActivity.layInter.setVisibility(View.GONE);
                                // Same dispatch as the cover art listener's switch, case for case,
                                // including the keyword arguments only in the first case.
                                switch (SettingsAlien.SELECT_MAIN_ADS) {
                                    case "ADMOB":
                                        AliendroidIntertitial.ShowIntertitialAdmob((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0, SettingsAlien.HIGH_PAYING_KEYWORD1, SettingsAlien.HIGH_PAYING_KEYWORD2, SettingsAlien.HIGH_PAYING_KEYWORD3, SettingsAlien.HIGH_PAYING_KEYWORD4, SettingsAlien.HIGH_PAYING_KEYWORD5);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;


                                    case "GOOGLE-ADS":
                                        AliendroidIntertitial.ShowIntertitialGoogleAds((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "FACEBOOK":
                                        AliendroidIntertitial.ShowIntertitialFAN((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "MOPUB":
                                        AliendroidIntertitial.ShowIntertitialMopub((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "UNITY":
                                        AliendroidIntertitial.ShowIntertitialUnity((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "STARTAPP":
                                        AliendroidIntertitial.ShowIntertitialSartApp((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;
                                    case "IRON":
                                        AliendroidIntertitial.ShowIntertitialIron((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "APPLOVIN-M":
                                    case "APPLOVIN-M-NB":
                                        AliendroidIntertitial.ShowIntertitialApplovinMax((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "APPLOVIN-D":
                                    case "APPLOVIN-D-NB":
                                        AliendroidIntertitial.ShowIntertitialApplovinDis((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "ALIEN-M":
                                        AliendroidIntertitial.ShowIntertitialAlienMediation((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;

                                    case "ALIEN-V":
                                        AliendroidIntertitial.ShowIntertitialAlienView((Activity) mContext, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL,SettingsAlien.BACKUP_ADS_INTERTITIAL, 0);
                                        if (AliendroidIntertitial.SHOW_ALIEN_VIEW)
                                        {
                                            if (SettingsAlien.SELECT_MAIN_ADS.equals("ALIEN-V")){
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.MAIN_ADS_INTERTITIAL);
                                            }else {
                                                AlienViewAds.Interstitial((Activity) mContext, SettingsAlien.BACKUP_ADS_INTERTITIAL);
                                            }

                                            AlienViewAds.ShowIntertitial();

                                            AliendroidIntertitial.SHOW_ALIEN_VIEW = false;
                                        }
                                        break;
                                }
                            }
                        }.start();

                        // Reset at timer start, as in the other listener.
                        AliendroidIntertitial.counter = 0;

                    }else {
                        AliendroidIntertitial.counter++;
                    }

                }
            }
        });
        // The API branch only changes the target directory; both branches check coins the same
        // way, run the same download task and show the same no-coins dialog.
        mViewHolder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Coins are checked here but taken only after a successful download, so a
                    // failed one costs nothing. With COINS 10 and COIN_DOWNLOAD_ITEM 5 the check
                    // passes and success leaves 5; with COINS 4 the dialog opens instead.
                    if (SettingsAlien.COINS >= SettingsAlien.COIN_DOWNLOAD_ITEM) {
                        // Local AsyncTask that captures mMediaData and mViewHolder from this bind;
                        // its result field carries success from the background thread to
                        // onPostExecute, which AsyncTask runs on the UI thread after
                        // doInBackground returns.
                        class DownloadSong extends AsyncTask<String, String, String> {

                            /**
                             * Set to "true" or "false" by doInBackground; the empty start would
                             * also count as failure in onPostExecute.
                             */
                            String result = "";

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                // mProgressDialog is one field for the whole adapter, and every
                                // callback reads the field rather than a local, so they act on
                                // whichever dialog was created last.
                                mProgressDialog = new ProgressDialog(mContext);
                                mProgressDialog.setMessage("Downloading...");
                                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                // Not cancelable, so the dialog stays up until onPostExecute
                                // dismisses it.
                                mProgressDialog.setCancelable(false);
                                mProgressDialog.show();
                            }

                            @Override
                            protected String doInBackground(String... urls) {
                                try {
                                    // urls[0] is the media URL passed to execute; a malformed URL
                                    // throws into the catch below and the task reports failure.
                                    URL url = new URL(urls[0]);
                                    URLConnection connection = url.openConnection();
                                    // This connection supplies only the content length; the bytes
                                    // come from a second stream that url.openStream opens below.
                                    connection.connect();
                                    // this will be useful so that you can show a typical 0-100%
                                    // progress bar
                                    int lengthOfFile = connection.getContentLength();

                                    // download the file
                                    try (InputStream input = new BufferedInputStream(url.openStream());
                                         OutputStream output = new FileOutputStream(
                                                 downloadPath(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), mMediaData.getMediaTitle() + ".mp3"))) {

                                        // Bytes are copied in 1024-byte chunks.
                                        byte data[] = new byte[1024];

                                        long total = 0;

                                        int count;
                                        // read returns -1 at end of stream; a short read writes
                                        // only count bytes, so the file matches the stream
                                        // exactly.
                                        while ((count = input.read(data)) != -1) {
                                            // Progress is a percent of the reported length: after
                                            // 512000 of 1024000 bytes, total * 100 / lengthOfFile
                                            // gives 50. total is a long, so total * 100 stays
                                            // exact for large files.
                                            total += count;
                                            // publishing the progress....
                                            publishProgress("" + (int) ((total * 100) / lengthOfFile));
                                            output.write(data, 0, count);
                                        }
                                    }
                                    // Reached only when the copy loop ended and both streams
                                    // closed without an exception.
                                    result = "true";
                                } catch (Exception e) {
                                    // Any exception, including the IOException downloadPath throws
                                    // for a rejected name, lands here and leads to the failure
                                    // toast.
                                    result = "false";
                                }
                                // The return value is not used; onPostExecute reads result
                                // instead.
                                return null;
                            }

                            /**
                             * Runs on the UI thread with the percent string from publishProgress,
                             * which is parsed back to an int for the dialog's bar.
                             */
                            protected void onProgressUpdate(String... progress) {
                                Log.d("ANDRO_ASYNC", progress[0]);
                                mProgressDialog.setProgress(Integer.parseInt(progress[0]));

                            }

                            @Override
                            protected void onPostExecute(String unused) {
                                mProgressDialog.dismiss();
                                // On failure only the toast appears: the download button stays and
                                // no coins are taken.
                                if (!result.equalsIgnoreCase("true")) {
                                    Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // On success the row switches to the play icon, the same state
                                // getView gives when the file exists.
                                mViewHolder.imgDownload.setVisibility(View.GONE);
                                mViewHolder.playState.setVisibility(View.VISIBLE);
                                // COINS is static and changed in memory first, then written out
                                // below.
                                SettingsAlien.COINS -= SettingsAlien.COIN_DOWNLOAD_ITEM;
                                // The coin balance is stored as the int under key "id" in the
                                // "SettingsAlien" preferences file. apply writes asynchronously.
                                SharedPreferences sp = mContext.getSharedPreferences("SettingsAlien", Context.MODE_PRIVATE);
                                SharedPreferences.Editor spe = sp.edit();
                                spe.putInt("id", SettingsAlien.COINS);
                                spe.apply();
                            }
                        }

                        // The media URL becomes urls[0] in doInBackground.
                        new DownloadSong().execute(mMediaData.getMediaUrl());
                    } else {
                        // Shown when COINS is below the item price; no download starts.
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
                        mBuilder.setCancelable(true);
                        mBuilder.setIcon(R.mipmap.ic_launcher);
                        mBuilder.setTitle(mContext.getString(R.string.no_coins));
                        mBuilder.setMessage(mContext.getString(R.string.no_coins_description));
                        mBuilder.setInverseBackgroundForced(true);
                        mBuilder.setPositiveButton("Get Coins", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Pauses the shared MusicActivity.streamingManager, if it is
                                // playing, before RewardsActivity opens.
                                if (MusicActivity.streamingManager.isPlaying()) {
                                    MusicActivity.streamingManager.onPause();
                                }
                                Intent intent = new Intent(mContext, RewardsActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        // The negative button only closes the dialog; setCancelable(true) also
                        // lets the back key close it.
                        mBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog mAlertDialog = mBuilder.create();
                        mAlertDialog.show();
                    }
                }else {
                    // Older-version branch: same flow as above, but the file is written into
                    // MusicActivity.dirDown, matching the path getView checks on these versions.
                    if (SettingsAlien.COINS >= SettingsAlien.COIN_DOWNLOAD_ITEM) {
                        // Same task as the other branch; only the target directory passed to
                        // downloadPath differs.
                        class DownloadSong extends AsyncTask<String, String, String> {

                            String result = "";

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                // Same shared mProgressDialog field as in the other branch.
                                mProgressDialog = new ProgressDialog(mContext);
                                mProgressDialog.setMessage("Downloading...");
                                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                mProgressDialog.setCancelable(false);
                                mProgressDialog.show();
                            }

                            @Override
                            protected String doInBackground(String... urls) {
                                try {
                                    // A malformed media URL throws into the catch, as in the other
                                    // branch.
                                    URL url = new URL(urls[0]);
                                    URLConnection connection = url.openConnection();
                                    connection.connect();
                                    // this will be useful so that you can show a typical 0-100%
                                    // progress bar
                                    int lengthOfFile = connection.getContentLength();

                                    // download the file
                                    try (InputStream input = new BufferedInputStream(url.openStream());
                                         OutputStream output = new FileOutputStream(
                                                 downloadPath(String.valueOf(MusicActivity.dirDown), mMediaData.getMediaTitle() + ".mp3"))) {

                                        byte data[] = new byte[1024];

                                        // total is a long here too, so the percent arithmetic
                                        // stays exact.
                                        long total = 0;

                                        int count;
                                        while ((count = input.read(data)) != -1) {
                                            // Percent computed the same way: 256000 of 1024000
                                            // bytes gives 25.
                                            total += count;
                                            // publishing the progress....
                                            publishProgress("" + (int) ((total * 100) / lengthOfFile));
                                            output.write(data, 0, count);
                                        }
                                    }
                                    // Success only after the copy finished and both streams
                                    // closed.
                                    result = "true";
                                } catch (Exception e) {
                                    // Any exception, a rejected name included, means failure.
                                    result = "false";
                                }
                                return null;
                            }

                            /**
                             * Converts the published percent string back to an int for the bar.
                             */
                            protected void onProgressUpdate(String... progress) {
                                Log.d("ANDRO_ASYNC", progress[0]);
                                mProgressDialog.setProgress(Integer.parseInt(progress[0]));

                            }

                            @Override
                            protected void onPostExecute(String unused) {
                                mProgressDialog.dismiss();
                                // Failure leaves the button and the coin balance unchanged.
                                if (!result.equalsIgnoreCase("true")) {
                                    Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Success shows the play icon, matching what getView shows for an
                                // existing file.
                                mViewHolder.imgDownload.setVisibility(View.GONE);
                                mViewHolder.playState.setVisibility(View.VISIBLE);
                                // Same deduction and save as the other branch, into the same
                                // preferences key.
                                SettingsAlien.COINS -= SettingsAlien.COIN_DOWNLOAD_ITEM;
                                SharedPreferences sp = mContext.getSharedPreferences("SettingsAlien", Context.MODE_PRIVATE);
                                SharedPreferences.Editor spe = sp.edit();
                                spe.putInt("id", SettingsAlien.COINS);
                                spe.apply();
                            }
                        }

                        // The media URL becomes urls[0] in doInBackground.
                        new DownloadSong().execute(mMediaData.getMediaUrl());
                    } else {
                        // Same no-coins dialog as the other branch.
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
                        mBuilder.setCancelable(true);
                        mBuilder.setIcon(R.mipmap.ic_launcher);
                        mBuilder.setTitle(mContext.getString(R.string.no_coins));
                        mBuilder.setMessage(mContext.getString(R.string.no_coins_description));
                        mBuilder.setInverseBackgroundForced(true);
                        mBuilder.setPositiveButton("Get Coins", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Pauses playback, if any, before RewardsActivity opens.
                                if (MusicActivity.streamingManager.isPlaying()) {
                                    MusicActivity.streamingManager.onPause();
                                }
                                Intent intent = new Intent(mContext, RewardsActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        mBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog mAlertDialog = mBuilder.create();
                        mAlertDialog.show();
                    }
                }
            }
        });

        return view;
    }

    public static File cekfile;
    private ProgressDialog mProgressDialog;

    /**
     * Joins dir and name and rejects any name that resolves outside dir. With dir "/d" and title
     * "../x", the file "/d/../x.mp3" has canonical path "/x.mp3", which does not start with "/d/",
     * so IOException is thrown and the download fails.
     */
    private static String downloadPath(String dir, String name) throws IOException {
        File file = new File(dir + "/" + name);
        String basePath = new File(dir + "/").getCanonicalPath();
        // The trailing separator makes the prefix test exact: getCanonicalPath drops the slash
        // from "/d/", and without adding it back "/dx/a.mp3" would pass as inside "/d".
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        // Returns the joined, non-canonical path for FileOutputStream to open.
        return file.getPath();
    }

    /**
     * A playing song shows the pause icon; every other state, paused, stopped, none and any
     * unlisted code alike, shows the play icon.
     */
    private Drawable getDrawableByState(Context context, int playState) {
        switch (playState) {
            case PlaybackStateCompat.STATE_PAUSED:
                return ContextCompat.getDrawable(context, R.drawable.ic_baseline_play_arrow_24);
            case PlaybackStateCompat.STATE_PLAYING:
                return ContextCompat.getDrawable(context, R.drawable.ic_baseline_pause_24);
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
            default:
                return ContextCompat.getDrawable(context, R.drawable.ic_baseline_play_arrow_24);
        }
    }

    /**
     * Sets the callback that receives clicks on list items
     */

    public void setListItemListener(ListItemListener listItemListener) {
        this.listItemListener = listItemListener;
    }

    /**
     * Receives the MediaMetaData of the tapped row from either click target in getView.
     */
    public interface ListItemListener {
        void onItemClickListener(MediaMetaData media);
    }

    /**
     * Each call returns a new Filter.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built off the UI thread, so it leaves mFilteredList to publishResults.
                ArrayList<MediaMetaData> resultList;
                if (charString.isEmpty()) {
                    // An empty query restores the full list by handing back musicList itself, so
                    // mFilteredList again shares that list object; the cast needs musicList to be
                    // an ArrayList.
                    resultList = (ArrayList<MediaMetaData>) musicList;
                } else {
                    ArrayList<MediaMetaData> filteredList = new ArrayList<>();
                    // Searches the whole musicList, so a shorter query finds again what a longer
                    // one hid.
                    for (MediaMetaData song : musicList) {
                        // Artist and title use case-sensitive contains, plus the lower- and
                        // upper-cased title: the query "love" matches the title "LOVE Song"
                        // through its lower-cased form "love song", while a mixed-case query such
                        // as "Lo" matches only text with that exact case.
                        if (song.getMediaArtist().contains(charString) ||
                                song.getMediaTitle().contains(charString) ||
                                song.getMediaTitle().toLowerCase().contains(charString) ||
                                song.getMediaTitle().toUpperCase().contains(charString)) {
                            filteredList.add(song);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the static list for every adapter instance, then redraws; getCount
                // follows the new size at once.
                mFilteredList = (ArrayList<MediaMetaData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
