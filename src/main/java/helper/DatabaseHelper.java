/*
 * Copies a bundled asset into a folder byte by byte on the first call and leaves an existing copy
 * alone. A failed copy deletes the partial file, so the next call tries again instead of finding a
 * cut-off database.
 */
package helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import publics.G;

/**
 * Copies the databases shipped in the assets into the app's database folder.
 */
public class DatabaseHelper {

	/**
	 * Copies the asset to dir/name unless that file is already there, so data written into the
	 * copy (favourites) is kept. A name with no asset only logs.
	 */
	public static void copyDatabaseFromAssets(String name, String dir) {
		File file = new File(dir, name);
		if (file.exists()) {
			return;
		}
		// mkdirs creates any missing parent folders, and its false result when they already exist
		// is ignored.
		new File(dir).mkdirs();
		try {
			InputStream in = G.context.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[G.DOWNLOAD_BUFFER_SIZE];
			int length;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
		}
	}
}
