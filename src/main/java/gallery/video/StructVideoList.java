/*
 * Plain mutable record for one gallery video, read and written by the list adapter. The int
 * constants set the kind of video (downloadable, remote, built-in), the remote mode and the
 * downloaded condition.
 */
package gallery.video;

public class StructVideoList {

    public int videoID;
    public String videoThumbnailName;
    public String videoTitle;
    public String videoDescription;
    public String videoAssetsName;
    public int videoIsFavorite;
    public int itemDownloading;
    public int itemDownloaded;
    public String videoTime;
    public String VideoAparatLink;
    public int downloadContinuationCunter;
    public int DownloadRequestIndex;

    public static final int videoType_DOWNLOADING = 1;
    public static final int videoType_APARAT = 2;
    public static final int videoType_INNER = 3;

    public static final int videoAparatType_DOWNLOADING = 1;
    public static final int videoAparatType_READ_ONLINE = 2;

    /**
     * Here 2 means not downloaded and 1 means downloaded, the reverse order of the type constants
     * above.
     */
    public static final int videoCondition_NOT_DOWNLOADED = 2;
    public static final int videoCondition_DOWNLOADED = 1;

    public int videoType;
    public int videoAparatType;
    public int videoCondition;
    public String videoDownloadLink;
    public int UniquNumber;
}
