/*
 * Shows a one-tap pick list built from intent extras and returns the tapped entry to the caller.
 * onCreate reads parallel name and code arrays and adds one row per code through addViewItem. The
 * row whose code equals the already chosen one is highlighted, and rows flagged in a third array
 * get a tick when the caller asks for it. Tapping a row sends its name and code back and closes
 * the screen.
 */
package net.quarelin.hes.files.util_single;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;

public class Single_choice extends BaseActivity {
    private LinearLayout addHotelNameView;
    /**
     * Used as the result code so the caller can tell which pick came back; defaults to 0 when the
     * extra is absent.
     */
    private int switchNumber;
    /**
     * Per-row tick flags parallel to the code array, read only when Isnull_CunZai is "00",
     * otherwise left null.
     */
    private String[] cunZaiArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_choice_acticity);

        addHotelNameView = (LinearLayout) findViewById(R.id.single_pers_addView);

        String titlename = getIntent().getStringExtra("Tit_Xzmc");
        String havechosen = getIntent().getStringExtra("Have_Chosen");
        String[] array_name = getIntent().getStringArrayExtra("Array_Name");
        String[] array_coed = getIntent().getStringArrayExtra("Array_coed");
        switchNumber = getIntent().getIntExtra("Switch_Number", 0);
        String isnull_CunZai = getIntent().getStringExtra("Isnull_CunZai");

        if ("00".equals(isnull_CunZai)) {
            cunZaiArray = getIntent().getStringArrayExtra("Array_CunZai");
        }

        initTitlebar(this, titlename, false);
        // Array_Name must be at least as long as Array_coed and Have_Chosen must be present, or
        // this loop throws.
        for (int i = 0; i < array_coed.length; i++) {
            // With codes {"A","B"} and Have_Chosen "B", row B gets "00" and is painted black while
            // row A gets "01".
            if (havechosen.equals(array_coed[i])) {
                if ("00".equals(isnull_CunZai)) {
                    addViewItem(array_name[i], array_coed[i], "00", cunZaiArray[i]);
                } else {
                    addViewItem(array_name[i], array_coed[i], "00", "01");
                }
            } else {
                if ("00".equals(isnull_CunZai)) {
                    addViewItem(array_name[i], array_coed[i], "01", cunZaiArray[i]);
                } else {
                    addViewItem(array_name[i], array_coed[i], "01", "01");
                }
            }
        }
    }

    /**
     * The listener captures xzbh, so the code is returned although only the name is shown.
     */
    private void addViewItem(final String xzmc, final String xzbh, final String havefrist, String cunZai) {
        View newView = View.inflate(this, R.layout.sinle_choice_item, null);
        final TextView nameView = newView.findViewById(R.id.sinle_choice_item_name);
        final TextView coedView = newView.findViewById(R.id.sinle_choice_item_coed);
        nameView.setText(xzmc);
        if (havefrist.equals("00")) {
            int color = Color.parseColor(getString(R.color.black));
            newView.setBackground(new ColorDrawable(color));
        }

        if ("00".equals(cunZai)) {
            //  内存在这个值在默认勾勾显示√
            coedView.setText("√");
        }
        newView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("Name", nameView.getText().toString());
                intent.putExtra("Coed", xzbh);
                setResult(switchNumber, intent);
                finish();
            }
        });
        addHotelNameView.addView(newView);
    }

}
