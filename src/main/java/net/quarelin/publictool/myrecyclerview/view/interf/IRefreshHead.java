package net.quarelin.publictool.myrecyclerview.view.interf;

/**
 * Callbacks a refresh header receives while being pulled down, released, refreshing and finished;
 * headViewHeight gives its height in pixels.
 */
public interface IRefreshHead {

    /**
     * 下拉的距离
     * @param currentDragHeight 下拉的距离
     */
    void onPullDown(int currentDragHeight);
    /**
     * 手指离开时的回弹距离
     * @param currentDragHeight 回弹时正在回弹的距离
     */
    void onFingerUp(int currentDragHeight);

    /**
     * 头部被拉动到下限
     */
    void onBound();

    /**
     * 开始刷新的时候
     */
    void onStart();

    /**
     * 刷新结束
     */
    void onStop();

    /**
     * 设置刷新头
     * @return 刷新头高度
     */
    int headViewHeight();
}
