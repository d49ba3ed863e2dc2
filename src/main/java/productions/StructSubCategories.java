/*
 * Plain record for one sub-category: its category id, own id, title and image name.
 */
package productions;

public class StructSubCategories {

    public int categoryID;
    public int subCategoryID;
    public String subCategoryTitle;
    public String subCategoryImageName;

};
