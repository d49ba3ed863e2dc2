/*
 * Compound view, inflated from custom_mainpage_buttom, showing a title in the G.tf_fa_y typeface
 * above an image. SetTitle and SetTitleColor change the text, and SetImage picks a drawable by its
 * resource name when the app runs. In the layout editor nothing is inflated, so the setters are
 * for use only on a running device.
 */
package publics;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

public class CustomMainPageButtom extends LinearLayout {

    LinearLayout linLayRoutCustomMainPageButtom;
    TextView txtCustomMainPageButtomTitle;
    ImageView imgCustomMainPageButtomImage;

    public CustomMainPageButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializer(context);
    }

    public CustomMainPageButtom(Context context) {
        super(context);
        initializer(context);
    }

    public void SetTitle(String title) {
        txtCustomMainPageButtomTitle.setText(title);
    }

    public void SetTitleColor(String color) {
        txtCustomMainPageButtomTitle.setTextColor(Color.parseColor(color));
    }

    public void SetImage(String imagePath) {

        // Example: "icon_home" resolves to R.drawable.icon_home. Pass the resource name without
        // extension; getIdentifier returns 0 when no drawable has that name.
        int id = G.context.getResources().getIdentifier("" + imagePath, "drawable", G.context.getPackageName());
        imgCustomMainPageButtomImage.setImageResource(id);
    }

    private void initializer(Context context) {

        // Returning early in edit mode leaves the view fields null.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_mainpage_buttom, this);

        txtCustomMainPageButtomTitle = (TextView) view.findViewById(R.id.txtCustomMainPageButtomTitle);
        txtCustomMainPageButtomTitle.setTypeface(G.tf_fa_y);
        imgCustomMainPageButtomImage = (ImageView) view.findViewById(R.id.imgCustomMainPageButtomImage);
        linLayRoutCustomMainPageButtom = (LinearLayout) view.findViewById(R.id.linLayRoutCustomMainPageButtom);

    }
}
