/*
 * Shows a list of labels as rounded, colour-bordered pills inline in text. setContentAndTag joins
 * the labels and the trailing content into one string. For each label it inflates the tag layout,
 * styles its TextView, renders that view to a bitmap and places an ImageSpan over exactly that
 * label's characters, with getLastLength giving the label's start offset. The List and array
 * overloads repeat the same steps. They differ only in that the List version gives an unlisted
 * label a default border colour, while the array version gives it none.
 */
package net.quarelin.hes.files.util_single.dkglquery_recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import net.quarelin.hes.R;

public class TagTextView extends AppCompatTextView {

    /**
     * Rebuilt on each setContentAndTag call; it holds the labels followed by the content, which is
     * the plain text under the spans.
     */
    private StringBuffer content_buffer;//内容
    /**
     * Holds the TextView of the most recently inflated tag layout; each loop pass replaces it.
     */
    private TextView tv_tag;//标签
    private View view;
    /**
     * Used to inflate the tag layout for each label.
     */
    private Context mContext;

    public TagTextView(Context context) {
        super(context);
        this.mContext = context;
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    //View 转 Bitmap
    private static Bitmap convertViewToBitmap(View view) {
        // Both specs are UNSPECIFIED with size 0, so the parentless tag view measures to its
        // natural wrap size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec); //测量大小
        // Laying the view out at the origin with its measured size gives it and its children real
        // dimensions. Without this the drawing cache has no size and tv_tag.getWidth stays 0.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()); //布局大小

        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache(); //获取View的bipmap格式

        return bitmap;
    }

    public void setContentAndTag(String content, List<String> hintList) {
        //StringBuffer字符串
        content_buffer = new StringBuffer();
        // Labels come first and content last, so label i starts at the summed length of labels 0
        // to i-1, and the content follows the last label as plain text.
        for (String tah : hintList) {
            content_buffer.append(tah);
        }
        content_buffer.append(content);

        //SpannableString字符串
        SpannableString spannable = new SpannableString(content_buffer);

        //Span拼接
        for (int i = 0; i < hintList.size(); i++) {
            String tag = hintList.get(i);
            // Each label gets a fresh layout because each one becomes its own bitmap. The null
            // parent leaves sizing to the measure step in convertViewToBitmap.
            View view = LayoutInflater.from(mContext).inflate(R.layout.tag, null);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            GradientDrawable gd = new GradientDrawable();
            //这些定义可以写在xml中，这里便于对照着看
            gd.setShape(GradientDrawable.RECTANGLE); //矩形
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT); //设置矩形渐变样式（实心矩形）
            // The corner radius 15 and the stroke width 3 below are pixel values on the
            // GradientDrawable.
            gd.setCornerRadius(15);//设置矩形圆角大小
            gd.setColor(getResources().getColor(R.color.white));//实心矩形的颜色
            // The border colour is chosen by exact label text. Two labels share shep_p11, and any
            // unlisted label falls to tab_light.
            if (tag.equals("公共场所卫生")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p1));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("生活饮用水卫生")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p2));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("学校和托幼机构卫生")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p3));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("消毒管理")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p4));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("餐饮具集中消毒")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p5));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("传染病防治卫生")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p6));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("放射诊疗")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p7));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("职业健康，职业病和放射卫生")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p9));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("医疗")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p8));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("血液及用血安全")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p10));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("计划生育管理")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p11));//空心矩形(边框) （宽度,矩形边框的颜色）
            }else if (tag.equals("涉水产品库")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p11));//空心矩形(边框) （宽度,矩形边框的颜色）
            }else {
                gd.setStroke(3, getResources().getColor(R.color.tab_light));//空心矩形(边框) （宽度,矩形边框的颜色）
            }
            tv_tag.setBackground(gd);
            // The full-width spaces pad only the drawn pill. The span still covers just the
            // label's own characters, so the offsets are unaffected.
            tv_tag.setText("　" + tag + "　");
            //加载图片
            Bitmap bitmap = convertViewToBitmap(view);
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, tv_tag.getWidth(), tv_tag.getHeight());
            // ALIGN_BOTTOM lines up the bottom of the pill with the bottom of the text line.
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            //填充Span
            int start_int = getLastLength(hintList, i);
            int end_int = start_int + tag.length();
            Log.e("tag", "the start is" + start_int + "the end is" + end_int);
            spannable.setSpan(span, start_int, end_int, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With an empty list no spans are added, and only the content is shown.
        setText(spannable);
        setGravity(Gravity.CENTER_VERTICAL);

    }

    /**
     * Array form of the List overload above, with the same steps per label.
     */
    public void setContentAndTag(String content, String[] hintList) {
        //StringBuffer字符串
        content_buffer = new StringBuffer();
        for (String tah : hintList) {
            content_buffer.append(tah);
        }
        content_buffer.append(content);

        //SpannableString字符串
        SpannableString spannable = new SpannableString(content_buffer);

        //Span拼接
        for (int i = 0; i < hintList.length; i++) {
            String tag = hintList[i];
            View view = LayoutInflater.from(mContext).inflate(R.layout.tag, null);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);

            GradientDrawable gd = new GradientDrawable();
            //这些定义可以写在xml中，这里便于对照着看
            gd.setShape(GradientDrawable.RECTANGLE); //矩形
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT); //设置矩形渐变样式（实心矩形）
            gd.setCornerRadius(15);//设置矩形圆角大小
            gd.setColor(getResources().getColor(R.color.white));//实心矩形的颜色
            if (tag.equals("公共场所卫生")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p1));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("生活饮用水卫生")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p2));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("学校和托幼机构卫生")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p3));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("消毒管理")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p4));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("餐饮具集中消毒")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p5));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("传染病防治卫生")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p6));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("放射诊疗")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p7));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("职业健康，职业病和放射卫生")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p9));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("医疗")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p8));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("血液及用血安全")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p10));//空心矩形(边框) （宽度,矩形边框的颜色）
            } else if (tag.equals("计划生育管理")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p11));//空心矩形(边框) （宽度,矩形边框的颜色）
            }else if (tag.equals("涉水产品库")) {
                gd.setStroke(3, getResources().getColor(R.color.shep_p11));//空心矩形(边框) （宽度,矩形边框的颜色）
            }
            // This chain has no final else, so an unlisted label keeps the white rounded fill with
            // no border.
            tv_tag.setBackground(gd);
            tv_tag.setText("　" + tag + "　");
            //加载图片
            Bitmap bitmap = convertViewToBitmap(view);
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, tv_tag.getWidth(), tv_tag.getHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            //填充Span
            int start_int = getLastLength(hintList, i);
            int end_int = start_int + tag.length();
            Log.e("tag", "the start is" + start_int + "the end is" + end_int);
            spannable.setSpan(span, start_int, end_int, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        setGravity(Gravity.CENTER_VERTICAL);

    }

    /*得到字符串长度*/
    private int getLastLength(List<String> hintList, int position) {
        // Start offset for the label at position: the sum of the lengths of all earlier labels, so
        // position 0 gives 0. Lengths are UTF-16 char counts, the same units setSpan uses.
        int lastLength = 0;
        for (int i = 0; i < position; i++)
            lastLength += hintList.get(i).length();

        return lastLength;
    }

    /**
     * Array twin of the method above, with the same result.
     */
    private int getLastLength(String[] hintList, int position) {
        int lastLength = 0;
        for (int i = 0; i < position; i++)
            lastLength += hintList[i].length();

        return lastLength;
    }

}
