package info.alls.it.programing.android.lib.downloader;

/**
 * Progress callback. Byte counts are int, which caps file sizes at about 2 GB.
 */
public interface OnProgressDownloadListener {
	/**
	 * This event raises when application start download and tracking download progress
	 * @param totalBytes The file size
	 * @param downloadedBytes Bytes which are downloaded so far
	 * @param percentCompleted Percent which are downloaded so far
	 */
	public void onProgressDownload(int totalBytes, int downloadedBytes, int percentCompleted);
}
