/*
 * Wires the slide-out menu view: it applies the app typeface, hides items according to static
 * flags in G and a stored preference, and attaches a click listener to each item. It uses G.tf_fa
 * and G.preferences, so it must run after G.onCreate. The listeners read G.currentActivity when
 * tapped, not when attached, so screens start from whichever activity is current then, and it must
 * be non-null. Several items assign static fields in G, such as viewWhat and the filters, before
 * startActivity, since the next screen gets that choice from those fields rather than from an
 * extra.
 */
package publics;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.makebeautifulpages.R;

import comments.ActivityCommentsSimple;

import gallery.picture.ActivityImageGalleriesMenu;
import gallery.video.ActivityVideoGalleryMenu;

import helper.HelperUi;

import info.alls.makebeautifulpages.BeautifulPageActivity;

import java.io.File;

import productions.ActivityProductsListMenu;

import purchase.ActivityPurshaseForm;

import user.informations.ActivityUserInformations;

public class SlidingMenuActions {
	/**
	 * slider_menu must contain every id looked up below; if one is missing, findViewById returns
	 * null and the later setVisibility or setOnClickListener call throws.
	 */
	public static void setClickEvents(View slider_menu) {
		// Fonts are applied from the topmost view above slider_menu, so once the menu is attached
		// they also reach views outside it.
		HelperUi.setPersianFonts((ViewGroup) slider_menu.getRootView(), G.tf_fa);

		LinearLayout layoutSlideMenuAboutUs = (LinearLayout) slider_menu.findViewById(R.id.layoutSlideMenuAboutUs);
		LinearLayout layoutSlideMenuComments = (LinearLayout) slider_menu.findViewById(R.id.layoutSlideMenuComments);
		LinearLayout layoutSlideMenuContactUs = (LinearLayout) slider_menu.findViewById(R.id.layoutSlideMenuContactUs);
		LinearLayout layoutSlideMenuFavoriteList = (LinearLayout) slider_menu.findViewById(R.id.layoutSlideMenuFavoriteList);
		LinearLayout layoutSlideMenuPictureGallery = (LinearLayout) slider_menu.findViewById(R.id.layoutSlideMenuPictureGallery);
		LinearLayout layoutSlideMenuSetting = (LinearLayout) slider_menu.findViewById(R.id.layoutSlideMenuSetting);
		LinearLayout layoutSlideMenuVideoGallery = (LinearLayout) slider_menu.findViewById(R.id.layoutSlideMenuVideoGallery);
		LinearLayout layoutSlidingMenuProducts = (LinearLayout) slider_menu.findViewById(R.id.layoutSlidingMenuProducts);
		LinearLayout layoutSlidingMenuSendApp = (LinearLayout) slider_menu.findViewById(R.id.layoutSlidingMenuSendApp);
		LinearLayout layoutSlidingMenuUserInformation = (LinearLayout) slider_menu.findViewById(R.id.layoutSlidingMenuUserInformation);
		LinearLayout layoutSlidingMenuRefreshData = (LinearLayout) slider_menu.findViewById(R.id.layoutSlidingMenuRefreshData);
		LinearLayout layoutSlidingMenuNews = (LinearLayout) slider_menu.findViewById(R.id.layoutSlidingMenuNews);
		LinearLayout layoutSlidingMenuPurchaseOrder = (LinearLayout) slider_menu.findViewById(R.id.layoutSlidingMenuPurchaseOrder);

		// These items are only ever set to GONE here, never back to VISIBLE, so a reused view
		// keeps being hidden even after its title changes.
		if (G.AboutUsTitle.equals("0"))
			layoutSlideMenuAboutUs.setVisibility(View.GONE);

		if (G.ContactUsTitle.equals("0"))
			layoutSlideMenuContactUs.setVisibility(View.GONE);

		// Both branches set visibility, so this item follows the current flag each time the menu
		// is set up.
		if (G.havePurchaseOrderInMenu)
			layoutSlidingMenuPurchaseOrder.setVisibility(View.VISIBLE);
		else
			layoutSlidingMenuPurchaseOrder.setVisibility(View.GONE);

		// These items are hidden whatever the flags say, but their listeners below are still
		// attached.
		layoutSlidingMenuRefreshData.setVisibility(View.GONE);

		layoutSlideMenuFavoriteList.setVisibility(View.GONE);
		layoutSlideMenuPictureGallery.setVisibility(View.GONE);
		layoutSlideMenuVideoGallery.setVisibility(View.GONE);
		layoutSlidingMenuProducts.setVisibility(View.GONE);
		layoutSlideMenuSetting.setVisibility(View.GONE);

		Log.i("log", "USER_INFO_IS_SHOW2:"
				+ G.preferences.getInt("USER_INFO_IS_SHOW", 0));
		// getInt returns the default 0 when the key is missing, so the user information item stays
		// hidden until a nonzero value is stored under USER_INFO_IS_SHOW.
		if (G.preferences.getInt("USER_INFO_IS_SHOW", 0) == 0)
			layoutSlidingMenuUserInformation.setVisibility(View.GONE);

		layoutSlidingMenuPurchaseOrder.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(G.currentActivity, ActivityPurshaseForm.class);
				G.currentActivity.startActivity(intent);
			}
		});
		
		layoutSlidingMenuNews.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The statics must be set before startActivity; '%%' lets any category and
				// subcategory through, and the empty favorite filter switches favorites off.
				G.categoryFillter = "'%%'";
				G.subCategoryFillter = "'%%'";
				G.FavoriteFillter = "";
				G.viewWhat = G.viewWhat_PRODUCT;
				Intent intent = new Intent(G.currentActivity,
						ActivityProductsListMenu.class);
				// The news type selects which products the list shows, and SHOW_BTN_CATEGORY false
				// hides its category button for this entry point.
				intent.putExtra("PRODUCTS_FILLTER_TYPE", ActivityProductsListMenu.PRODUCTS_FILLTER_TYPE_NEWS);
				intent.putExtra("SHOW_BTN_CATEGORY", false);
				G.currentActivity.startActivity(intent);
			}
		});

		layoutSlidingMenuRefreshData.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		layoutSlidingMenuUserInformation
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(G.currentActivity,
								ActivityUserInformations.class);
						// FROM_MENU lets the user information screen tell a menu launch apart from
						// other ones.
						intent.putExtra("FROM_MENU", true);
						G.currentActivity.startActivity(intent);
					}
				});

		layoutSlideMenuAboutUs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// About Us and Contact Us open the same activity with no extra, so this static
				// value is the only thing that tells the two apart.
				G.viewWhat = G.viewWhat_ABOUTUS;
				Intent intent = new Intent(G.currentActivity,
						BeautifulPageActivity.class);
				G.currentActivity.startActivity(intent);
			}
		});

		layoutSlideMenuComments.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(G.currentActivity,
						ActivityCommentsSimple.class);
				G.currentActivity.startActivity(intent);
			}
		});

		layoutSlideMenuContactUs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				G.viewWhat = G.viewWhat_CONTACTUS;
				Intent intent = new Intent(G.currentActivity,
						BeautifulPageActivity.class);
				G.currentActivity.startActivity(intent);
			}
		});

		layoutSlideMenuFavoriteList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("log", " layoutSlideMenuFavoriteList ");
			}
		});

		layoutSlideMenuPictureGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("log", " layoutSlideMenuPictureGallery ");
				Intent intent = new Intent(G.currentActivity,
						ActivityImageGalleriesMenu.class);
				G.currentActivity.startActivity(intent);
			}
		});

		layoutSlideMenuSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("log", " layoutSlideMenuSetting ");
			}
		});

		layoutSlideMenuVideoGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("log", " layoutSlideMenuVideoGallery ");
				Intent intent = new Intent(G.currentActivity,
						ActivityVideoGalleryMenu.class);
				G.currentActivity.startActivity(intent);
			}
		});

		layoutSlidingMenuSendApp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					final PackageManager pm = G.context.getPackageManager();
					ApplicationInfo ai = pm.getApplicationInfo(
							G.context.getPackageName(), 0);
					File srcFile = new File(ai.publicSourceDir);

					Intent myIntent = new Intent();
					myIntent.setAction(Intent.ACTION_SEND);
					myIntent.setType("application/*");
					myIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(srcFile));
					G.currentActivity.startActivity(Intent.createChooser(
							myIntent, G.context.getString(R.string.share_aaplication)));
				} catch (Exception error) {
					// Any exception from the package lookup or from starting the chooser ends
					// here, showing a long toast and printing the stack trace instead of
					// propagating out of the click.
					Toast.makeText(
							G.context,
							"" + G.context.getString(R.string.not_valid_request),
							Toast.LENGTH_LONG).show();
					error.printStackTrace();
				}
			}
		});

	}

}
