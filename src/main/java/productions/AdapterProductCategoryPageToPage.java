/*
 * Renders the category rows of the page-to-page category screen, each with a title and a color
 * swatch. getView reuses rows through a ViewHolder stored in the row tag, and fill binds the text,
 * the color and a click handler for the current item. A click asks
 * ActivityProductsCategoryPageToPage.readDataFromDatabase to handle the category ID. When that
 * call returns false, the click instead sets the list filters in G and opens
 * ActivityProductsListMenu for that category.
 */
package productions;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import java.util.ArrayList;

import publics.G;

//==================================================================================================
public class AdapterProductCategoryPageToPage extends ArrayAdapter<StructProductsCategoryPageToPage> {
    //==============================================================================================
    public AdapterProductCategoryPageToPage(ArrayList<StructProductsCategoryPageToPage> productsItems) {
        // getView inflates the same layout itself, so the layout passed here serves only the base
        // class.
        super(G.context, R.layout.item_products_category_page_to_page, productsItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StructProductsCategoryPageToPage productsItem = getItem(position);
        ViewHolder holder;
        // A new row is inflated only when ListView offers no recycled view. Otherwise the holder
        // is taken back from the recycled view's tag.
        if (convertView == null) {
            convertView = G.layoutInflater.inflate(R.layout.item_products_category_page_to_page, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.fill(this, productsItem, position);
        return convertView;
    }

    static class ViewHolder {
        //------------------------------------------------------------------------------------------
        TextView txtItemProductsCategoryPageToPageColor;
        TextView txtItemProductsCategoryPageToPage;
        LinearLayout LinearLayoutItemProductsCategoryPageToPage;
        //------------------------------------------------------------------------------------------
        public ViewHolder(View view) {
            //--------------------------------------------------------------------------------------
            txtItemProductsCategoryPageToPageColor = (TextView) view.findViewById(R.id.txtItemProductsCategoryPageToPageColor);
            txtItemProductsCategoryPageToPage = (TextView) view.findViewById(R.id.txtItemProductsCategoryPageToPage);
            // The typeface is applied once, when a row is inflated, and it stays with the view
            // when the row is recycled.
            txtItemProductsCategoryPageToPage.setTypeface(G.tf_fa_b);
            LinearLayoutItemProductsCategoryPageToPage = (LinearLayout) view.findViewById(R.id.LinearLayoutItemProductsCategoryPageToPage);
            //--------------------------------------------------------------------------------------
        }
        //------------------------------------------------------------------------------------------
        public void fill(final ArrayAdapter<StructProductsCategoryPageToPage> adapter, final StructProductsCategoryPageToPage item, int position) {
            //--------------------------------------------------------------------------------------
            txtItemProductsCategoryPageToPage.setText(item.nlCategoryTitle);
            // A missing or unparseable color string throws inside parseColor, and the catch paints
            // the swatch white.
            try {
                txtItemProductsCategoryPageToPageColor.setBackgroundColor(Color.parseColor(item.nlCategoryColor));
            } catch (Exception e) {
                txtItemProductsCategoryPageToPageColor.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            //--------------------------------------------------------------------------------------
            LinearLayoutItemProductsCategoryPageToPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(! ActivityProductsCategoryPageToPage.readDataFromDatabase(item.nlCategoryID)) {
                        // The category filter is a quoted SQL pattern because
                        // ActivityProductsListMenu splices it into its query as written. '%%' lets
                        // any category through. The subcategory becomes the bare category ID, so
                        // ID 12 filters on productSubCategoryID LIKE 12.
                        G.categoryFillter = "'%%'";
                        G.subCategoryFillter = item.nlCategoryID + "";
                        // An empty favorite filter matches every product and keeps the Productions
                        // title on the list screen.
                        G.FavoriteFillter = "";
                        G.viewWhat = "Product";
                        Intent intent = new Intent(G.currentActivity, ActivityProductsListMenu.class);
                        // The list opens with the general filter, so the filters set above apply,
                        // and with the category button hidden. Unlike the other navigations in
                        // these adapters, G.currentActivity is not finished here.
                        intent.putExtra("PRODUCTS_FILLTER_TYPE", ActivityProductsListMenu.PRODUCTS_FILLTER_TYPE_GENERAL);
                        intent.putExtra("SHOW_BTN_CATEGORY", false);
                        G.currentActivity.startActivity(intent);
                    }
                }
            });
            //--------------------------------------------------------------------------------------
        }
        //------------------------------------------------------------------------------------------
    }
    //==============================================================================================
}
//==================================================================================================
