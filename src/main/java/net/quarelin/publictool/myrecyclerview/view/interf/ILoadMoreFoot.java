package net.quarelin.publictool.myrecyclerview.view.interf;

/**
 * Callbacks a load-more footer receives while being pulled up, released, loading and finished;
 * footViewHeight gives its height in pixels.
 */
public interface ILoadMoreFoot {

    /**
     * 上拉的距离
     * @param currentDragHeight 上拉的距离
     */
    void onPullUp(int currentDragHeight);
    /**
     * 手指离开时的回弹距离
     * @param currentDragHeight 回弹时正在回弹的距离
     */
    void onFingerUp(int currentDragHeight);

    /**
     * 底部被拉动到边界
     */
    void onBound();

    /**
     * 开始加载的时候
     */
    void onStart();

    /**
     * 加载结束
     */
    void onStop();

    /**
     * 设置加载尾
     * @return 加载尾高度
     */
    int footViewHeight();
}
