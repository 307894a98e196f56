/*
 * Performs a POST to the address Utility.getURL builds from ip and apiurl on a new thread, while
 * the calling thread waits in futureTask.get. The caller therefore blocks until the reply arrives,
 * and a failure inside call is rethrown wrapped in ExecutionException.
 */
package cn.quarelin.library.services;

import cn.quarelin.library.common.Utility;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * <p><b>Title:</b>m_FutureTask.java</p>
 * <p>Description:同步操作</p>
 */
public class M_FutureTask {
    /**
     * POST 请求 同步执行，等待返回操作并获取返回值
     * @param ip IP 或 域名
     * @param apiurl 请求WebService方法名
     * @param incomedata 请求WS方法参数 传递jsonObject.toString()
     * @return 返回值
     */
    public static String invoke(final String ip, final String apiurl, final String incomedata) throws Exception {
       Callable callable = new Callable<String>() {
           @Override
           public String call() throws Exception {
               return  M_HTTPData.post(Utility.getURL(ip,apiurl),incomedata);
           }
        };
       FutureTask<String> futureTask = new FutureTask<String>(callable);
       new Thread(futureTask).start();
       return  futureTask.get();
    }

}
