/*
 * Shows a suggestion form whose text the user sends either as an SMS to the number in
 * R.string.comments_sms or as an email to R.string.comments_email. onCreate first styles the
 * screen from values held in G (background type and color, header colors, comments title), then
 * wires the two buttons. Each button builds its Intent from the EditText contents at click time
 * and shows a Toast when no app can take it.
 */
package comments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.makebeautifulpages.R;

import helper.HelperUi;

import java.util.List;

import publics.CustomHeader;
import publics.G;

public class ActivityCommentsSimple extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment_simple);
		// Runs after setContentView, so the inflated layout is already inside the decor view
		// passed here.
		HelperUi.setPersianFonts(
				(ViewGroup) getWindow().getDecorView(), G.tf_fa_b);

		// ///////////////////////////////////////////APP VISUAL
		// CONFIG////////////////////////////
		// 0:color 1:drawable 2:repeatedDrawable
		LinearLayout LinearLayoutCommentsSimple = (LinearLayout) findViewById(R.id.LinearLayoutCommentsSimple);

		// G.publicAppFormatedBackGroundType picks the background. 0 parses
		// G.publicAppFormatedBackGroundColor as a color string such as "#FFFFFF", 1 stretches the
		// drawable named app_back_pictur, and 2 tiles it. Any other value keeps the layout's own
		// background.
		if (G.publicAppFormatedBackGroundType == 0) {
			LinearLayoutCommentsSimple
					.setBackgroundColor(Color
							.parseColor(G.publicAppFormatedBackGroundColor));
		} else if (G.publicAppFormatedBackGroundType == 1) {
			LinearLayoutCommentsSimple.setBackgroundResource(G.context
					.getResources().getIdentifier("app_back_pictur",
							"drawable", G.context.getPackageName()));
		} else if (G.publicAppFormatedBackGroundType == 2) {
			// The drawable is resolved by name at runtime. decodeResource returns null when it
			// cannot decode, and the check below then leaves the background unchanged.
			Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
					G.context.getResources().getIdentifier("app_back_pictur",
							"drawable", G.context.getPackageName()));

			if (bmp != null) {
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
				bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				LinearLayoutCommentsSimple.setBackgroundDrawable(bitmapDrawable);
			}
		}

		CustomHeader customHeaderCommentsSimple = (CustomHeader) findViewById(R.id.customHeaderCommentsSimple);
		customHeaderCommentsSimple.SetLogoVisibility(View.GONE);
		customHeaderCommentsSimple
				.SetMenuBackColor(G.publicAppFormatedHeaderBackColor);
		customHeaderCommentsSimple.SetTitle(G.CommentsTitle);
		customHeaderCommentsSimple
				.SetTitleColor(G.publicAppFormatedHeaderTitleColor);
		customHeaderCommentsSimple.SetMenuIconColor(CustomHeader.MENU_BLACK);
		// INVISIBLE hides the menu icon while it keeps its space in the header.
		customHeaderCommentsSimple.SetMenuVisibility(View.INVISIBLE);
		customHeaderCommentsSimple.SetActivity(this);

		// ////////////////////////MAIN
		// CODE/////////////////////////////////////////////
		final EditText edtSuggestion = (EditText) findViewById(R.id.edtSuggestion);
		Button btnSendSugestionBySms = (Button) findViewById(R.id.btnSendSugestionBySms);
		Button btnSendSugestionByEmail = (Button) findViewById(R.id.btnSendSugestionByEmail);

		// Reads the number from resources and sends the typed text in the sms_body extra, prefixed
		// with a newline. Any failure, such as no app handling ACTION_SENDTO, falls to the catch
		// and shows the Toast.
		btnSendSugestionBySms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					String number = ActivityCommentsSimple.this.getResources().getString(
							R.string.comments_sms);
					String sms = edtSuggestion.getText().toString();
					Uri uri = Uri.parse("smsto:" + number);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body", "\n" + sms);
					startActivity(it);
				} catch (Exception ex) {
					Toast toast = Toast.makeText(ActivityCommentsSimple.this.getApplicationContext(),
							"your divice not suported", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});

		btnSendSugestionByEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);

				emailIntent.setType("text/html");
				PackageManager pm = ActivityCommentsSimple.this.getPackageManager();

				// Lists the activities that accept ACTION_SEND with text/html. An empty list means
				// nothing can send, and the Toast in the else branch is shown.
				List<ResolveInfo> resInfo = pm.queryIntentActivities(
						emailIntent, 0);

				if (!resInfo.isEmpty()) {
					for (ResolveInfo info : resInfo) {
						// Each entry whose package or class name contains "email"
						// (case-insensitive) gets a chooser limited to that package, and the loop
						// continues. The first entry with neither ends the loop after offering a
						// general message/rfc822 chooser with the same address, subject and text.
						if (!info.activityInfo.packageName.toLowerCase()
								.contains("email")
								&& !info.activityInfo.name.toLowerCase()
										.contains("email")) {

							final Intent i = new Intent(
									android.content.Intent.ACTION_SEND);

							i.setType("message/rfc822");
							// Concatenating with the empty string makes the resource value the
							// single recipient in the array.
							i.putExtra(Intent.EXTRA_EMAIL, new String[] {""
									+ ActivityCommentsSimple.this.getResources().getString(R.string.comments_email) });
							i.putExtra(Intent.EXTRA_SUBJECT,
									"نظرات و پیشنهادات-برنامه اندروید");
							i.putExtra(Intent.EXTRA_TEXT, ""
									+ edtSuggestion.getText().toString());
							try {
								startActivity(Intent.createChooser(i,
										"Complete Action Using"));
							} catch (android.content.ActivityNotFoundException ex) {
								Toast.makeText(
										ActivityCommentsSimple.this.getApplicationContext(),
										"There are no email clients installed",
										Toast.LENGTH_SHORT).show();
							}
							break;
						} else {
							emailIntent.putExtra(Intent.EXTRA_TEXT, ""
									+ edtSuggestion.getText().toString());
							emailIntent.putExtra(Intent.EXTRA_EMAIL,
									new String[] { ""
									+ ActivityCommentsSimple.this.getResources().getString(R.string.comments_email) });
							emailIntent.putExtra(Intent.EXTRA_SUBJECT,
									"نظرات و پیشنهادات-برنامه اندروید");
							emailIntent.setPackage(info.activityInfo.packageName);
							startActivity(Intent.createChooser(emailIntent,
									"text"));
						}
					}
				} else {
					Toast toast = Toast.makeText(ActivityCommentsSimple.this.getApplicationContext(),
							"your divice not suported", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});

	}

}
