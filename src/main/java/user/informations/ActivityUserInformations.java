/*
 * Shows a contact-details form, styled from the publicinfo row and shaped by the userinfo row of
 * main.sqlite, which also gives each field's visibility and required flags, the recipient email
 * and an SMS number. On apply, the form text is copied into string fields and checked by
 * dataValidation. When the SIM is usable and SMS is enabled, the shown fields go out as a text
 * message before any web reply. The same fields are then posted through C2DPurchaseOrder, whose
 * callbacks record the outcome in G.preferences and leave for ActivityMainMenu. onCreate must load
 * the flags before the first click, and atemtToSendData and oneTime are shared by the click
 * handler and both callbacks.
 */
package user.informations;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import publics.ActivityMainMenu;
import publics.CustomHeader;
import publics.G;

import purchase.C2DPurchaseOrder;

/**
 * Every field below is filled by onCreate or the apply handler and read later by the callbacks;
 * only what is written to G.preferences outlasts this instance.
 */
public class ActivityUserInformations extends ActivityEnhanced {

    /**
     * Static so the listener's callbacks can reach the request and call disable(); each apply
     * click replaces it, so onDataReceive disables whichever request the field holds at that
     * moment.
     */
    public static C2DPurchaseOrder webService;

    /**
     * Bound once in onCreate; dataValidation recolours their text to mark bad input.
     */
    EditText edtUserinfoName, edtUserinfoDescription, edtUserinfoField,
            edtUserinfoEmail, edtUserinfoMobile, edtUserinfoTell,
            edtUserinfoCompany, edtUserinfoAddress;
    /**
     * Copy of the edit texts taken at the start of each apply click; dataValidation and both
     * message builders read these strings, not the views.
     */
    String UserinfoName, UserinfoDescription, UserinfoField,
            UserinfoEmail, UserinfoMobile, UserinfoTell,
            UserinfoCompany, UserinfoAddress;

    /**
     * Default true; onCreate sets one false and hides its row when the matching userinfo column is
     * exactly "0". A false flag drops that field from both the SMS and the web message.
     */
    boolean userinfoShowName = true,
            userinfoShowMobile = true,
            userinfoShowTell = true,
            userinfoShowField = true,
            userinfoShowCompany = true,
            userinfoShowAddress = true,
            userinfoShowEmail = true,
            userinfoShowDescription = true;

    /**
     * userinfoUseSms goes false on a "0" column. The ...Com flags start false and go true on an
     * exact "1", which makes dataValidation require that field; description has no such flag, so
     * it is never checked.
     */
    boolean
            userinfoUseSms = true,

    userinfoShowNameCom = false,
            userinfoShowMobileCom = false,
            userinfoShowTellCom = false,
            userinfoShowFieldCom = false,
            userinfoShowCompanyCom = false,
            userinfoShowAddressCom = false,
            userinfoShowEmailCom = false;

    /**
     * Recipient address from the userinfoEmail column, handed to the web request.
     */
    String email = "";
    /**
     * Destination for the SMS, read from the userinfoSmsNumber column.
     */
    String smsNumber = "";
    /**
     * Holds the last built message: first the SMS text, then the <br> form, which is what the
     * failure paths store under USER_INFO.
     */
    String massege = "";

    /**
     * Counts web callbacks finished in this instance, success or failure. SMS is sent only while
     * it is 0, and onFail uses it to choose between staying on the form and leaving.
     */
    int atemtToSendData = 0;

    /**
     * True unless the screen was opened with FROM_MENU true; while true, leaving also starts
     * ActivityMainMenu, after which it is cleared so the menu starts only once.
     */
    boolean oneTime = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset here so the first apply after each creation may send an SMS again.
        atemtToSendData = 0;

        //set init page
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be in place before setPersianFonts walks the decor view and before any
        // findViewById below.
        setContentView(R.layout.activity_user_informations);
        HelperUi.setPersianFonts((ViewGroup) getWindow().getDecorView(),
                G.tf_fa_b);

        //get publics
        G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE
                + "/" + "main.sqlite", null);

        // Selects the row whose publicID is '1'; LIKE without wildcards matches that value
        // exactly. If more rows matched, the last one's values win; if none match, the G fields
        // keep whatever they held before.
        Cursor cursor = G.databaseMain
                .rawQuery(
                        "SELECT * FROM publicinfo WHERE publicID LIKE '1'",
                        null);

        while (cursor.moveToNext()) {
            G.publicAppFormatedBackGroundType = cursor.getInt(cursor
                    .getColumnIndex("publicAppFormatedBackGroundType"));

            G.publicAppFormatedBackGroundColor = cursor.getString(cursor
                    .getColumnIndex("publicAppFormatedBackGroundColor"));

            G.publicAppFormatedHeaderBackColor = cursor.getString(cursor
                    .getColumnIndex("publicAppFormatedHeaderBackColor"));

            G.publicAppFormatedHeaderTitleColor = cursor.getString(cursor
                    .getColumnIndex("publicAppFormatedHeaderTitleColor"));
        }
        // Cursor and database are both closed before the second query reopens the same file
        // further down.
        cursor.close();
        G.databaseMain.close();

        LinearLayout linLayUserInformations = (LinearLayout) findViewById(R.id.linLayUserInformations);
        // Type 0 parses the stored colour string, which throws IllegalArgumentException if
        // malformed; 1 stretches app_back_pictur; 2 tiles it; any other type keeps the layout's
        // own background.
        if (G.publicAppFormatedBackGroundType == 0) {
            linLayUserInformations
                    .setBackgroundColor(Color
                            .parseColor(G.publicAppFormatedBackGroundColor));
        } else if (G.publicAppFormatedBackGroundType == 1) {
            // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
            // then clears the background.
            linLayUserInformations.setBackgroundResource(G.context
                    .getResources().getIdentifier("app_back_pictur",
                            "drawable", G.context.getPackageName()));
        } else if (G.publicAppFormatedBackGroundType == 2) {
            // decodeResource gives null when the resource is missing or cannot be decoded; the
            // null check then leaves the background as it was.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    G.context.getResources().getIdentifier("app_back_pictur",
                            "drawable", G.context.getPackageName()));
            if (bmp != null) {
                BitmapDrawable tileable = new BitmapDrawable(bmp);
                // REPEAT on both axes repeats the bitmap at its own size instead of stretching it
                // across the layout.
                tileable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                linLayUserInformations.setBackgroundDrawable(tileable);
            }
        }

        //set header preferences
        CustomHeader customHeader = (CustomHeader) findViewById(R.id.customHeaderUserInfo);
        // The header uses the colours just loaded from publicinfo, so it must come after that
        // query; its menu is hidden on this screen.
        customHeader.SetLogoVisibility(View.VISIBLE);
        customHeader.SetMenuBackColor(G.publicAppFormatedHeaderBackColor);
        customHeader.SetTitle(getResources().getString(R.string.userinfo_getinfo));
        customHeader.SetTitleColor(G.publicAppFormatedHeaderTitleColor);
        customHeader.SetMenuIconColor(CustomHeader.MENU_BLACK);
        customHeader.SetMenuVisibility(View.INVISIBLE);
        customHeader.SetActivity(this);


        //is sent from main menu or not
        oneTime = true;
        // اگر اکتیویتی فراخوانده شده توسط منو باشد مقدار
        // oneTime فلس خواهد شد
        Bundle extras = getIntent().getExtras();
        // Only a FROM_MENU of true clears oneTime; no extras, no such key, or false all keep it
        // true, so closing the screen then opens the main menu.
        if (extras != null) {

            // بررسی اینکه آیا این متغییر مقداردهی شده است یا خیر
            try {
                if (extras.containsKey("FROM_MENU")) {

                    // چک می کنیم که مقدار متغییر برابر با چی هست
                    oneTime = true;
                    if (extras.getBoolean("FROM_MENU")) {
                        oneTime = false;
                    }
                }
            } catch (Exception e) {

            }
        }


        // Final so both anonymous listeners can reach it to disable and re-enable it.
        final Button btnUserinfoApply = (Button) findViewById(R.id.btnUserinfoApply);
        Button btnUserinfoNextTime = (Button) findViewById(R.id.btnUserinfoNextTime);

        TextView txtUserinfoHeadText = (TextView) findViewById(R.id.txtUserinfoHeadText);
        edtUserinfoName = (EditText) findViewById(R.id.txtUserinfoName);
        edtUserinfoDescription = (EditText) findViewById(R.id.txtUserinfoDescription);
        edtUserinfoField = (EditText) findViewById(R.id.txtUserinfoField);
        edtUserinfoEmail = (EditText) findViewById(R.id.txtUserinfoEmail);
        edtUserinfoMobile = (EditText) findViewById(R.id.txtUserinfoMobile);
        edtUserinfoTell = (EditText) findViewById(R.id.txtUserinfoTell);
        edtUserinfoCompany = (EditText) findViewById(R.id.txtUserinfoCompany);
        edtUserinfoAddress = (EditText) findViewById(R.id.txtUserinfoAddress);

        // Row containers, hidden below when their show flag is "0", which hides label and input
        // together.
        LinearLayout linLayUserinfoName = (LinearLayout) findViewById(R.id.linLayUserinfoName);
        LinearLayout linLayUserinfoDescription = (LinearLayout) findViewById(R.id.linLayUserinfoDescription);
        LinearLayout linLayUserinfoField = (LinearLayout) findViewById(R.id.linLaytxtUserinfoField);
        LinearLayout linLayUserinfoEmail = (LinearLayout) findViewById(R.id.linLayUserinfoEmail);
        LinearLayout linLayUserinfoMobile = (LinearLayout) findViewById(R.id.linLayUserinfoMobile);
        LinearLayout linLayUserinfoTell = (LinearLayout) findViewById(R.id.linLayUserinfoTell);
        LinearLayout linLayUserinfoCompany = (LinearLayout) findViewById(R.id.linLayUserinfoCompany);
        LinearLayout linLayUserinfoAddress = (LinearLayout) findViewById(R.id.linLayUserinfoAddress);


        //get informations and preferences from DB
        G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE
                + "/" + "main.sqlite", null);

        // Reads the settings row userinfoID '1'; every column compared with equals below must be
        // non-NULL, because getString returns null for a SQL NULL.
        Cursor cursor2 = G.databaseMain
                .rawQuery(
                        "SELECT * FROM userinfo WHERE userinfoID LIKE '1'",
                        null);

        while (cursor2.moveToNext()) {

            // A row is hidden and its field left out of messages only on an exact "0"; any other
            // stored value keeps it shown.
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowName")).equals("0")) {
                linLayUserinfoName.setVisibility(View.GONE);
                userinfoShowName = false;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowMobile")).equals("0")) {
                linLayUserinfoMobile.setVisibility(View.GONE);
                userinfoShowMobile = false;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowTell")).equals("0")) {
                linLayUserinfoTell.setVisibility(View.GONE);
                userinfoShowTell = false;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowField")).equals("0")) {
                linLayUserinfoField.setVisibility(View.GONE);
                userinfoShowField = false;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowCompany")).equals("0")) {
                linLayUserinfoCompany.setVisibility(View.GONE);
                userinfoShowCompany = false;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowAddress")).equals("0")) {
                linLayUserinfoAddress.setVisibility(View.GONE);
                userinfoShowAddress = false;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowEmail")).equals("0")) {
                linLayUserinfoEmail.setVisibility(View.GONE);
                userinfoShowEmail = false;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowDescription")).equals("0")) {
                linLayUserinfoDescription.setVisibility(View.GONE);
                userinfoShowDescription = false;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoUseSms")).equals("0")) {
                userinfoUseSms = false;
            }
            // Required flags turn on only on an exact "1", so any other value leaves the field
            // optional.
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowNameCom")).equals("1")) {
                userinfoShowNameCom = true;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowMobileCom")).equals("1")) {
                userinfoShowMobileCom = true;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowTellCom")).equals("1")) {
                userinfoShowTellCom = true;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowFieldCom")).equals("1")) {
                userinfoShowFieldCom = true;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowCompanyCom")).equals("1")) {
                userinfoShowCompanyCom = true;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowAddressCom")).equals("1")) {
                userinfoShowAddressCom = true;
            }
            if (cursor2.getString(cursor2.getColumnIndex("userinfoShowEmailCom")).equals("1")) {
                userinfoShowEmailCom = true;
            }

            // When filling is compulsory the later button is hidden, so the user cannot skip the
            // form from this screen.
            if (cursor2.getString(cursor2.getColumnIndex("userinfoCompulsion")).equals("1")) {
                btnUserinfoNextTime.setVisibility(View.GONE);
            }

            // The heading shown above the form is stored text from the same row.
            txtUserinfoHeadText.setText(cursor2.getString(cursor2.getColumnIndex("userinfoHeadText")));

            // Both targets are kept in fields because the click handler and its callbacks use them
            // after this cursor is closed.
            email = cursor2.getString(cursor2.getColumnIndex("userinfoEmail"));

            smsNumber = cursor2.getString(cursor2.getColumnIndex("userinfoSmsNumber"));
        }
        // Closed before the listeners are set, so no click finds the database open from here.
        cursor2.close();
        G.databaseMain.close();

        // Skips the form without saving anything but the entry marker.
        btnUserinfoNextTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //set show entry time
                SharedPreferences.Editor editor = G.preferences.edit();
                // Writes the same value the apply callbacks write, so skipping and submitting
                // leave USER_INFO_SHOW_ENTRY alike.
                editor.putInt("USER_INFO_SHOW_ENTRY", 0);
                editor.commit();

                //go to main menu
                Intent go2 = new Intent(G.currentActivity, ActivityMainMenu.class);
                startActivity(go2);
                // finish removes this screen, so back from the main menu does not return to it.
                finish();
            }
        });

        // Reads the form, validates, optionally texts it, then starts the web request whose
        // callbacks decide where the screen goes.
        btnUserinfoApply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is disabled before reading input. setEnabled(true) happens inside the
                // web service callbacks, or at once when validation fails, while clickability is
                // restored at the end of this handler.
                btnUserinfoApply.setClickable(false);
                btnUserinfoApply.setEnabled(false);


                // All eight fields are copied every click, hidden or not, before dataValidation
                // reads them.
                UserinfoName = edtUserinfoName.getText().toString();
                UserinfoDescription = edtUserinfoDescription.getText().toString();
                UserinfoField = edtUserinfoField.getText().toString();
                UserinfoEmail = edtUserinfoEmail.getText().toString();
                UserinfoMobile = edtUserinfoMobile.getText().toString();
                UserinfoTell = edtUserinfoTell.getText().toString();
                UserinfoCompany = edtUserinfoCompany.getText().toString();
                UserinfoAddress = edtUserinfoAddress.getText().toString();

                // Nothing is sent unless every required field passes; dataValidation has then
                // already shown its toast and the else branch re-enables the button.
                if (dataValidation()) {
                    Log.i("log", "on userinfoUseSms:" + userinfoUseSms);
                    Log.i("log", "on atemtToSendData:" + atemtToSendData);
                    //check sim be able
                    if (getSimStatus().equals("valid")) {

                        if (userinfoUseSms == true) {

                            //first send atemput
                            if (atemtToSendData == 0) {
                                // send a sms
                                massege = ""
                                        + ((userinfoShowName) ? UserinfoName + "\n" : "")
                                        + ((userinfoShowCompany) ? UserinfoCompany + "\n" : "")
                                        + ((userinfoShowField) ? UserinfoField + "\n" : "")
                                        + ((userinfoShowMobile) ? UserinfoMobile + "\n" : "")
                                        + ((userinfoShowTell) ? UserinfoTell + "\n" : "")
                                        + ((userinfoShowEmail) ? UserinfoEmail + "\n" : "")
                                        + ((userinfoShowAddress) ? UserinfoAddress + "\n" : "")
                                        + ((userinfoShowDescription) ? UserinfoDescription + "\n" : "");
                                // The text lists shown fields in fixed order, name, company,
                                // field, mobile, tell, email, address, description, one per line;
                                // with only name and mobile shown it is name + "\n" + mobile +
                                // "\n".
                                Log.i("log", "on sendSMS:" + massege);
                                Log.i("log", "on smsNumber:" + smsNumber);
                                // sendSMS handles its own errors with a toast, so the web request
                                // below runs whether the text went out or not.
                                sendSMS(smsNumber, massege);
                            }
                        }
                    }


                    // Rebuilt with <br> separators in the same order for the web request; this
                    // overwrites the SMS text, so the failure paths store this form.
                    massege = ""
                            + ((userinfoShowName) ? UserinfoName + "<br>" : "")
                            + ((userinfoShowCompany) ? UserinfoCompany + "<br>" : "")
                            + ((userinfoShowField) ? UserinfoField + "<br>" : "")
                            + ((userinfoShowMobile) ? UserinfoMobile + "<br>" : "")
                            + ((userinfoShowTell) ? UserinfoTell + "<br>" : "")
                            + ((userinfoShowEmail) ? UserinfoEmail + "<br>" : "")
                            + ((userinfoShowAddress) ? UserinfoAddress + "<br>" : "")
                            + ((userinfoShowDescription) ? UserinfoDescription + "<br>" : "");


                    // A new request each click, replacing the static reference. It gets the
                    // message, the app name and the recipient email, an interval of 4000 ms, 3
                    // repetitions and NETWORK_ALWAYS; how those are applied lives in
                    // C2DPurchaseOrder. start() returns before any callback, so this handler
                    // reaches setClickable(true) while the button stays disabled.
                    webService = new C2DPurchaseOrder()
                            .massege("" + massege)
                            .app("" + getResources().getString(R.string.app_name))
                            .email("" + email)
                            .url("https://notify.example/service/NotificationService.php")
                            .interval(4000L)
                            .repetition(3)
                            .network(C2DPurchaseOrder.NETWORK_ALWAYS)
                            .listener(new C2DPurchaseOrder.Listener() {
                                // Handles a reply: disables the request, then parses and records
                                // on the UI thread.
                                public void onDataReceive(String data) {
                                    webService.disable();
                                    // The reply comes on the request's thread; the screen's views
                                    // and activities are handled on the UI thread.
                                    runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    // Re-enabled even though the screen finishes below, so it is
                                    // usable if finish is delayed.
                                    btnUserinfoApply.setEnabled(true);

                                    Log.i("log", "on onDataReceive");
                                    // Starts as "True": an empty array leaves it so, each element
                                    // overwrites it so only the last result counts, and non-array
                                    // data or an element without result gives "False". Example:
                                    // [{"result":"False"},{"result":"True"}] ends as "True".
                                    String result = "True";
                                    Log.i("log", "on data:" + data);
                                    try {
                                        JSONArray arrayOfDataResive = new JSONArray(data);
                                        int resultNumbers = arrayOfDataResive.length();
                                        for (int index = 0; index < resultNumbers; index++) {

                                            result = arrayOfDataResive.getJSONObject(index).getString("result");
                                        }
                                    } catch (Exception e) {
                                        result = "False";
                                        e.printStackTrace();
                                    }

                                    Log.i("log", "on result:" + result);
                                    //set user info compulte data
                                    SharedPreferences.Editor editor = G.preferences.edit();
                                    // Only exact "True" counts as success; a success marks the
                                    // info completed and shown, anything else marks it incomplete
                                    // and keeps the <br> message under USER_INFO.
                                    if (result.equals("True")) {
                                        editor.putString("USER_INFO_COMPLETED", "True");
                                        editor.putInt("USER_INFO_IS_SHOW", 1);
                                    } else {
                                        editor.putString("USER_INFO_COMPLETED", "False");
                                        editor.putInt("USER_INFO_IS_SHOW", 0);
                                        editor.putString("USER_INFO", "" + massege);
                                    }
                                    editor.commit();
                                    Log.i("log", "on result2:" + result);

                                    // The entry marker is committed through its own editor after
                                    // the outcome is saved.
                                    SharedPreferences.Editor editor2 = G.preferences.edit();
                                    editor2.putInt("USER_INFO_SHOW_ENTRY", 0);
                                    editor2.commit();

                                    //on atemt
                                    atemtToSendData++;

                                    //go to main menu
                                    if (oneTime == true) {
                                        // Started only while oneTime holds, so a screen opened
                                        // from the menu just closes back to it.
                                        Intent go2 = new Intent(G.currentActivity, ActivityMainMenu.class);
                                        startActivity(go2);
                                        oneTime = false;
                                    }
                                    // Every reply, success or not, closes the form; only onFail
                                    // can keep it open.
                                    finish();
                                    }
                                    });
                                }

                                // Records the failure at once, then decides on the main thread
                                // whether the form stays for a retry.
                                public void onFail() {

                                    Log.i("log", "on fail");
                                    Log.i("log", "on atemtToSendData:" + atemtToSendData);

                                    //set user info compulte data
                                    SharedPreferences.Editor editor = G.preferences.edit();
                                    // The same failure record as the else branch of onDataReceive.
                                    editor.putString("USER_INFO_COMPLETED", "False");
                                    editor.putInt("USER_INFO_IS_SHOW", 0);
                                    editor.putString("USER_INFO", "" + massege);
                                    editor.commit();

                                    // The button, toasts and navigation are posted to the main
                                    // looper rather than run directly inside onFail.
                                    Handler uiHandlerMain = new Handler(G.context.getMainLooper());
                                    // the count of finished callbacks before this one
                                    final int atemtBefore = atemtToSendData;

                                    // The count is captured before the increment below because the
                                    // post may run after atemtToSendData++; reading the field
                                    // inside run would see 1 on the first failure and leave at
                                    // once.
                                    Runnable myRunnableMain = new Runnable() {

                                        @Override
                                        public void run() {
                                            btnUserinfoApply.setEnabled(true);
                                            // First failure (count 0): stay on the form with two
                                            // toasts so the user can retry; any later failure
                                            // gives up and leaves as a success does.
                                            if (atemtBefore < 1) {
                                                //no conection

                                                Toast.makeText(G.context, getResources().getString(R.string.no_internet_conection), Toast.LENGTH_LONG).show();
                                                Toast.makeText(G.context, getResources().getString(R.string.userinfo_do_next_time), Toast.LENGTH_LONG).show();

                                            } else {


                                                //go to main menu
                                                if (oneTime == true) {
                                                    Intent go2 = new Intent(G.currentActivity, ActivityMainMenu.class);
                                                    startActivity(go2);
                                                    oneTime = false;
                                                }
                                                finish();
                                            }
                                        }
                                    };
                                    // Queued only; the preference write and increment below run
                                    // before the posted code.
                                    uiHandlerMain.post(myRunnableMain);


                                    // Written after posting, so the stored entry marker matches
                                    // onDataReceive whichever path ran.
                                    SharedPreferences.Editor editor2 = G.preferences.edit();
                                    editor2.putInt("USER_INFO_SHOW_ENTRY", 0);
                                    editor2.commit();

                                    //on atemt
                                    atemtToSendData++;
                                }
                            }).start();

                } else {
                    btnUserinfoApply.setEnabled(true);
                }
                btnUserinfoApply.setClickable(true);
            }
        });

    }

    /**
     * Checks only fields whose Com flag is set, marks each failing field in the error colour and
     * toasts once if any failed. Needs the User* strings read first. Every check runs, so all bad
     * fields are marked, not just the first.
     */
    private boolean dataValidation() {

        boolean returnVal = true;

        // Resets colours first so a field corrected since the last try loses its mark; description
        // is never checked, so it is not reset.
        edtUserinfoName.setTextColor(Color.parseColor("#000000"));
        edtUserinfoCompany.setTextColor(Color.parseColor("#000000"));
        edtUserinfoAddress.setTextColor(Color.parseColor("#000000"));
        edtUserinfoMobile.setTextColor(Color.parseColor("#000000"));
        edtUserinfoTell.setTextColor(Color.parseColor("#000000"));
        edtUserinfoEmail.setTextColor(Color.parseColor("#000000"));
        edtUserinfoField.setTextColor(Color.parseColor("#000000"));


        if (userinfoShowNameCom) {
            // Length counts characters: "ab" (2) fails, "abc" passes. The same minimum of 3 holds
            // for company, address and field.
            if (UserinfoName.length() < 3) {
                edtUserinfoName.setTextColor(Color.parseColor("#f8c3c9"));
                returnVal = false;
            }
        }
        if (userinfoShowCompanyCom) {
            if (UserinfoCompany.length() < 3) {
                edtUserinfoCompany.setTextColor(Color.parseColor("#f8c3c9"));
                returnVal = false;
            }
        }
        if (userinfoShowAddressCom) {
            if (UserinfoAddress.length() < 3) {
                edtUserinfoAddress.setTextColor(Color.parseColor("#f8c3c9"));
                returnVal = false;
            }
        }
        if (userinfoShowMobileCom) {
            // Exactly 11 characters; the content is not checked, so any 11 characters pass.
            if (UserinfoMobile.length() != 11) {
                edtUserinfoMobile.setTextColor(Color.parseColor("#f8c3c9"));
                returnVal = false;
            }
        }
        if (userinfoShowTellCom) {
            // At least 6 characters for the phone number.
            if (UserinfoTell.length() < 6) {
                edtUserinfoTell.setTextColor(Color.parseColor("#f8c3c9"));
                returnVal = false;
            }
        }
        if (userinfoShowEmailCom) {
            if (!UserinfoEmail.contains("@")) {
                returnVal = false;
                edtUserinfoEmail.setTextColor(Color.parseColor("#f8c3c9"));
            } else if (!UserinfoEmail.contains(".")) {
                returnVal = false;
                edtUserinfoEmail.setTextColor(Color.parseColor("#f8c3c9"));
            } else if (UserinfoEmail.substring(UserinfoEmail.lastIndexOf(".") + 1)
                    .length() < 2) {
                returnVal = false;
                edtUserinfoEmail.setTextColor(Color.parseColor("#f8c3c9"));
            } else if (UserinfoEmail.substring(UserinfoEmail.lastIndexOf("@") + 1)
                    .length() < (UserinfoEmail
                    .substring(UserinfoEmail.lastIndexOf(".")).length() + 3)) {
                returnVal = false;
                edtUserinfoEmail.setTextColor(Color.parseColor("#f8c3c9"));
            } else if (UserinfoEmail.substring(0, UserinfoEmail.lastIndexOf("@"))
                    .length() < 3) {
                returnVal = false;
                edtUserinfoEmail.setTextColor(Color.parseColor("#f8c3c9"));
            }
        }
        if (userinfoShowFieldCom) {
            if (UserinfoField.length() < 3) {
                returnVal = false;
                edtUserinfoField.setTextColor(Color.parseColor("#f8c3c9"));
            }
        }

        // A single toast covers all failures; the marked colours show which fields.
        if (returnVal == false) {
            Toast.makeText(G.context, getResources().getString(R.string.userinfo_not_valid), Toast.LENGTH_LONG).show();
        }

        return returnVal;
    }

    /**
     * Unregistered after super.onDestroy; if sendSMS never ran, the first call throws and the
     * catch skips the second.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sendSMS registers both receivers; they go with the screen.
        try {
            unregisterReceiver(sendBroadcastReceiver);
            unregisterReceiver(deliveryBroadcastReciever);
        } catch (IllegalArgumentException e) {
            // no SMS was sent, so none was registered
        }
    }

    /**
     * call send sms service
     *
     * @param phoneNumber
     * @param message
     */
    private void sendSMS(String phoneNumber, String message) {

        // Any exception while building intents, registering or sending becomes one short toast;
        // the caller gets no result and carries on.
        try {
            String SENT = "SMS_SENT";
            String DELIVERED = "SMS_DELIVERED";

            // Both PendingIntents use request code 0 and flags 0; their distinct actions SMS_SENT
            // and SMS_DELIVERED keep them apart.
            PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                    new Intent(SENT), 0);

            PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                    new Intent(DELIVERED), 0);

            //---when the SMS has been sent---
            registerReceiver(sendBroadcastReceiver, new IntentFilter(SENT));

            //---when the SMS has been delivered---
            registerReceiver(deliveryBroadcastReciever, new IntentFilter(
                    DELIVERED));

            // The receivers are registered before sending so the sent and delivered broadcasts
            // find them.
            SmsManager sms = SmsManager.getDefault();
            sms.sendTextMessage(phoneNumber, null, message, sentPI,
                    deliveredPI);
        } catch (Exception ex) {
            Toast.makeText(getBaseContext(),
                    "Sending Error",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * get userinfo sms result
     */
    BroadcastReceiver sendBroadcastReceiver = new sentReceiver();

    /**
     * Reads the result code of the SMS_SENT broadcast; each listed case only breaks, so no outcome
     * changes state or the screen.
     */
    class sentReceiver extends BroadcastReceiver {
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

    BroadcastReceiver deliveryBroadcastReciever = new deliverReceiver();

    /**
     * Same for SMS_DELIVERED: OK and canceled are both read and ignored.
     */
    class deliverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    break;
                case Activity.RESULT_CANCELED:
                    break;
            }
        }
    }

    /**
     * get user sim status: "valid" if an SMS can be sent, "not valid" otherwise
     *
     * @return
     */
    private String getSimStatus() {

        // Only ABSENT, NETWORK_LOCKED, PIN_REQUIRED, PUK_REQUIRED and UNKNOWN give "not valid";
        // READY and any state not listed give "valid", which lets the SMS be tried.
        TelephonyManager sm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        int simState = sm.getSimState();

        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                Log.i("log", " getSimStatus  SIM_STATE_ABSENT");
                return "not valid";
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Log.i("log", " getSimStatus  SIM_STATE_NETWORK_LOCKED");
                return "not valid";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Log.i("log", " getSimStatus  SIM_STATE_PIN_REQUIRED");
                return "not valid";
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Log.i("log", " getSimStatus  SIM_STATE_PUK_REQUIRED");
                return "not valid";
            case TelephonyManager.SIM_STATE_READY:
                Log.i("log", " getSimStatus  SIM_STATE_READY");
                return "valid";
            case TelephonyManager.SIM_STATE_UNKNOWN:
                Log.i("log", " getSimStatus  SIM_STATE_UNKNOWN");
                return "not valid";
            default:
                return "valid";
        }
    }
}
