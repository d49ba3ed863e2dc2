/*
 * Plain holder for a single category parent id.
 */
package productions;

public class StructCategoryPages {
    public int categoryParentID;
}
