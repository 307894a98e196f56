package net.quarelin.publictool.myrecyclerview.view;

import android.content.Context;
import android.widget.ProgressBar;

import net.quarelin.publictool.myrecyclerview.view.interf.IRefreshHead;

/**
 * 刷新头：刷新时显示转圈，结束时隐藏。
 */
public class MaterialHeadView extends ProgressBar implements IRefreshHead {

    public MaterialHeadView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    @Override
    public void onPullDown(int currentDragHeight) {
        setVisibility(VISIBLE);
    }

    @Override
    public void onFingerUp(int currentDragHeight) {
    }

    @Override
    public void onBound() {
    }

    @Override
    public void onStart() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onStop() {
        setVisibility(GONE);
    }

    @Override
    public int headViewHeight() {
        return getMeasuredHeight();
    }
}
