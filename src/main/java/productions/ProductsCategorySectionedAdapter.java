/*
 * Fills a pinned-header sectioned list from shared fields in G. Each category is a header, and
 * each of its sub-categories is a row under it. Row text comes from one flat sub-category list,
 * indexed by the row counts of the sections before it. Clicking a header or a row writes the
 * category, sub-category, favorite and view-type values into G, then starts
 * ActivityProductsListMenu from G.currentActivity with the general filter type and the category
 * button hidden.
 */
package productions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import publics.G;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class ProductsCategorySectionedAdapter extends SectionedBaseAdapter {

    /**
     * No item objects or ids are exposed; the views read the G lists directly by section and
     * position.
     */
    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    /**
     * Header views index G.categoriesArrayList by section, so this count must not exceed that
     * list's size.
     */
    @Override
    public int getSectionCount() {
        return G.categoriesNumber;
    }

    /**
     * When the per-section counts are missing, every section reports zero rows and only headers
     * are drawn.
     */
    @Override
    public int getCountForSection(int section) {
        return G.subCategoriesNumber != null? G.subCategoriesNumber.get(section).intValue() : 0;
    }

    /**
     * The convertView is reused when the list supplies one; otherwise the row layout is inflated.
     * The layout's root must be a LinearLayout for the cast.
     */
    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.item_products_category_menu_item,
                    null);
        } else {
            layout = (LinearLayout) convertView;
        }

        // Sub-categories are stored flat; skip the items of all previous sections
        int sum = 0;
        // Example: counts [2, 3, 1], section 2, position 0. The loop adds 3 and then 2, so sum is
        // 5 and the row reads flat index 5. This needs the flat list grouped in section order.
        for (int i = section - 1; i > -1; --i){
            sum += G.subCategoriesNumber.get(i).intValue();
        }
        TextView txtItemProductsCategoryMenuItem = ((TextView) layout.findViewById(R.id.txtItemProductsCategoryMenuItem));
        txtItemProductsCategoryMenuItem.setText(G.subCategoriesArrayList.get(sum + position).subCategoryTitle);
        txtItemProductsCategoryMenuItem.setTypeface(G.tf_fa);

        // The listener is set again on every bind, so a recycled row always opens its current
        // section and position.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offset is recomputed when clicked, using the same per-section counts as the
                // text lookup above.
                int sum = 0;
                for (int i = section - 1; i > -1; --i){
                    sum += G.subCategoriesNumber.get(i).intValue();
                }
                // A row click fixes the sub-category to the chosen id and sets the category to the
                // quoted '%%' pattern. The header click below does the reverse.
                G.categoryFillter = "'%%'";
                G.subCategoryFillter = "" + G.subCategoriesArrayList.get(position + sum).subCategoryID;
                G.FavoriteFillter = "";
                G.viewWhat = "Product";

                // G.currentActivity is the activity that resumed most recently, as set in
                // ActivityEnhanced.onResume.
                Intent productListActivity = new Intent(G.currentActivity, ActivityProductsListMenu.class);
                productListActivity.putExtra("PRODUCTS_FILLTER_TYPE", ActivityProductsListMenu.PRODUCTS_FILLTER_TYPE_GENERAL);
                productListActivity.putExtra("SHOW_BTN_CATEGORY", false);
                G.currentActivity.startActivity(productListActivity);
            }
        });

        return layout;
    }

    @Override
    public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.item_products_category_menu_section,
                    null);
        } else {
            layout = (LinearLayout) convertView;
        }
        TextView txt = ((TextView) layout.findViewById(R.id.txtItemProductsCategoryMenuSection));
        txt.setText(G.categoriesArrayList.get(section).categoryTitle);
        txt.setTypeface(G.tf_fa_b);

        // If the stored color string can't be parsed, for example when it is empty or malformed,
        // the color strip falls back to white.
        try {
            ((TextView) layout.findViewById(R.id.txtItemProductsCategoryMenuSectionColor)).setBackgroundColor(Color.parseColor(G.categoriesArrayList.get(section).categoryColor));
        } catch (Exception e) {
            ((TextView) layout.findViewById(R.id.txtItemProductsCategoryMenuSectionColor)).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header filters on the category's nlCategoryMainParentID, not on its
                // categoryID.
                G.categoryFillter = "" + G.categoriesArrayList.get(section).nlCategoryMainParentID;
                G.subCategoryFillter = "'%%'";
                G.FavoriteFillter = "";
                G.viewWhat = "Product";

                Intent productListActivity = new Intent(G.currentActivity, ActivityProductsListMenu.class);
                productListActivity.putExtra("PRODUCTS_FILLTER_TYPE", ActivityProductsListMenu.PRODUCTS_FILLTER_TYPE_GENERAL);
                productListActivity.putExtra("SHOW_BTN_CATEGORY", false);
                G.currentActivity.startActivity(productListActivity);
            }
        });

        return layout;
    }
}
