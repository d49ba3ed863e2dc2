/*
 * Plain record for one product: id, title, description, image link and three int flags.
 */
package productions;

public class StructProductsList {
    public int productID;
    public String productTitle;
    public String productDescriptions;
    public String productImagesLink;
    public int productSpecialTag;
    public int productNewTag;
    public int productFavorite;
}
