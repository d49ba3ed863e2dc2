/*
 * Sends a product-order message as a URL-encoded form POST and reports the reply, or a final
 * failure, through a Listener. Callers set fields with the chained setters and then call start().
 * start() runs a loop thread that calls check() every interval milliseconds until the repetition
 * count is reached or disable() clears enable. check() reads the active network type and, when the
 * network mode allows it, posts from its own worker thread. A received reply clears the shared
 * fail flag, so the loop calls onFail only if no reply arrived before its last count.
 */
package purchase;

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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import publics.G;

public class C2DPurchaseOrder {
	private int repetition = 1;
	private int repetitionCunter = 1;
	private long interval;
	private String url;
	private String filter;
	private String email;
	private String massege;
	private String key;
	private String app;
	private Listener listener;
	private ArrayList<NameValuePair> inputArguments = new ArrayList<NameValuePair>();
	public static final int NETWORK_ALWAYS = 1;
	public static final int NETWORK_JUST_WIFI = 2;
	private static final int DISCONNECTED = 0;
	private static final int WIFI = 1;
	private static final int MOBILE = 2;
	private int network;
	/**
	 * Volatile because the loop thread, callers of disable/enable and start all read or write it
	 * from different threads.
	 */
	private volatile boolean enable = true;
	/**
	 * Set to true by start() and cleared by a worker thread once a reply is read with a listener
	 * present; the loop reads it at its final count to decide on onFail.
	 */
	public boolean fail = true;
	public static final int PROTOCOL_EXCEPTION = -1;
	public static final int IO_EXCEPTION = -2;
	public static final int UNKNOWN_EXCEPTION = -3;

	
	public C2DPurchaseOrder listener(Listener value) {
		listener = value;
		return this;
	}

	public C2DPurchaseOrder interval(long value) {
		interval = value;
		return this;
	}

	public C2DPurchaseOrder repetition(int value) {
		repetition = value;
		return this;
	}

	public C2DPurchaseOrder network(int value) {
		network = value;
		return this;
	}

	public C2DPurchaseOrder url(String value) {
		url =value;
		Log.i("LOG", "***value: "+value+"-");
		String address=url;
		url="";
		 String[] parts;
		try {
			parts = address.split("\\/");
						
			for (int i=0;i<parts.length;i++){
				if(i!=4){
					url+=parts[i];
					if(i!=5){url+="/";}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Log.i("LOG", "***url: "+url+"-");
		
		return this;
	}
	public C2DPurchaseOrder email(String value) {
		email = value;
		return this;
	}
	public C2DPurchaseOrder app(String value) {
		app = value;
		return this;
	}
	public C2DPurchaseOrder massege(String value) {
		massege = value;
		return this;
	}
	public C2DPurchaseOrder key(String value) {
		key = value;
		return this;
	}

	public C2DPurchaseOrder filter(String value) {
		filter = value;
		return this;
	}

	public void disable() {
		enable = false;
		Log.i("LOG", "C2D disable: ");
	}
	
	/**
	 * Restarts only after a disable, so calling it on a running order does not spawn a second loop
	 * thread.
	 */
	public void enable() {
		if(!enable){
			enable = true;
			start();
		}
	}

	public C2DPurchaseOrder start() {
		fail=true;
		Log.i("LOG", "C2D enable: "+enable);
		Thread t = new Thread(new Runnable() {				
			@Override
			public void run() {
				while (enable) {
					try {
						check();
						Log.i("LOG", "C2D repetitionCunter: "+repetitionCunter);
						Log.i("LOG", "C2D repetition: "+repetition);

						repetitionCunter++;
						// The counter starts at 1 and is bumped after each check, so repetition 3
						// ends after two checks (counter 2, then 3), and repetition 1 ends after
						// one. The counter is never reset, so a later start() continues from its
						// old value.
						if (repetition <= repetitionCunter) {
							enable = false;
							// On failure the thread returns at once. On success enable is cleared,
							// and the loop exits after one more sleep.
							if (listener != null&&fail) {
								listener.onFail();
								return;
							}
						}
						Log.i("LOG", "C2D enable after if: "+enable);

						Thread.sleep(interval);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}
		});
		t.start();
		return this;
	}

	
	public void check() {
		int status = readNetworkStatus();
		// Requires a connection. In NETWORK_JUST_WIFI mode, mobile is skipped; any other mode
		// value, including the default 0, allows both types.
		if (status != DISCONNECTED && (network != NETWORK_JUST_WIFI || status != MOBILE)) {
			// The request runs on its own thread, so check() returns at once. The loop counts
			// attempts without waiting for replies, and a reply slower than the remaining interval
			// arrives after the failure decision.
			Thread t = new Thread(new Runnable() {				
				@Override
				public void run() {
					try {
						HttpParams httpParams = new BasicHttpParams();
						// Connect and read each time out after 3000 ms; a timeout lands in the
						// IOException handler.
						HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
						HttpConnectionParams.setSoTimeout(httpParams, 3000);
						HttpClient httpClient = new DefaultHttpClient(httpParams);
						HttpPost httpPost = new HttpPost("https://mail.example/mail/mail.php?action=send");

				        inputArguments.clear();
				        Log.i("log", "mail:"+email);
				        inputArguments.add(new BasicNameValuePair("subject", "سفارش محصول"));
				        inputArguments.add(new BasicNameValuePair("email", email));
				        inputArguments.add(new BasicNameValuePair("app", app));
				        inputArguments.add(new BasicNameValuePair("massege", massege));

				        httpPost.setEntity(new UrlEncodedFormEntity(inputArguments, "UTF-8"));
						HttpResponse httpResponse = httpClient.execute(httpPost);
						String data =streamToString(httpResponse.getEntity().getContent());
						httpClient.getConnectionManager().shutdown();

						// Any response body counts as success, whatever its HTTP status, and fail
						// is cleared only when a listener is set.
						if (listener != null) {
							fail=false;
							listener.onDataReceive(data);

						}
					} catch (ClientProtocolException e) {
						// Errors are only printed; fail stays true, and the loop keeps retrying
						// until its count runs out.
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			t.start();
		}
	}
	/**
	 * Appends "\n" after every line, including the last. On a read error it returns what was read
	 * so far; the stream is closed in every case.
	 */
	private String streamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * onDataReceive is called on a request worker thread and onFail on the loop thread, never on
	 * the main thread.
	 */
	public interface Listener {
		public void onDataReceive(String data);

		public void onFail();
	}

	/********************************** Read Connection Status *********************************************/
	private int readNetworkStatus() {
		// A connected Wi-Fi network maps to WIFI and a connected mobile one to MOBILE. No active
		// network, a non-connected one, or any other type (e.g. ethernet) maps to DISCONNECTED.
		ConnectivityManager manager = (ConnectivityManager) G.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		boolean isConnected = networkInfo != null && networkInfo.isConnected();
		if (isConnected) {
			int type = networkInfo.getType();
			if (type == ConnectivityManager.TYPE_WIFI) {
				return WIFI;
			} else if (type == ConnectivityManager.TYPE_MOBILE) {
				return MOBILE;
			}
		}
		return DISCONNECTED;
	}
}
