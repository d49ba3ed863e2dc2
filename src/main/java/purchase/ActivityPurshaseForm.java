/*
 * Shows a purchase-order form and sends what the user types to a web service. On create it reads
 * row 1 of the publicinfo table into G for background and header colours. It then reads row 1 of
 * the purchaseform table to decide which fields are shown, which are required, the heading text
 * and the recipient email. On apply, the typed values are checked by dataValidation, joined into
 * one message and handed to a C2DPurchaseOrder request. Its listener re-enables the button and
 * closes the form when the JSON reply reports success. The SMS sender, its broadcast receivers and
 * the SIM-state check sit beside that flow.
 */
package purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.makebeautifulpages.R;

import helper.HelperUi;

import org.json.JSONArray;

import publics.ActivityEnhanced;
import publics.CustomHeader;
import publics.G;

public class ActivityPurshaseForm extends ActivityEnhanced {
	/**
	 * Static so the listener callbacks can reach the running request through the class. The
	 * reference is shared by every instance of this activity, and each apply click replaces it.
	 */
	public static C2DPurchaseOrder webService;
	/**
	 * Visibility flags start true. Each one is cleared only when its purchaseform column holds
	 * "0", and it then decides whether that field goes into the message.
	 */
	boolean purshaseformShowName = true;
	boolean purshaseformShowMobile = true;
	boolean purshaseformShowTell = true;
	boolean purshaseformShowProductCode = true;
	boolean purshaseformShowProductName = true;
	boolean purshaseformShowDescription = true;
	boolean purshaseformUseSms = true;
	/**
	 * Required-field flags start false. Each one becomes true only when its column holds "1", and
	 * dataValidation checks the matching field only while it is true.
	 */
	boolean purshaseformShowNameCom = false;
	boolean purshaseformShowMobileCom = false;
	boolean purshaseformShowTellCom = false;
	boolean purshaseformShowProductCodeCom = false;
	boolean purshaseformShowProductNameCom = false;
	/**
	 * email and smsNumber come from the purchaseform row, and massege is rebuilt on every
	 * successful apply.
	 */
	String email = "";
	String smsNumber = "";
	String massege = "";
	/**
	 * Snapshot of the six inputs, taken at each apply click before dataValidation reads them.
	 */
	String PurchaseFormName;
	String PurchaseFormDescription;
	String PurchaseFormProductName;
	String PurchaseFormMobile;
	String PurchaseFormTell;
	String PurchaseFormProductCode;
	EditText edtPurshaseFormName;
	EditText edtPurshaseFormDescription;
	EditText edtPurshaseFormProductName;
	EditText edtPurshaseFormMobile;
	EditText edtPurshaseFormTell;
	EditText edtPurshaseFormProductCode;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_purchase_form);
		HelperUi.setPersianFonts((ViewGroup) this.getWindow().getDecorView(), G.tf_fa_b);


		// The database is opened, read and closed before any view is styled. If several rows
		// matched, the last one's values would stay in G.
		G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "main.sqlite", null);
		Cursor cursorPublicInfo = G.databaseMain.rawQuery("SELECT * FROM publicinfo WHERE publicID LIKE '1'", null);
		while (cursorPublicInfo.moveToNext()) {
			G.publicAppFormatedBackGroundType = cursorPublicInfo.getInt(cursorPublicInfo.getColumnIndex("publicAppFormatedBackGroundType"));
			G.publicAppFormatedBackGroundColor = cursorPublicInfo.getString(cursorPublicInfo.getColumnIndex("publicAppFormatedBackGroundColor"));
			G.publicAppFormatedHeaderBackColor = cursorPublicInfo.getString(cursorPublicInfo.getColumnIndex("publicAppFormatedHeaderBackColor"));
			G.publicAppFormatedHeaderTitleColor = cursorPublicInfo.getString(cursorPublicInfo.getColumnIndex("publicAppFormatedHeaderTitleColor"));
		}
		cursorPublicInfo.close();
		G.databaseMain.close();
		LinearLayout linLayPurchaseForm = (LinearLayout)findViewById(R.id.linLayPurchaseForm);
		// Type 0 paints a parsed colour, 1 sets the app_back_pictur drawable as is, and 2 tiles
		// it. Any other type leaves the layout's own background. Color.parseColor throws on text
		// it cannot parse, so the stored colour must be a valid colour string.
		if(G.publicAppFormatedBackGroundType == 0){
			linLayPurchaseForm.setBackgroundColor(Color.parseColor(G.publicAppFormatedBackGroundColor));
		}else if(G.publicAppFormatedBackGroundType == 1){
			linLayPurchaseForm.setBackgroundResource(G.context.getResources().getIdentifier("app_back_pictur", "drawable", G.context.getPackageName()));
		}else if(G.publicAppFormatedBackGroundType == 2){
			// decodeResource returns null when the drawable cannot be decoded. The null check then
			// leaves the background unchanged.
			Bitmap bmp = BitmapFactory.decodeResource(getResources() ,G.context.getResources().getIdentifier("app_back_pictur", "drawable", G.context.getPackageName()));
			if(bmp != null){
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
				bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				linLayPurchaseForm.setBackgroundDrawable(bitmapDrawable);
			}
		}
		// The header uses the colours just loaded into G. Its menu icon is hidden, and SetActivity
		// hands it this activity.
		CustomHeader customHeaderPurchaseForm = (CustomHeader)findViewById(R.id.customHeaderPurchaseForm);
		customHeaderPurchaseForm.SetLogoVisibility(View.VISIBLE);
		customHeaderPurchaseForm.SetMenuBackColor(G.publicAppFormatedHeaderBackColor);
		customHeaderPurchaseForm.SetTitle(getResources().getString(R.string.userinfo_getinfo));
		customHeaderPurchaseForm.SetTitleColor(G.publicAppFormatedHeaderTitleColor);
		customHeaderPurchaseForm.SetMenuIconColor(CustomHeader.MENU_BLACK);
		customHeaderPurchaseForm.SetMenuVisibility(View.INVISIBLE);
		customHeaderPurchaseForm.SetActivity(this);

		final Button btnPurchaseFormApply = (Button) findViewById(R.id.btnPurchaseFormApply);
		Button btnPurchaseFormNextTime = (Button) findViewById(R.id.btnPurchaseFormNextTime);
		TextView txtPurchaseFormHeadText = (TextView)findViewById(R.id.txtPurchaseFormHeadText);
		edtPurshaseFormName = (EditText) findViewById(R.id.txtPurchaseFormName);
		edtPurshaseFormDescription = (EditText) findViewById(R.id.txtPurchaseFormDescription);
		edtPurshaseFormProductName = (EditText) findViewById(R.id.txtPurchaseFormProductName);
		edtPurshaseFormMobile = (EditText) findViewById(R.id.txtPurchaseFormMobile);
		edtPurshaseFormTell = (EditText) findViewById(R.id.txtPurchaseFormTell);
		edtPurshaseFormProductCode = (EditText) findViewById(R.id.txtPurchaseFormProductCode);
		LinearLayout linLayPurchaseFormName = (LinearLayout) findViewById(R.id.linLayPurchaseFormName);
		LinearLayout linLayPurchaseFormDescription = (LinearLayout) findViewById(R.id.linLayPurchaseFormDescription);
		LinearLayout linLayPurchaseFormMobile = (LinearLayout) findViewById(R.id.linLayPurchaseFormMobile);
		LinearLayout linLayPurchaseFormProductCode = (LinearLayout) findViewById(R.id.linLayPurchaseFormProductCode);
		LinearLayout linLayPurchaseFormProductName = (LinearLayout) findViewById(R.id.linLayPurchaseFormProductName);
		LinearLayout linLayPurchaseFormTell = (LinearLayout) findViewById(R.id.linLayPurchaseFormTell);

		//check database
		G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "main.sqlite", null);
		// Each flag column is compared with equals on the string getString returns. These columns
		// are therefore expected to hold non-null text, or the comparison throws.
		Cursor cursorPurchaseForm = G.databaseMain.rawQuery("SELECT * FROM purchaseform WHERE purchaseformID LIKE '1'", null);
		while (cursorPurchaseForm.moveToNext()) {
			if(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformShowName")).equals("0")){
				linLayPurchaseFormName.setVisibility(View.GONE);
				purshaseformShowName = false; }
			if(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformShowMobile")).equals("0")){
				linLayPurchaseFormMobile.setVisibility(View.GONE);
				purshaseformShowMobile = false; }
			if(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformShowTell")).equals("0")){
				linLayPurchaseFormTell.setVisibility(View.GONE);
				purshaseformShowTell = false; }
			if(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformShowProductCode")).equals("0")){
				linLayPurchaseFormProductCode.setVisibility(View.GONE);
				purshaseformShowProductCode = false; }
			// The column purchaseformShowProduct controls the product-name row and flag.
			if(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformShowProduct")).equals("0")){
				linLayPurchaseFormProductName.setVisibility(View.GONE);
				purshaseformShowProductName = false; }
			if(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformShowDescription")).equals("0")){
				linLayPurchaseFormDescription.setVisibility(View.GONE);
				purshaseformShowDescription = false; }
			if(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformUseSms")).equals("0"))
				purshaseformUseSms = false;

			// The required-field columns use their own names, for example purchaseformNameCom for
			// the name and purchaseformProductCom for the product name.
			if(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformNameCom")).equals("1"))
				purshaseformShowNameCom = true;
			if(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformShowMobileCom")).equals("1"))
				purshaseformShowMobileCom = true;
			if(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformShowTellCom")).equals("1"))
				purshaseformShowTellCom = true;
			if(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformProductCodeCom")).equals("1"))
				purshaseformShowProductCodeCom = true;
			if(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformProductCom")).equals("1"))
				purshaseformShowProductNameCom = true;

			// Heading text, email and SMS number are copied from the same row, so any row values
			// replace the field defaults.
			txtPurchaseFormHeadText.setText(cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformHeadText")));
			email = cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformEmail"));
			smsNumber = cursorPurchaseForm.getString(cursorPurchaseForm.getColumnIndex("purchaseformSmsNumber"));
		}
		cursorPurchaseForm.close();
		G.databaseMain.close();

		// Closes the form without sending anything.
		btnPurchaseFormNextTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnPurchaseFormApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All six fields are read, hidden ones too. The visibility flags below decide what
				// reaches the message.
				PurchaseFormName = edtPurshaseFormName.getText().toString();
				PurchaseFormDescription = edtPurshaseFormDescription.getText().toString();
				PurchaseFormProductName = edtPurshaseFormProductName.getText().toString();
				PurchaseFormMobile = edtPurshaseFormMobile.getText().toString();
				PurchaseFormTell = edtPurshaseFormTell.getText().toString();
				PurchaseFormProductCode = edtPurshaseFormProductCode.getText().toString();
				if (dataValidation()) {
					// The button is disabled before the request starts, so a second tap cannot
					// send a duplicate order while one is pending.
					btnPurchaseFormApply.setClickable(false);
					btnPurchaseFormApply.setEnabled(false);
					// Only visible fields are joined, each followed by <br>. For example, with
					// only name "N" and description "D" shown, massege is "N<br>D<br>". A visible
					// but empty field still adds a bare "<br>".
					massege = ((purshaseformShowName == true)?PurchaseFormName + "<br>" : "") +
							((purshaseformShowMobile == true)?PurchaseFormMobile + "<br>" : "") +
							((purshaseformShowTell == true)?PurchaseFormTell + "<br>" : "") +
							((purshaseformShowProductName == true)?PurchaseFormProductName + "<br>" : "") +
							((purshaseformShowProductCode == true)?PurchaseFormProductCode + "<br>" : "") +
							((purshaseformShowDescription == true)?PurchaseFormDescription + "<br>" : "");

					//web
					webService = new C2DPurchaseOrder()
							.massege("" + massege)
							.app("" + getResources().getString(R.string.app_name))
							.email("" + email)
							.url("http://orders.example/testing/service/OrderNotificationService.php")
							.interval(4000)
							.repetition(3)
							.network(C2DPurchaseOrder.NETWORK_ALWAYS)
							.listener(new C2DPurchaseOrder.Listener() {
								// Receives the reply body. webService.disable() runs here on the
								// callback thread, before the UI work is queued.
								@Override
								public void onDataReceive(String data) {
									webService.disable();
									// The reply comes on the request's thread; the form's views are touched on the UI
									// thread.
									runOnUiThread(new Runnable() {
									@Override
									public void run() {
									// The button is re-enabled whatever the reply says.
									btnPurchaseFormApply.setEnabled(true);

									Log.i("log", "on onDataReceive");
									Log.i("log", "on data:" + data);
									// Every element overwrites result, so the value after the loop
									// is the outcome of the last element. For example,
									// [{"result":"True"},{"result":"False"}] gives false. An empty
									// array leaves result true. Text that is not a JSON array, or
									// an element without "result", ends in the catch with false.
									boolean result = true;
									try {
										JSONArray array = new JSONArray(data);
										int resultNumbers = array.length();
										for (int i = 0; i < resultNumbers; i++) {
											// The comparison is case-sensitive, so only the exact
											// string "True" counts as success.
											if (array.getJSONObject(i).getString("result").equals("True")) {
												result = true;
											} else {
												result = false;
											}
										}
									} catch (Exception e) {
										result = false;
										e.printStackTrace();
									}
									//check result
									if(result){
										// The code is already on the UI thread here. Posting to
										// the main looper runs the toast and finish after this
										// runnable returns.
										Handler mainHandler = new Handler(G.context.getMainLooper());

										Runnable myRunnable = new Runnable() {
											@Override
											public void run() {
												Toast.makeText(getApplicationContext(), getResources().getString(R.string.purshaseform_send_succesful), Toast.LENGTH_SHORT).show();
												finish();
												return;
											}
										};
										mainHandler.post(myRunnable);
									}
									}
									});
								}

								@Override
								public void onFail() {
									Log.i("log", "on fail");
									Handler mainHandler = new Handler(G.context.getMainLooper());

									Runnable myRunnable = new Runnable() {
										@Override
										public void run() {
											btnPurchaseFormApply.setEnabled(true);
											Toast.makeText(G.context, getResources().getString(R.string.no_internet_conection), Toast.LENGTH_LONG).show();
											Toast.makeText(G.context, getResources().getString(R.string.userinfo_do_next_time), Toast.LENGTH_LONG).show();
										}
									};
									mainHandler.post(myRunnable);
								}
							});
					//start webServices
					webService.start();
				}
				// Runs after every click, valid or not, as soon as the request has been started.
				// It restores clickability, while the enabled state stays false until a callback
				// runs.
				btnPurchaseFormApply.setClickable(true);
			}
		});

    }

	/**
	 * Returns true only when every required field passes its check. All five checkable fields are
	 * first reset to black, so a field fixed since the last try loses its error colour. Each check
	 * runs on its own, so every failing field is coloured in one pass before a single toast is
	 * shown. The description has no check and is never recoloured.
	 */
	private boolean dataValidation() {
		edtPurshaseFormName.setTextColor(Color.parseColor("#000000"));
		edtPurshaseFormProductCode.setTextColor(Color.parseColor("#000000"));
		edtPurshaseFormMobile.setTextColor(Color.parseColor("#000000"));
		edtPurshaseFormTell.setTextColor(Color.parseColor("#000000"));
		edtPurshaseFormProductName.setTextColor(Color.parseColor("#000000"));
		boolean dataIsValid = true;

		// The name needs at least 3 characters, so "ab" fails and "abc" passes.
		if (purshaseformShowNameCom && PurchaseFormName.length() < 3) {
			edtPurshaseFormName.setTextColor(Color.parseColor("#f8c3c9"));
			dataIsValid = false;
		}
		if (purshaseformShowProductCodeCom && PurchaseFormProductCode.length() < 2) {
			edtPurshaseFormProductCode.setTextColor(Color.parseColor("#f8c3c9"));
			dataIsValid = false;
		}
		// The mobile number must be exactly 11 characters: 10 fails, 11 passes and 12 fails.
		if (purshaseformShowMobileCom && PurchaseFormMobile.length() != 11) {
			edtPurshaseFormMobile.setTextColor(Color.parseColor("#f8c3c9"));
			dataIsValid = false;
		}
		// The phone field needs at least 6 characters, the product code at least 2 and the product
		// name at least 3.
		if (purshaseformShowTellCom && PurchaseFormTell.length() < 6) {
			edtPurshaseFormTell.setTextColor(Color.parseColor("#f8c3c9"));
			dataIsValid = false;
		}
		if (purshaseformShowProductNameCom && PurchaseFormProductName.length() < 3) {
			edtPurshaseFormProductName.setTextColor(Color.parseColor("#f8c3c9"));
			dataIsValid = false;
		}

		if (!dataIsValid) {
			Toast.makeText(G.context, getResources().getString(R.string.userinfo_not_valid), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Sends one text message and asks for sent and delivery reports. The two PendingIntents use
	 * request code 0 with the actions SMS_SENT and SMS_DELIVERED. Each call registers both
	 * receivers again. Any exception, including one from registration or from SmsManager, becomes
	 * a short "Sending Error" toast.
	 */
	private void sendSMS(String phoneNumber, String message) {
		try {
			String SENT = "SMS_SENT";
			String DELIVERED = "SMS_DELIVERED";

			PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
					new Intent(SENT), 0);
			PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
					new Intent(DELIVERED), 0);

			//---register for sent and delivery reports---
			registerReceiver(sendBroadcastReceiver, new IntentFilter(SENT));
			registerReceiver(deliveryBroadcastReciever, new IntentFilter(DELIVERED));
			SmsManager sms = SmsManager.getDefault();
			sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "Sending Error",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * These receiver instances are created with the activity and are the ones registered in
	 * sendSMS.
	 */
	BroadcastReceiver sendBroadcastReceiver = new sentReceiver();
	BroadcastReceiver deliveryBroadcastReciever = new deliverReceiver();

	//---when the SMS has been sent---
	class sentReceiver extends BroadcastReceiver {
		/**
		 * Reads the result code the system sets on the sent broadcast. Every listed case only
		 * breaks, so no outcome changes any state.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (getResultCode()) {
				case Activity.RESULT_OK:
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					break;
			}
		}
	}

	/**
	 * Handles the delivery report. RESULT_OK only breaks, and other codes fall through the switch
	 * with no effect.
	 */
	class deliverReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (getResultCode()) {
				case Activity.RESULT_OK:
					break;
			}
		}
	}

	/**
	 * Returns "valid" for SIM_STATE_READY and for any state not listed below. It returns "not
	 * valid" for absent, network-locked, PIN-required, PUK-required and unknown states, and each
	 * listed case logs its state name.
	 */
	private String getSimStatus() {
		TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		String validStatus = "valid";
		switch (simState) {
			case TelephonyManager.SIM_STATE_ABSENT:
				Log.i("log", " getSimStatus  SIM_STATE_ABSENT");
				validStatus = "not valid";
				break;
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				Log.i("log", " getSimStatus  SIM_STATE_NETWORK_LOCKED");
				validStatus = "not valid";
				break;
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
				Log.i("log", " getSimStatus  SIM_STATE_PIN_REQUIRED");
				validStatus = "not valid";
				break;
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
				Log.i("log", " getSimStatus  SIM_STATE_PUK_REQUIRED");
				validStatus = "not valid";
				break;
			case TelephonyManager.SIM_STATE_READY:
				Log.i("log", " getSimStatus  SIM_STATE_READY");
				break;
			case TelephonyManager.SIM_STATE_UNKNOWN:
				Log.i("log", " getSimStatus  SIM_STATE_UNKNOWN");
				validStatus = "not valid";
				break;
		}
		return validStatus;
	}
}
