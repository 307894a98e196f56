/*
 * Holds public references to one row's widgets, a checkbox, three text views, a button and an
 * image, with no logic.
 */
package net.quarelin.hes.bean;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public CheckBox chkSelected;
    public TextView content1;
    public TextView content2;
    public TextView content3;
    public Button button;
    public ImageView img;

}
