/*
 * Plain record for one category: ids, title, color string and image name.
 */
package productions;

public class StructCategories {
    public int categoryID;
    public int nlCategoryMainParentID;
    public String categoryTitle;
    public String categoryColor;
    public String categuryImageName;
}
