/*
 * Plain record for one category: title, color, image name and its three ids.
 */
package productions;

public class StructProductsCategoryPageToPage {
    public String nlCategoryTitle;
    public String nlCategoryColor;
    public String nlCategoryImageName;
    public int nlCategoryID;
    public int nlCategoryParentID;
    public int nlCategoryMainParentID;
}
