/*
 * Binds a list of StructVideoList items to recycled list rows and turns a tap on a row into
 * playing or downloading that item's video. getView takes the row's ViewHolder from the view tag
 * and calls fill, which resets the icons, picks one from the item's type and condition, sets the
 * texts and fonts, and installs a click listener. For remote items the listener first fetches a
 * JSON description through a one-shot VideoC2D request and handles the answer on G.HANDLER.
 * Downloads go through a DownloadRequest kept in the static downloadRequests list, and a polling
 * thread reads its percent every 500 ms to update the row and the item's itemDownloading and
 * itemDownloaded flags.
 */
package gallery.video;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.makebeautifulpages.R;

import info.alls.it.programing.android.lib.downloader.DownloadRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import publics.CheckPackage;
import publics.G;

/**
 * Each row uses the same layout that getView inflates, so the base adapter and getView agree on
 * the row resource.
 */
public class AdapterVideoList extends ArrayAdapter<StructVideoList> {

    /**
     * Shared by every row and every adapter instance. This code only appends to it, so the index
     * an item saves in DownloadRequestIndex keeps naming the same request as long as nothing else
     * removes entries.
     */
    static ArrayList<DownloadRequest> downloadRequests = new ArrayList<>();

    public AdapterVideoList(ArrayList<StructVideoList> items) {
        // Uses the shared context from G, and items becomes the adapter's backing data.
        super(G.context, R.layout.item_video_gallery_menu, items);
    }


    /**
     * Caches one row's child views so the lookups run once per inflated row. It also keeps copies
     * of the bound item's fields, which the click and polling code compare against the captured
     * item to tell whether the row still shows it.
     */
    static class ViewHolder {

        ImageView imgVideoThumbnail;
        ImageView imgVideoDownlodIcon;
        ImageView imgVideoPalyIcon;
        ImageView imgVideoGlassProgrss;
        ImageView imgVideoAparatIcon;
        TextView txtVideoItemTime;
        TextView txtVideoItemTitle;
        TextView txtVideoItemDescription;
        LinearLayout LinearLayoutItemVideoGallery;
        ProgressBar prgressBarItemVideoDownloading;
        TextView txtVideoDownloadingPersent;
        private long enqueue;
        private DownloadManager dm;
        /**
         * Copies of the item bound by the latest fill. A recycled row is filled again for another
         * item, so these change with scrolling, while the item captured by a listener or poller
         * stays fixed.
         */
        String videoAssetsName;
        String VideoAparatLink;
        int videoAparatType;
        int videoType;
        int videoID;
        /**
         * Held in a field so that the request's own listener can disable it once the first answer
         * arrives. Each remote tap replaces it.
         */
        VideoC2D GetAparatVideoInfo;


        /**
         * Each child is found by id once. A layout that lacks one of these ids leaves that field
         * null.
         */
        public ViewHolder(View v) {
            imgVideoThumbnail = (ImageView) v.findViewById(R.id.imgVideoThumbnail);
            imgVideoDownlodIcon = (ImageView) v.findViewById(R.id.imgVideoDownlodIcon);
            imgVideoPalyIcon = (ImageView) v.findViewById(R.id.imgVideoPalyIcon);
            imgVideoGlassProgrss = (ImageView) v.findViewById(R.id.imgVideoGlassProgrss);
            imgVideoAparatIcon = (ImageView) v.findViewById(R.id.imgVideoAparatIcon);
            txtVideoItemTime = (TextView) v.findViewById(R.id.txtVideoItemTime);
            txtVideoItemTitle = (TextView) v.findViewById(R.id.txtVideoItemTitle);
            txtVideoItemDescription = (TextView) v.findViewById(R.id.txtVideoItemDescription);
            txtVideoDownloadingPersent = (TextView) v.findViewById(R.id.txtVideoDownloadingPersent);
            LinearLayoutItemVideoGallery = (LinearLayout) v.findViewById(R.id.LinearLayoutItemVideoGallery);
            prgressBarItemVideoDownloading = (ProgressBar) v.findViewById(R.id.prgressBarItemVideoDownloading);
        }

        /**
         * Rebinds this row to item and must run on the UI thread, since it changes views. arr and
         * position are used only to call fill again after a failed download.
         */
        public void fill(final ArrayAdapter<StructVideoList> arr, final StructVideoList item, final int position) {
            // Everything is hidden first because a recycled row may still show the previous item's
            // icon or progress bar. The branches below then turn on at most one icon.
            imgVideoDownlodIcon.setVisibility(View.GONE);
            imgVideoPalyIcon.setVisibility(View.GONE);
            imgVideoGlassProgrss.setVisibility(View.GONE);
            imgVideoAparatIcon.setVisibility(View.GONE);
            txtVideoDownloadingPersent.setVisibility(View.GONE);
            prgressBarItemVideoDownloading.setVisibility(View.GONE);

            // For a downloadable item, condition 2 (not downloaded) shows the download icon and
            // condition 1 (downloaded) shows the play icon. Any other condition value leaves every
            // icon hidden.
            if (item.videoType == item.videoType_DOWNLOADING) {
                if (item.videoCondition == item.videoCondition_NOT_DOWNLOADED) {
                    imgVideoDownlodIcon.setVisibility(View.VISIBLE);
                    imgVideoPalyIcon.setVisibility(View.GONE);
                    imgVideoGlassProgrss.setVisibility(View.GONE);
                    imgVideoAparatIcon.setVisibility(View.GONE);
                } else if (item.videoCondition == item.videoCondition_DOWNLOADED) {
                    imgVideoDownlodIcon.setVisibility(View.GONE);
                    imgVideoPalyIcon.setVisibility(View.VISIBLE);
                    imgVideoGlassProgrss.setVisibility(View.GONE);
                    imgVideoAparatIcon.setVisibility(View.GONE);
                }
            } else if (item.videoType == item.videoType_APARAT) {
                // A remote item whose remote type is 1 is shown like a downloadable one. Otherwise
                // the remote icon shows only when the condition is 2, and any other condition
                // leaves the row without an icon.
                if (item.videoAparatType == item.videoAparatType_DOWNLOADING) {
                    if (item.videoCondition == item.videoCondition_NOT_DOWNLOADED) {
                        imgVideoDownlodIcon.setVisibility(View.VISIBLE);
                        imgVideoPalyIcon.setVisibility(View.GONE);
                        imgVideoGlassProgrss.setVisibility(View.GONE);
                        imgVideoAparatIcon.setVisibility(View.GONE);
                    } else if (item.videoCondition == item.videoCondition_DOWNLOADED) {
                        imgVideoDownlodIcon.setVisibility(View.GONE);
                        imgVideoPalyIcon.setVisibility(View.VISIBLE);
                        imgVideoGlassProgrss.setVisibility(View.GONE);
                        imgVideoAparatIcon.setVisibility(View.GONE);
                    }
                } else {
                    if (item.videoCondition == item.videoCondition_NOT_DOWNLOADED) {
                        imgVideoDownlodIcon.setVisibility(View.GONE);
                        imgVideoPalyIcon.setVisibility(View.GONE);
                        imgVideoGlassProgrss.setVisibility(View.GONE);
                        imgVideoAparatIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else if (item.videoType == item.videoType_INNER) {

                // Built-in videos always show the play icon, whatever their condition.
                imgVideoDownlodIcon.setVisibility(View.GONE);
                imgVideoPalyIcon.setVisibility(View.VISIBLE);
                imgVideoGlassProgrss.setVisibility(View.GONE);
                imgVideoAparatIcon.setVisibility(View.GONE);

            }
            txtVideoItemTime.setText(item.videoTime);
            txtVideoItemTitle.setText(item.videoTitle);
            txtVideoItemDescription.setText(item.videoDescription);

            // The title gets the bold face and the description the regular one, both shared
            // through G.
            txtVideoItemTitle.setTypeface(G.tf_fa_b);
            txtVideoItemDescription.setTypeface(G.tf_fa);

            // The snapshot taken here is what the listener's branch test and the poller's "shown"
            // check read.
            videoAssetsName = item.videoAssetsName;
            VideoAparatLink = item.VideoAparatLink;
            videoAparatType = item.videoAparatType;
            videoType = item.videoType;
            videoID = item.videoID;

            // A new listener replaces the old one on each bind, so a tap always acts on the item
            // bound last. Its captured item is final for this bind.
            LinearLayoutItemVideoGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every action below runs only when checkPackegeName returns true. Otherwise a
                    // tap does nothing.
                    if (CheckPackage.checkPackegeName()) {


                        if (videoType == item.videoType_INNER) {//آموزش داخلی

                            // For a built-in video the path passed on is the item's asset name,
                            // not a file path.
                            PlayVideo(videoAssetsName, videoType);
                        } else if (videoType == item.videoType_APARAT) {//ویدئو آپارات

                            // A remote video saved earlier plays from the local file named after
                            // its id, for example id 42 gives "42.mp4". The type passed is
                            // videoAparatType_DOWNLOADING, which has the same value 1 as
                            // videoType_DOWNLOADING, so the player gets the same type as for a
                            // downloaded video.
                            if (item.videoAparatType == item.videoAparatType_DOWNLOADING && item.videoCondition == item.videoCondition_DOWNLOADED) {//اگر ویدئو آپارات دانلود شده باشد پخش شود

                                PlayVideo(item.videoID + ".mp4", item.videoAparatType_DOWNLOADING);

                            } else if (checkOnlineState()) {

                                // Builds a single request: repetition 1 means the VideoC2D loop
                                // checks once, and NETWORK_ALWAYS lets it send over mobile data
                                // too. The hash is appended to the endpoint path, and the reply
                                // reaches onDataReceive on the request's own thread.
                                GetAparatVideoInfo = new VideoC2D()
                                        .key("")
                                        .url("https://www.aparat.com//etc/api/videoshow/videohash/" + VideoAparatLink)
                                        .interval(1000)
                                        .repetition(1)
                                        .network(VideoC2D.NETWORK_ALWAYS)
                                        .listener(new VideoC2D.Listener() {

                                            @Override
                                            public void onDataReceive(String data) {
                                                Log.i("log", "2 :");
                                                // With repetition 1 the loop already ends after one
                                                // check. Disabling it here also stops any further
                                                // check if that setting is changed.
                                                GetAparatVideoInfo.disable();
                                                // The answer comes on the request's thread; the row's
                                                // views, toasts and download list are handled on the
                                                // UI thread.
                                                G.HANDLER.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                try {

                                                    Log.i("log", "3 :");

                                                    // The reply must be an object holding a "videoshow"
                                                    // object with a "file_link" string. If either is
                                                    // missing, getJSONObject or getString throws, the
                                                    // catch below only logs it, and the tap has no
                                                    // visible effect.
                                                    JSONObject jsonData = new JSONObject(data);
                                                    JSONObject videoShowData = jsonData.getJSONObject("videoshow");
                                                    Log.i("log", "4 :");
                                                    Log.i("log", "videoAparatType :" + videoAparatType);
                                                    // The clicked item decides, whatever the row shows
                                                    // by the time the answer arrives.
                                                    if (item.videoAparatType == item.videoAparatType_READ_ONLINE) {

                                                        // Read-online videos are handed to the player as the
                                                        // remote link, with the item's type 2.
                                                        PlayVideo(videoShowData.getString("file_link"), item.videoType);
                                                        Log.i("log", "5 :");

                                                    } else if (item.videoAparatType == item.videoAparatType_DOWNLOADING) {


                                                        Log.i("log", "6 :");

                                                        // 0 means no completed download has been recorded.
                                                        // Only the poller sets it to 1, when the percent
                                                        // reaches 100.
                                                        if (item.itemDownloaded == 0) {
                                                            // Connectivity is checked again because the answer
                                                            // can arrive some time after the tap.
                                                            if (checkOnlineState()) {
                                                                // itemDownloading is set to 1 once a download
                                                                // starts, and back to 0 only when it fails. A
                                                                // second click on the same item meanwhile only
                                                                // shows the toast.
                                                                if (item.itemDownloading != 1) {


                                                                    Log.i("log", "7 :");


                                                                    // The target path G.DIR_VIDEOES/<videoID>.mp4 uses
                                                                    // the same name that PlayVideo is given later, so a
                                                                    // finished download is found by id alone. Calling
                                                                    // download() starts the transfer, and getPercent is
                                                                    // polled later.
                                                                    DownloadRequest downloadRequest = new DownloadRequest()
                                                                            .downloadPath(videoShowData.getString("file_link"))
                                                                            .filepath(G.DIR_VIDEOES + "/" + item.videoID + ".mp4")
                                                                            .simulate(false).download();
                                                                    downloadRequests.add(downloadRequest);


                                                                    // the row shows its progress
                                                                    G.currentActivity.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            imgVideoGlassProgrss.setVisibility(View.GONE);
                                                                            txtVideoDownloadingPersent.setVisibility(View.VISIBLE);
                                                                            prgressBarItemVideoDownloading.setVisibility(View.VISIBLE);
                                                                            // Resetting to 0 keeps a recycled bar from starting
                                                                            // at another item's value.
                                                                            prgressBarItemVideoDownloading.setProgress(0);

                                                                        }
                                                                    });
                                                                    // The poller never touches views itself: every 500
                                                                    // ms it posts a read to G.HANDLER, so progress and
                                                                    // flag updates run on the handler's thread.
                                                                    Thread videoDownlodTracking = new Thread(
                                                                            new Runnable() {
                                                                                // Written on the handler's thread when the download
                                                                                // reaches 100 or fails and read by this polling thread.
                                                                                // The loop ends at the first check after that.
                                                                                volatile boolean polling = true;

                                                                                @Override
                                                                                public void run() {

                                                                                    while (polling) {
                                                                                        try {
                                                                                            // 500 ms gives at most two reads a second, so a
                                                                                            // ten-second download is read about twenty times.
                                                                                            Thread.sleep(500);
                                                                                            G.HANDLER.post(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    item.downloadContinuationCunter++;
                                                                                                    // The request is looked up by the saved index rather
                                                                                                    // than captured. The read runs as a later message on
                                                                                                    // G.HANDLER, so the DownloadRequestIndex assignment
                                                                                                    // further down in this same runnable has already
                                                                                                    // run.
                                                                                                    DownloadRequest downloadRequest = downloadRequests.get(item.DownloadRequestIndex);
                                                                                                    // The branches below treat 0 to 100 as progress and
                                                                                                    // any negative value as a failure.
                                                                                                    int value = downloadRequest.getPercent();
                                                                                                    // the row may show another item by now
                                                                                                    boolean shown = videoID == item.videoID;
                                                                                                    if (shown && value >= 0) {
                                                                                                        prgressBarItemVideoDownloading.setProgress(value);
                                                                                                        txtVideoDownloadingPersent.setText("  " + value + " %");
                                                                                                    }
                                                                                                    // 100 or -1 (failed) ends the loop. At 100 the
                                                                                                    // play icon is shown and itemDownloaded becomes 1,
                                                                                                    // so the next click plays the file instead of
                                                                                                    // downloading it.
                                                                                                    if (value == 100) {
                                                                                                        polling = false;
                                                                                                        if (shown) {
                                                                                                            imgVideoPalyIcon.setVisibility(View.VISIBLE);
                                                                                                        }
                                                                                                        item.itemDownloaded = 1;
                                                                                                    } else if (value < 0) {
                                                                                                        // failed: the row is shown afresh, and a tap starts it again
                                                                                                        polling = false;
                                                                                                        item.itemDownloading = 0;
                                                                                                        if (shown) {
                                                                                                            // Filling again hides the progress views and, since
                                                                                                            // the condition still says not downloaded, shows the
                                                                                                            // download icon again.
                                                                                                            fill(arr, item, position);
                                                                                                        }
                                                                                                    }


                                                                                                }
                                                                                            });
                                                                                        } catch (InterruptedException e) {
                                                                                            // An interrupt is only logged, and the loop keeps
                                                                                            // polling while the flag stays true.
                                                                                            e.printStackTrace();
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                    );
                                                                    videoDownlodTracking.start();

                                                                    imgVideoDownlodIcon.setVisibility(View.GONE);
                                                                    // Set in the same runnable that started the poller,
                                                                    // so the flag is already 1 when the first read and
                                                                    // any second tap come.
                                                                    item.itemDownloading = 1;
                                                                    // size() - 1 is the index of the request appended
                                                                    // above, for example 2 after the third download. This
                                                                    // holds only while no other append happens in
                                                                    // between.
                                                                    item.DownloadRequestIndex = downloadRequests.size() - 1;

                                                                } else {
                                                                    Log.i("log", "test network");

                                                                    // Shown when this item already has a download
                                                                    // running.
                                                                    Toast.makeText(G.currentActivity, "downloading in progress", Toast.LENGTH_LONG).show();

                                                                }


                                                            } else {
                                                                Toast.makeText(G.currentActivity, "No Network connection", Toast.LENGTH_LONG).show();
                                                            }
                                                        } else {

                                                            // The item finished downloading during this session,
                                                            // so the local "<videoID>.mp4" is played with type
                                                            // 1.
                                                            PlayVideo(item.videoID + ".mp4", item.videoAparatType_DOWNLOADING);

                                                        }
                                                    }


                                                } catch (JSONException e) {
                                                    // A bad reply is only logged, and the row keeps its
                                                    // current state.
                                                    e.printStackTrace();
                                                    Log.i("log", "Err");
                                                }
                                                }
                                                });

                                            }
                                        })
                                        .start();

                            } else {
                                // Shown when no network is active at tap time, before any request
                                // is made.
                                Toast.makeText(G.currentActivity, "No Network connection", Toast.LENGTH_LONG).show();
                            }


                        } else if (videoType == item.videoType_DOWNLOADING) {//ویدئو دانلودی


                            // Follows the same steps as the remote download, but uses the item's
                            // own videoDownloadLink and needs no info request first.
                            if (item.itemDownloaded == 0) {
                                if (checkOnlineState()) {
                                    if (item.itemDownloading != 1) {


                                        // Uses the same "<videoID>.mp4" target as the remote path,
                                        // so either kind of item is later played by id.
                                        DownloadRequest downloadRequest = new DownloadRequest()
                                                .downloadPath(item.videoDownloadLink)
                                                .filepath(G.DIR_VIDEOES + "/" + item.videoID + ".mp4")
                                                .simulate(false).download();

                                        Log.i("log", "link video2: " + item.videoDownloadLink);

                                        downloadRequests.add(downloadRequest);


                                                // Click listeners run on the UI thread, so the row's
                                                // views are changed directly here.
                                                txtVideoDownloadingPersent.setVisibility(View.VISIBLE);
                                                prgressBarItemVideoDownloading.setVisibility(View.VISIBLE);
                                                prgressBarItemVideoDownloading.setProgress(0);

                                        // Same poller as in the remote branch: a read every 500 ms
                                        // posted to G.HANDLER, ending at 100 or at a negative
                                        // percent.
                                        Thread videoDownlodTracking = new Thread(
                                                new Runnable() {
                                                    volatile boolean polling = true;

                                                    @Override
                                                    public void run() {

                                                        while (polling) {
                                                            try {
                                                                Thread.sleep(500);
                                                                G.HANDLER.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        item.downloadContinuationCunter++;
                                                                        // Reads the index assigned just after the thread
                                                                        // starts, 500 ms before the first read is posted.
                                                                        DownloadRequest downloadRequest = downloadRequests.get(item.DownloadRequestIndex);
                                                                        int value = downloadRequest.getPercent();
                                                                        // the row may show another item by now
                                                                        boolean shown = videoID == item.videoID;
                                                                        if (shown && value >= 0) {
                                                                            prgressBarItemVideoDownloading.setProgress(value);
                                                                            txtVideoDownloadingPersent.setText("  " + value + " %");
                                                                        }
                                                                        if (value == 100) {
                                                                            polling = false;
                                                                            if (shown) {
                                                                                imgVideoPalyIcon.setVisibility(View.VISIBLE);
                                                                            }
                                                                            item.itemDownloaded = 1;
                                                                        } else if (value < 0) {
                                                                            // failed: the row is shown afresh, and a tap starts it again
                                                                            polling = false;
                                                                            item.itemDownloading = 0;
                                                                            if (shown) {
                                                                                fill(arr, item, position);
                                                                            }
                                                                        }


                                                                    }
                                                                });
                                                            } catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                        );
                                        videoDownlodTracking.start();

                                        imgVideoDownlodIcon.setVisibility(View.GONE);
                                        item.itemDownloading = 1;
                                        // The index of the request appended above; it holds only
                                        // while nothing else appends in between.
                                        item.DownloadRequestIndex = downloadRequests.size() - 1;

                                    } else {
                                        Log.i("log", "test network");

                                        Toast.makeText(G.currentActivity, "downloading in progress", Toast.LENGTH_LONG).show();

                                    }


                                } else {
                                    Toast.makeText(G.currentActivity, "No Network connection", Toast.LENGTH_LONG).show();
                                }
                            } else {

                                // Already downloaded: plays the local file with
                                // videoType_DOWNLOADING (1).
                                PlayVideo(item.videoID + ".mp4", item.videoType_DOWNLOADING);

                            }

                        }

                    }

                }
            });

            try {
                // The thumbnail is found by name: UniquNumber 7 looks up drawable "vg_t7". A
                // missing name makes getIdentifier return 0, and the catch only logs errors thrown
                // by the lookup or the load.
                imgVideoThumbnail.setImageResource(G.context.getResources().getIdentifier("vg_t" + item.UniquNumber, "drawable", G.context.getPackageName()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Starts the player Activity from G.currentActivity, so an Activity must be set there.
         * Depending on the caller, the path is an asset name, a local file name or a remote link,
         * and the type tells the player which one it is.
         */
        public static void PlayVideo(String videoPath, int videoType) {

            Intent intent = new Intent(G.currentActivity, ActivityVideoPlayerPublicView.class);
            intent.putExtra("VIDEO_PATH", videoPath);
            intent.putExtra("VIDEO_TYPE", videoType);
            G.currentActivity.startActivity(intent);
        }


    }

    private void downloadVideoFile(String URL, final String videoID, final String VideoFormat, final TextView txtVideoDownloadingPersent, final ProgressBar prgressBarItemVideoDownloading, final int downloadContinuationCunter) {
    }

    /**
     * True when the active network is connected or still connecting. It reads the service through
     * G.currentActivity.
     */
    public static boolean checkOnlineState() {
        ConnectivityManager CManager = (ConnectivityManager) G.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo NInfo = CManager.getActiveNetworkInfo();
        return (NInfo != null && NInfo.isConnectedOrConnecting());
    }

    /**
     * Reuses convertView when given and calls fill every time, so the row always reflects the item
     * at position even when recycled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        StructVideoList item = getItem(position);


        if (convertView == null) {
            convertView = G.layoutInflater.inflate(R.layout.item_video_gallery_menu, parent, false);
            holder = new ViewHolder(convertView);

            // The tag holds the holder, so a recycled row skips the view lookups.
            convertView.setTag(holder);//ذخیره دیتا
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Passes this adapter so fill can hand it back when it refills the row after a failed
        // download.
        holder.fill(this, item, position);


        return convertView;
    }
}
