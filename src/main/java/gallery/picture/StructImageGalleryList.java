/*
 * Plain data holder for one image gallery entry: its title, numeric ID and two picture IDs.
 */
package gallery.picture;

public class StructImageGalleryList
{
	public String galleryTitle;
	public int galleryID;
	public int galleryPicOneID;
	public int galleryPicTwoID;

}
