package cn.quarelin.library.services;

/**
 * <p><b>Title:</b>m_AsyncCallable.java</p>
 * <p>Description:异步回调接口类</p>
 */
public abstract class M_AsyncCallable {
    /**
     * 下载进度条  更新接口
     * @param values 进度index是当前进度，index+1是总进度
     */
	public  abstract void setTaskProgressUpdate(Integer...values);
	/**
	 * 下载进度条 执行结果
	 * @param result 结果
	 */
	public  abstract void setTaskResultToUI(String result);

}
