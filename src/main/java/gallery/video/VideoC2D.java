package gallery.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import publics.G;

/**
 * Used to check data continuously.
 * <p/>
 * <pre>
 * VideoC2D c2d = new VideoC2D()
 *   .url("http://server.example")
 *   .key("YOUR_KEY")
 *   .interval(1000)
 *   .repetition(10)
 *   .network(VideoC2D.NETWORK_JUST_WIFI)
 *   .listener(new VideoC2D.Listener() {
 *     public void onDataReceive(String data) {
 *       // data received
 *     }
 *   })
 *   .start ();
 * </pre>
 * <p/>
 * To disable C2D:
 * <pre>
 * c2d.disable();
 * </pre>
 */
public class VideoC2D {

    private static final int DISCONNECTED = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    public static final int IO_EXCEPTION = -2;
    public static final int PROTOCOL_EXCEPTION = -1;
    public static final int UNKNOWN_EXCEPTION = -3;

    public static final int NETWORK_ALWAYS = 1;
    public static final int NETWORK_JUST_WIFI = 2;

    private String url;
    private String key;
    private Listener listener;
    private long interval;
    private int repetition = 1;
    private int repetitionCunter = 1;
    private int network;
    private ArrayList<NameValuePair> inputArguments = new ArrayList<>();
    /**
     * Read by the loop in start() before each check. disable() from any thread ends the loop after
     * the current sleep.
     */
    private volatile boolean enable = true;//enable to enable / disable

    /**
     * A listener to listener to the response of C2D
     */
    public interface Listener {
        /**
         * Will be called when C2D received data
         *
         * @param data The received response
         */
        void onDataReceive(String data);
    }

    /**
     * Add a listener for listening to C2D response
     *
     * @param listener The listener
     * @return Returns back the self object
     */
    public VideoC2D listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Set C2D checkingInterval, 1000 for 1 second
     *
     * @param interval The checkingInterval in milliseconds
     * @return Returns back the self object
     */
    public VideoC2D interval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Set C2D checkingRepetition.
     *
     * @param repetition The checkingRepetition
     * @return Returns back the self object
     */
    public VideoC2D repetition(int repetition) {
        this.repetition = repetition;
        return this;
    }

    /**
     * Set C2D network to decide what connection could check C2D or not
     *
     * @param network Could be VideoC2D.NETWORK_ALWAYS or VideoC2D.NETWORK_JUST_WIFI
     * @return Returns back the self object
     */
    public VideoC2D network(int network) {
        this.network = network;
        return this;
    }

    /**
     * Set C2D url to the web server
     *
     * @param adress The web address
     * @return Returns back the self object
     */
    public VideoC2D url(String adress) {
        this.url = adress;
        return this;
    }

    /**
     * Set C2D key for the web page
     *
     * @param key The key
     * @return Returns back the self object
     */
    public VideoC2D key(String key) {
        this.key = key;
        return this;
    }

    /**
     * Disable C2D looping.
     * <p/>
     * So the current loop cunter will not continue.
     */
    public void disable() {
        enable = false;
        Log.i("LOG", "C2D disable: ");
    }

    /**
     * Enable C2D looping
     * <p/>
     * If C2D looping was disabled, you can enable it again by this method
     */
    public void enable() {
        // Restarts only after disable(). repetitionCunter is not reset, so once the limit has been
        // passed each re-enable runs exactly one more check.
        if (!enable) {
            enable = true;
            start();
        }
    }

    /**
     * Start checking C2D. This method is used to be called fistly.
     *
     * @return Returns current self object
     */
    public VideoC2D start() {
        // Start lengthy operation in a background thread
        new Thread(new Runnable() {
            public void run() {

                while (enable) {
                    try {
                        check();
                        repetitionCunter++;
                        // The counter starts at 1 and is raised before the comparison, so
                        // repetition(10) gives ten checks.
                        if (repetition < repetitionCunter)
                            enable = false;
                        // The loop still sleeps once after the last check before it sees enable
                        // turn false and exits.
                        Thread.sleep(interval);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }

            }
        }).start();

        return VideoC2D.this;
    }

    public void check() {
        int networkStatus = readNetworkStatus();
        if (networkStatus != DISCONNECTED) {
            if (!(network == NETWORK_JUST_WIFI && networkStatus == MOBILE)) {

                // Each check runs on its own thread and start() does not wait for it. With a short
                // interval, requests can overlap, and the listener is called on this request
                // thread.
                Thread sendpost = new Thread(new Runnable() {

                    public void run() {

                        try {
                            //create HttpPost
                            // متصل شدن به شبکه و درخواست اطلاعات به صورت پست
                            HttpParams httpParameters = new BasicHttpParams();
                            HttpConnectionParams.setConnectionTimeout(httpParameters, 1000);// اگر بعد از 1 ثافه زمان برقراری ارتباط تمام نشود خطا داده میشود
                            HttpConnectionParams.setSoTimeout(httpParameters, 1000);//اگر بعد از 1 ثافه پاسخی از سمت سرور برگشت داده نشود خطای تایم آوت داده میشود

                            HttpClient client = new DefaultHttpClient(httpParameters);
                            HttpPost postRequest = new HttpPost(url);

                            //create HttpResponse
                            HttpResponse response = client.execute(postRequest);
                            InputStream serverResopons = response.getEntity().getContent();

                            //get data from serverSide
                            String data = streamToString(serverResopons);
                            client.getConnectionManager().shutdown();

                            // Called only after the whole body has been read. Any exception in the
                            // request means no callback is made at all.
                            if (listener != null)
                                listener.onDataReceive(data);

                        } catch (ClientProtocolException cpe) {//Invalid use of HTTP Clinet
                            // Most likely your url is malformed

                        } catch (IOException ioe) {// Server Response Problem
                            // Including ConnectionTimeOut and SocketTimeOut

                        } catch (Exception e) {
                        }

                    }
                });

                sendpost.start();
            }
        }
    }

    private String streamToString(InputStream is) {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder buffer = new StringBuilder();
        String line;

        try {
            while ((line = br.readLine()) != null) {
                // Each line is followed by "\n", including the last one. The result always ends
                // with a newline unless the body is empty.
                buffer.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                // Closed in finally so the stream is released even when reading fails partway. In
                // that case the partial text is returned.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return buffer.toString();
    }

    private int readNetworkStatus() {
        ConnectivityManager cManager = (ConnectivityManager) G.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            int netType = networkInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                return WIFI;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                return MOBILE;
            }
        }

        return DISCONNECTED;
    }

}
