/*
 * Holds public references to the widgets of one list row, a container, a checkbox, an image and
 * eight text views, with no logic of its own.
 */
package net.quarelin.hes.bean;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DWZKXXBean {
    public LinearLayout RtLt_qb;
    public CheckBox chkSelected;
    public ImageView dkglygb1_scbs;
    public TextView productName;
    public TextView sfczssj;
    public TextView productStatus;
    public TextView text_bgr;
    public TextView text_bgsj;
    public TextView text_dwlx;
    public TextView text_jqjdsj;
    public TextView text_jdcs;

}
