/*
 * Compound header view inflated from custom_header. It offers setters for the title text, color
 * and typeface, the logo and menu visibility, the background color and which of three menu icons
 * shows. It also owns a right-side SlidingMenu built with G.context, whose content is the
 * sliding_menu layout with listeners added by SlidingMenuActions. The menu is attached to
 * G.currentActivity on the first click of the menu frame, and every click toggles it. Outside edit
 * mode, initializer must run before any setter, isMenuOpen or closeMenu, because they use the
 * views and menu it creates.
 */
package publics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.makebeautifulpages.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class CustomHeader extends LinearLayout {

    TextView txtHeaderTitle;
    ImageView imgHeaderLogo;
    ImageView imgHeaderMenuBlack;
    ImageView imgHeaderMenuWhite;
    ImageView imgHeaderMenuGray;
    FrameLayout FrameLayoutHeaderMenu;
    LinearLayout LinearLayoutHeaderBackColor;
    Activity activity;
    SlidingMenu menu;

    public CustomHeader(Context context) {
        super(context);
        initializer(context);
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializer(context);
    }

    public void SetTitle(String title) {
        txtHeaderTitle.setText(title);
    }

    public void SetActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException for
     * unknown values.
     */
    public void SetTitleColor(String color) {
        txtHeaderTitle.setTextColor(Color.parseColor(color));
    }

    public void SetTypeFace(Typeface tf) {
        txtHeaderTitle.setTypeface(tf);
    }

    /**
     * Takes one of the View visibility constants: VISIBLE, INVISIBLE or GONE.
     */
    public void SetLogoVisibility(int number) {
        imgHeaderLogo.setVisibility(number);
    }

    public void SetMenuVisibility(int number) {
        FrameLayoutHeaderMenu.setVisibility(number);
    }

    public void SetMenuBackColor(String color) {
        LinearLayoutHeaderBackColor.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * MENU_BLACK shows the white image, MENU_WHITE shows the gray one and MENU_GRAY shows the
     * black one. Any other value leaves all three unchanged.
     */
    public void SetMenuIconColor(int color_White_Black) {
        switch (color_White_Black) {
            case MENU_BLACK:
                imgHeaderMenuBlack.setVisibility(INVISIBLE);
                imgHeaderMenuWhite.setVisibility(VISIBLE);
                imgHeaderMenuGray.setVisibility(INVISIBLE);
                break;
            case MENU_WHITE:
                imgHeaderMenuBlack.setVisibility(INVISIBLE);
                imgHeaderMenuWhite.setVisibility(INVISIBLE);
                imgHeaderMenuGray.setVisibility(VISIBLE);
                break;
            case MENU_GRAY:
                imgHeaderMenuBlack.setVisibility(VISIBLE);
                imgHeaderMenuWhite.setVisibility(INVISIBLE);
                imgHeaderMenuGray.setVisibility(INVISIBLE);
                break;
        }
    }

    public static final int MENU_BLACK = 0;
    public static final int MENU_WHITE = 1;
    public static final int MENU_GRAY = 2;


    boolean menuIsOpen = false;

    /**
     * Reads the live SlidingMenu state, not the menuIsOpen field.
     */
    public boolean isMenuOpen() {
        return menu.isMenuShowing();
    }

    /**
     * toggle opens the menu if it is closed, so call this only after isMenuOpen returns true.
     */
    public void closeMenu() {
        menu.toggle();
    }

    /**
     * Makes sure attachToActivity runs only once for this header's menu.
     */
    boolean once = false;

    private void initializer(Context context) {
        // In the layout editor nothing is inflated, so every field stays null.
        if (isInEditMode()) {} else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.custom_header, this);

            txtHeaderTitle = (TextView) view.findViewById(R.id.txtHeaderTitle);
            imgHeaderLogo = (ImageView) view.findViewById(R.id.imgHeaderLogo);
            imgHeaderMenuBlack = (ImageView) view.findViewById(R.id.imgHeaderMenuBlack);
            imgHeaderMenuWhite = (ImageView) view.findViewById(R.id.imgHeaderMenuWhite);
            imgHeaderMenuGray = (ImageView) view.findViewById(R.id.imgHeaderMenuGray);
            FrameLayoutHeaderMenu = (FrameLayout) view.findViewById(R.id.FrameLayoutHeaderMenu);
            FrameLayoutHeaderMenu.setVisibility(VISIBLE);
            LinearLayoutHeaderBackColor = (LinearLayout) view.findViewById(R.id.LinearLayoutHeaderBackColor);

            // Built with G.context rather than the constructor's context.
            menu = new SlidingMenu(G.context);
            menu.setMode(SlidingMenu.RIGHT);
            menu.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // With TOUCHMODE_NONE a swipe on the content never opens the menu; only the menu
            // frame's click does. The behind offset leaves 150 pixels of content visible when the
            // menu is open.
            menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            menu.setBehindOffset(150);
            menu.setFadeDegree(0.3f);

            // Click events are wired on the inflated menu layout before it is handed to the
            // SlidingMenu.
            View Menuview = G.layoutInflater.inflate(R.layout.sliding_menu, null);
            SlidingMenuActions.setClickEvents(Menuview);
            menu.setMenu(Menuview);
            FrameLayoutHeaderMenu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Attach lazily to whichever activity is current at first click
                    if (!once) {
                        menu.attachToActivity(G.currentActivity, SlidingMenu.SLIDING_CONTENT);
                        once = true;
                    }
                    menu.toggle();
                }
            });

        }
    }
}
