/*
 * Shows one contact entry (mobile, phone, fax, SMS, website, email or address) as an inflated row
 * with a title, a value, an optional area code and a type icon, and acts on it when tapped.
 * SetInfo stores the values and type in fields and updates the views. The click listeners added
 * once in initializer read those fields at tap time, so SetInfo must run before a tap does
 * anything, and an address entry also needs SetGeoTags. Each action starts an Intent through
 * G.currentActivity, which must hold a live activity, and failures show a Toast.
 */
package contact;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.makebeautifulpages.R;

import java.util.List;
import java.util.Locale;

import publics.G;

public class CustomContactItem extends LinearLayout{

	/**
	 * Type codes passed to SetInfo. contactType stays 0 until then, and 0 matches none of them, so
	 * a tap before SetInfo does nothing.
	 */
	public static final int CONTACT_MOBILE = 1;
	public static final int CONTACT_TELL = 2;
	public static final int CONTACT_FAX = 3;
	public static final int CONTACT_SMS = 4;
	public static final int CONTACT_SITE = 5;
	public static final int CONTACT_MAIL = 6;
	public static final int CONTACT_ADDRESS = 7;

	int contactType = 0;
	String contactInfoMain = "";
	String contactCode = "";
	String contactTitle = "";

	/**
	 * Coordinates for the address type. map() uses them only when both are nonzero.
	 */
	double geoTagOne = 0;
	double geoTagTwo = 0;

	TextView txtContactItemTitle;
	TextView txtContactItemNumber;
	TextView txtContactItemCode;
	TextView txtContactItemSpacer;
	ImageView imgContactItemIcon;

	/**
	 * Both constructors go through initializer, so an item created in code and one inflated from
	 * XML are wired the same way.
	 */
	public CustomContactItem(Context context) {
		super(context);
		initializer(context);
	}

	public CustomContactItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializer(context);
	}

	/**
	 * Only CONTACT_TELL and CONTACT_FAX show the code and its spacer. The other types hide them
	 * with INVISIBLE, so their space is kept. A Type outside 1 to 7 stores the values but leaves
	 * the views as they were.
	 */
	public void SetInfo(String title, String infoMain, String Code, int Type) {

		contactType = Type;
		contactInfoMain = infoMain;
		contactCode = Code;
		contactTitle = title;

		switch (Type) {
		case CONTACT_MOBILE:
			txtContactItemTitle.setText(title);
			txtContactItemNumber.setText(infoMain);
			txtContactItemSpacer.setVisibility(View.INVISIBLE);
			txtContactItemCode.setVisibility(View.INVISIBLE);
			imgContactItemIcon.setImageResource(R.drawable.mobile);
			break;
		case CONTACT_TELL:
			txtContactItemTitle.setText(title);
			txtContactItemNumber.setText(infoMain);
			txtContactItemCode.setText(Code);
			txtContactItemSpacer.setVisibility(View.VISIBLE);
			txtContactItemCode.setVisibility(View.VISIBLE);
			imgContactItemIcon.setImageResource(R.drawable.tell);
			break;
		case CONTACT_FAX:
			txtContactItemTitle.setText(title);
			txtContactItemNumber.setText(infoMain);
			txtContactItemCode.setText(Code);
			txtContactItemSpacer.setVisibility(View.VISIBLE);
			txtContactItemCode.setVisibility(View.VISIBLE);
			imgContactItemIcon.setImageResource(R.drawable.fax);
			break;
		case CONTACT_SMS:
			txtContactItemTitle.setText(title);
			txtContactItemNumber.setText(infoMain);
			txtContactItemSpacer.setVisibility(View.INVISIBLE);
			txtContactItemCode.setVisibility(View.INVISIBLE);
			imgContactItemIcon.setImageResource(R.drawable.sms);
			break;
		case CONTACT_SITE:
			txtContactItemTitle.setText(title);
			txtContactItemNumber.setText(infoMain);
			txtContactItemSpacer.setVisibility(View.INVISIBLE);
			txtContactItemCode.setVisibility(View.INVISIBLE);
			imgContactItemIcon.setImageResource(R.drawable.site);
			break;
		case CONTACT_MAIL:
			txtContactItemTitle.setText(title);
			txtContactItemNumber.setText(infoMain);
			txtContactItemSpacer.setVisibility(View.INVISIBLE);
			txtContactItemCode.setVisibility(View.INVISIBLE);
			imgContactItemIcon.setImageResource(R.drawable.mail);
			break;
		case CONTACT_ADDRESS:
			txtContactItemTitle.setText(title);
			txtContactItemNumber.setText(infoMain);
			txtContactItemSpacer.setVisibility(View.INVISIBLE);
			txtContactItemCode.setVisibility(View.INVISIBLE);
			imgContactItemIcon.setImageResource(R.drawable.add);
			break;

		}

	}

	// this method should call if contactType is CONTACT_ADDRESS
	public void SetGeoTags(double _geoTagOne, double _geoTagTwo) {
		geoTagOne = _geoTagOne;
		geoTagTwo = _geoTagTwo;
	}

	private void initializer(final Context context) {
		LayoutInflater inflater;
		View contentView;
		// In the layout editor nothing is inflated or bound, so the view fields stay null there.
		if (!isInEditMode()) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflating with this as the root attaches the row to the item, which lets
			// findViewById on the item itself find the share icon below.
			contentView = inflater.inflate(R.layout.custom_contact_item_tell, this);

			txtContactItemTitle = (TextView) contentView
					.findViewById(R.id.txtContactItemTitle);
			txtContactItemNumber = (TextView) contentView
					.findViewById(R.id.txtContactItemNumber);
			txtContactItemCode = (TextView) contentView
					.findViewById(R.id.txtContactItemCode);
			txtContactItemSpacer = (TextView) contentView
					.findViewById(R.id.txtContactItemSpacer);
			imgContactItemIcon = (ImageView) contentView
					.findViewById(R.id.imgContactItemIcon);
			LinearLayout LinearLayoutContactItemMain = (LinearLayout) contentView
					.findViewById(R.id.LinearLayoutContactItemMain);

			txtContactItemTitle.setTypeface(G.tf_fa_b);
			txtContactItemNumber.setTypeface(G.tf_fa);
			txtContactItemCode.setTypeface(G.tf_fa);
			ImageView imgContactItemShare = (ImageView) findViewById(R.id.imgContactItemShare);
			imgContactItemShare.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View arg0) {
					// Built at tap time from the current fields. For example, title "Office", code
					// "021" and value "12345678" give " Office\n02112345678".
					String shareBody = " " + contactTitle
							+ "\n" + contactCode+contactInfoMain;
					Intent sharingIntent = new Intent(
							Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(
							android.content.Intent.EXTRA_SUBJECT,
							"Subject Here");
					sharingIntent.putExtra(
							android.content.Intent.EXTRA_TEXT,
							shareBody);
					G.currentActivity
							.startActivity(Intent
									.createChooser(
											sharingIntent,
											getResources()
													.getString(
															R.string.share_page_text)));
				}

			});

			// add event listiner
			LinearLayoutContactItemMain
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							switch (contactType) {
							case CONTACT_MOBILE: {
								call(contactInfoMain);
								break;
							}
							case CONTACT_TELL: {
								// Code and number are joined with no separator, so "021" plus
								// "12345678" dials "02112345678".
								call("" + contactCode + contactInfoMain);
								break;
							}
							case CONTACT_FAX: {
								call("" + contactCode + contactInfoMain);
								break;
							}
							case CONTACT_SMS: {
								try {
									Uri uri = Uri.parse("smsto:"
											+ contactInfoMain);
									Intent it = new Intent(
											Intent.ACTION_SENDTO, uri);
									// Opens the SMS app addressed to the stored number with an
									// empty body. Any failure lands in the catch and shows the
									// Toast.
									it.putExtra("sms_body", "");
									G.currentActivity.startActivity(it);
								} catch (Exception ex) {

									Toast toast = Toast.makeText(G.currentActivity,
											"your device not suported", Toast.LENGTH_SHORT);
									toast.show();
								}
								break;
							}
							case CONTACT_SITE: {
								try {
									String _url = "" + contactInfoMain;
									if (!_url.substring(0, 4).equals("http")) {
										if (_url.substring(0, 3)
												.equals("www")
												|| _url.substring(0, 3)
														.equals("WWW")
												|| _url.substring(0, 3)
														.equals("Www"))
											_url = "http://" + _url;
										else
											_url = "http://www." + _url;

									}
									Intent browserIntent = new Intent(
											Intent.ACTION_VIEW);
									browserIntent.setData(Uri.parse(_url));
									G.currentActivity.startActivity(browserIntent);
								} catch (Exception e) {

									e.printStackTrace();
									Toast toast = Toast.makeText(G.currentActivity,
											"your device not suported", Toast.LENGTH_SHORT);
									toast.show();
								}
								break;
							}
							case CONTACT_MAIL: {
								mail(contactInfoMain);
								break;
							}
							case CONTACT_ADDRESS: {
								map();
								break;
							}
							default: {

							}
							}
						}

					});
		}

	}

	private void map() {
		// Does nothing when either tag is zero, so an address entry without SetGeoTags opens no
		// map.
		if (geoTagOne != 0 && geoTagTwo != 0) {
			Intent intent;
			try {
				// geoTagTwo comes first, the position a geo URI gives to latitude. Locale.ENGLISH
				// keeps a dot as the decimal separator, and %f writes six decimals. For example,
				// tags (51.4, 35.7) yield "geo:35.700000,51.400000".
				String uri = String.format(Locale.ENGLISH, "geo:%f,%f",
						geoTagTwo, geoTagOne);
				intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(uri));
				G.currentActivity.startActivity(intent);
			} catch (Exception ex) {

				ex.printStackTrace();
				Toast toast = Toast.makeText(G.currentActivity,
						"your device not suported", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

	private void mail(String to) {
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);

		emailIntent.setType("text/html");
		// Asks which activities take ACTION_SEND with text/html. With none, the Toast at the end
		// is shown.
		PackageManager pm = G.context.getPackageManager();

		List<ResolveInfo> resInfo = pm.queryIntentActivities(emailIntent,
				0);

		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				// Each entry whose package or class name contains "email" gets a chooser
				// restricted to that package, and the loop goes on. The first entry with neither
				// ends the loop after offering a general message/rfc822 chooser addressed to the
				// given recipient with an empty body.
				if (!info.activityInfo.packageName.toLowerCase().contains(
						"email")
						&& !info.activityInfo.name.toLowerCase().contains("email")) {

					final Intent i = new Intent(
							android.content.Intent.ACTION_SEND);

					i.setType("message/rfc822");
					i.putExtra(Intent.EXTRA_EMAIL, new String[] { ""
							+ to });
					i.putExtra(Intent.EXTRA_SUBJECT, "from android app");
					i.putExtra(Intent.EXTRA_TEXT, "");
					try {
						G.currentActivity.startActivity(Intent.createChooser(i,
								"Complete Action Using"));
					} catch (android.content.ActivityNotFoundException ex) {
						ex.printStackTrace();
						Toast.makeText(
								G.currentActivity,
								"There are no email clients installed",
								Toast.LENGTH_SHORT).show();
					}
					break;
				} else {
					emailIntent.putExtra(Intent.EXTRA_TEXT, "");
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { ""
							+ to });
					emailIntent.putExtra(Intent.EXTRA_SUBJECT,
							"from app android");
					emailIntent.setPackage(info.activityInfo.packageName);
					G.currentActivity.startActivity(Intent.createChooser(emailIntent,
							"text"));
				}
			}
		} else {
			Toast toast = Toast.makeText(G.currentActivity,
					"your device not suported", Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	private void call(String num) {

		Intent intent;
		try {
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is needed. Uri.fromParts encodes the number, so characters such as # are not read as
			// URI syntax.
			intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", num, null));
			G.currentActivity.startActivity(intent);
		} catch (Exception ex) {

			Toast toast = Toast.makeText(G.currentActivity,
					"your device not suported", Toast.LENGTH_SHORT);
			toast.show();
		}
	}

}
