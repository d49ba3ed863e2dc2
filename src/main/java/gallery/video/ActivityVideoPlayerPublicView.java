/*
 * Plays one video with standard media controls, taking its name and type from the launching
 * intent's extras. The type decides how the name becomes a URI: a raw resource, a file in the
 * app's video directory, or the name used as is.
 */
package gallery.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.makebeautifulpages.R;

import publics.G;

public class ActivityVideoPlayerPublicView extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_palyer_public);

		// These defaults apply when there is no VIDEO_PATH extra; VIDEO_TYPE is read only together
		// with VIDEO_PATH and becomes 0 if that key is absent.
		String VIDEO_PATH = "1";
		int VIDEO_TYPE = 1;

		Bundle extras = getIntent().getExtras();

		if (extras != null)
		{
			if (extras.containsKey("VIDEO_PATH"))
			{
				VIDEO_PATH = extras.getString("VIDEO_PATH");
				VIDEO_TYPE = extras.getInt("VIDEO_TYPE");
			}
		}

		VideoView video = (VideoView) findViewById(R.id.videoViewVideoPlayer);

		String path = VIDEO_PATH;

		// Type 3: video bundled in res/raw, referenced without its extension
		if (VIDEO_TYPE == StructVideoList.videoType_INNER)
		{
			// Keeps only the text before the first dot, so clip.mp4 becomes the raw resource name
			// clip.
			String[] splitVideoName = path.split("\\.");
			path = splitVideoName[0];
			path = "android.resource://" + this.getPackageName() + "/raw/" + path;
		}

		// Type 1: video stored in the app's video directory
		if (VIDEO_TYPE == StructVideoList.videoType_DOWNLOADING)
		{
			path = G.DIR_VIDEOES + "/" + path;
		}

		video.setVideoURI(Uri.parse(path));
		video.setMediaController(new MediaController(this));
		video.requestFocus();
		video.start();
	}
}
