/*
 * The fluent setters fill the fields, then download() starts a worker thread that streams the link
 * through a fixed buffer into filepath. The worker writes the volatile percent, which callers poll
 * from any thread. On any exception the worker deletes the partial file and sets percent to -1.
 */
package info.alls.it.programing.android.lib.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import publics.G;

/**
 * Fetches a link into a file on its own thread; getPercent tells how far it has come.
 */
public class DownloadRequest {

	private String downloadPath;
	private String filepath;
	private boolean simulate;
	/**
	 * The field is volatile so a value written by the worker thread is seen by the polling thread
	 * without locking. It stays 0 until the first chunk arrives.
	 */
	private volatile int percent = 0;

	public DownloadRequest downloadPath(String value) {
		downloadPath = value;
		return this;
	}

	public DownloadRequest filepath(String value) {
		filepath = value;
		return this;
	}

	/**
	 * A simulated request reads the whole link but writes no file.
	 */
	public DownloadRequest simulate(boolean value) {
		simulate = value;
		return this;
	}

	/**
	 * The worker reads the fields when it runs, so the setters must come before this call. Every
	 * call starts another thread.
	 */
	public DownloadRequest download() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URLConnection connection = new URL(downloadPath).openConnection();
					// a link that stops sending fails instead of waiting for ever
					connection.setReadTimeout(30000);
					// getContentLengthLong gives -1 when the server sends no length. In that case
					// percent is never updated inside the loop and jumps from 0 straight to 100.
					long totalBytes = connection.getContentLengthLong();
					InputStream in = connection.getInputStream();
					OutputStream out = simulate ? null : new FileOutputStream(filepath);
					byte[] buffer = new byte[G.DOWNLOAD_BUFFER_SIZE];
					long downloadedBytes = 0;
					int length;
					while ((length = in.read(buffer)) > 0) {
						if (out != null) {
							out.write(buffer, 0, length);
						}
						downloadedBytes += length;
						if (totalBytes > 0) {
							// With totalBytes 2000 and 1500 bytes read, percent is 150000 / 2000 =
							// 75. The cap at 99 keeps 100 for after both streams are closed.
							percent = (int) Math.min(99, downloadedBytes * 100 / totalBytes);
						}
					}
					if (out != null) {
						out.close();
					}
					in.close();
					percent = 100;
				} catch (Exception e) {
					e.printStackTrace();
					// a part of the file would pass for the whole one
					if (!simulate) {
						new File(filepath).delete();
					}
					percent = -1;
				}
			}
		}).start();
		return this;
	}

	/**
	 * 0 to 100, from the length the server gives; 100 once the whole file is written, -1 once the
	 * download has failed.
	 */
	public int getPercent() {
		return percent;
	}
}
