/*
 * Renders the product rows of ActivityProductsListMenu: an image, a title, a description and three
 * badge icons. getView reuses rows through a ViewHolder kept in the row tag, and fill rebinds
 * every part for the current item. The image is the first usable entry in the product's
 * pipe-separated list. An entry starting with http is loaded through Universal Image Loader,
 * another entry is taken as a drawable name, and the logo appears when none is usable. A click
 * stores the product ID in G.productID, opens BeautifulPageActivity and finishes
 * G.currentActivity.
 */
package productions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.makebeautifulpages.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.alls.makebeautifulpages.BeautifulPageActivity;

import java.util.ArrayList;

import publics.G;

public class AdapterProductsList extends ArrayAdapter<StructProductsList> {

    //==============================================================================================

    public AdapterProductsList(ArrayList<StructProductsList> productsItems) {
        // The layout ID is passed for the base class. getView inflates the same layout itself.
        super(G.context, R.layout.item_products_list_menu, productsItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StructProductsList productsItem = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = G.layoutInflater.inflate(R.layout.item_products_list_menu, parent, false);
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
        ImageView imgItemProductsListMenuImage;
        ImageView imgItemProductsListMenuSpecialTag;
        ImageView imgItemProductsListMenuNewTag;
        ImageView imgItemProductsListMenuFavorite;
        TextView txtItemProductsListMenuTitle;
        TextView txtItemProductsListMenuDescription;
        LinearLayout linearLayoutItemProductsListMenuMain;

        /**
         * Built once for each holder. It shows a spinner image while loading, ic_empty for an
         * empty URI and the logo on failure. It caches in memory and on disk, and RGB_565 stores 2
         * bytes per pixel instead of 4.
         */
        DisplayImageOptions options;
        //------------------------------------------------------------------------------------------
        public ViewHolder(View view) {
            //--------------------------------------------------------------------------------------
            imgItemProductsListMenuImage = (ImageView) view.findViewById(R.id.imgItemProductsListMenuImage);
            imgItemProductsListMenuSpecialTag = (ImageView) view.findViewById(R.id.imgItemProductsListMenuSpecialTag);
            imgItemProductsListMenuNewTag = (ImageView) view.findViewById(R.id.imgItemProductsListMenuNewTag);
            imgItemProductsListMenuFavorite = (ImageView) view.findViewById(R.id.imgItemProductsListMenuFavorite);
            txtItemProductsListMenuTitle = (TextView) view.findViewById(R.id.txtItemProductsListMenuTitle);
            txtItemProductsListMenuDescription = (TextView) view.findViewById(R.id.txtItemProductsListMenuDescription);
            linearLayoutItemProductsListMenuMain = (LinearLayout) view.findViewById(R.id.linearLayoutItemProductsListMenuMain);

            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.progress_glass_icon) // resource or drawable
                    .showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
                    .showImageOnFail(R.drawable.logo) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            //--------------------------------------------------------------------------------------
        }
        //------------------------------------------------------------------------------------------
        public void fill(final ArrayAdapter<StructProductsList> adapter, final StructProductsList item, int position) {

            String imageFile = item.productImagesLink;
            // A recycled row may still wait for an earlier product's link; that load must not
            // replace the image set below.
            ImageLoader.getInstance().cancelDisplayTask(imgItemProductsListMenuImage);
            try {
                // The pipe is escaped because split takes a regular expression. For "0|shoe_red",
                // the "0" entry is skipped and shoe_red is looked up as a drawable. For "0|0", the
                // last entry is still "0", so the logo is shown.
                String[] parts = imageFile.split("\\|");
                for (int i = 0; i < parts.length; i++) {
                    if (!parts[i].equals("0")) {
                        // An entry that starts with h but not with http, such as "hat", is looked
                        // up as a drawable, just as in the outer else branch.
                        if(parts[i].substring(0, 1).equals("h")) {
                            // An empty entry throws at the line above, and a null column at the
                            // split. Both end in the logo through the catch.
                            if(parts[i].startsWith("http")) {
                                ImageLoader.getInstance().displayImage(parts[i], imgItemProductsListMenuImage, options);
                            } else {
                                int id = G.context.getResources().getIdentifier(parts[i], "drawable", G.context.getPackageName());
                                imgItemProductsListMenuImage.setImageResource(id);
                            }
                        } else {
                            int id = G.context.getResources().getIdentifier(parts[i], "drawable", G.context.getPackageName());
                            imgItemProductsListMenuImage.setImageResource(id);
                        }
                        // Setting i to the length ends the loop after the first entry that is not
                        // "0", so only one image is applied.
                        i = parts.length;
                    } else if (i == parts.length - 1) {
                        imgItemProductsListMenuImage.setImageResource(G.context.getResources().getIdentifier("logo", "drawable", G.context.getPackageName()));
                    }
                }
            } catch (Exception e) {
                imgItemProductsListMenuImage.setImageResource(G.context.getResources().getIdentifier("logo", "drawable", G.context.getPackageName()));
            }
            //--------------------------------------------------------------------------------------
            if(item.productFavorite == 1) {
                imgItemProductsListMenuFavorite.setVisibility(View.VISIBLE);
            } else {
                imgItemProductsListMenuFavorite.setVisibility(View.GONE);
            }

            if(item.productSpecialTag == 1) {
                imgItemProductsListMenuSpecialTag.setVisibility(View.VISIBLE);
            } else {
                imgItemProductsListMenuSpecialTag.setVisibility(View.GONE);
            }

            if(item.productNewTag == 1) {
                imgItemProductsListMenuNewTag.setVisibility(View.VISIBLE);
            } else {
                imgItemProductsListMenuNewTag.setVisibility(View.GONE);
            }
            //--------------------------------------------------------------------------------------
            txtItemProductsListMenuTitle.setText(item.productTitle);
            txtItemProductsListMenuDescription.setText(item.productDescriptions);
            //--------------------------------------------------------------------------------------
            txtItemProductsListMenuTitle.setTypeface(G.tf_fa_b);
            txtItemProductsListMenuDescription.setTypeface(G.tf_fa);
            //--------------------------------------------------------------------------------------
            linearLayoutItemProductsListMenuMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ID has to be stored before the new activity starts, because the intent
                    // carries no extras and passes nothing else.
                    G.productID = item.productID;
                    G.viewWhat = "Product";
                    Intent intent = new Intent(G.currentActivity, BeautifulPageActivity.class);
                    G.currentActivity.startActivity(intent);
                    G.currentActivity.finish();
                }
            });
            //--------------------------------------------------------------------------------------
        }
        //------------------------------------------------------------------------------------------
    }
    //==============================================================================================
}
//==================================================================================================
