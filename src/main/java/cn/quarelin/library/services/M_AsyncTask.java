/*
 * Runs one HTTP exchange off the UI thread and reports back through an M_AsyncCallable, choosing
 * the action by how many strings execute() receives. One string is a GET of that URL, two is a
 * POST of the second string, and three is a file download or upload in which the second string is
 * the local path and the third selects the direction. doInBackground always returns a string,
 * either the response, a localized success text or a formatted error, and AsyncTask hands it to
 * onPostExecute, which forwards it to setTaskResultToUI. Progress published during a transfer
 * reaches setTaskProgressUpdate through onProgressUpdate.
 */
package cn.quarelin.library.services;

import android.os.AsyncTask;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * <p><b>Title:</b>m_AsyncTask.java</p>
 * <p>Description:网络访问框架间接层，本类处于获取数据网络代码和UI代码之间，将数据获取使用线程和UI分开编写</p>
 */
public class M_AsyncTask extends AsyncTask<String, Integer, String > {
	/**
	 * 执行结果接口类
	 */
	private final M_AsyncCallable mTaskCallable;

	/**
	 * Held weakly so the task does not keep the activity reachable; it stays null when no activity
	 * is passed.
	 */
	private WeakReference<M_BaseActivity> mBaseActivity=null;

	public M_AsyncTask(M_BaseActivity baseActivity, M_AsyncCallable taskCallable){
		if(baseActivity!=null){
			mBaseActivity= new WeakReference<>(baseActivity);
		}
		// 回调接口
		this.mTaskCallable = taskCallable;
	}


	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(String... params) {
		// 变量
		HttpURLConnection client = null;
		StringBuilder result = new StringBuilder();

		try {
			URL url = new URL(params[0]);
			// The check is a case-insensitive substring match on the whole URL, so any URL
			// containing "https" anywhere takes the HTTPS cast.
			if(params[0].toLowerCase().contains("https")){
				client = (HttpsURLConnection)url.openConnection();
			}else{
				client = (HttpURLConnection)url.openConnection();
			}
			// 超时时间 ms.
			client.setConnectTimeout(30000);
			client.setReadTimeout(30000);
			// HTTP 流
			client.setDoInput(true);
			// Only the two-argument POST form needs a request body at this point; the upload
			// branch turns output on by itself later.
			client.setDoOutput(params.length == 2);
			client.setUseCaches(false);
			client.setRequestProperty("Connection", "Keep-Alive");
			client.setRequestProperty("Charset", "UTF-8");

			// 数据交互
			if(params.length==1){//get 请求
				result.append( M_HTTPData.get(client));
			}else if(params.length==2){
				result.append(M_HTTPData.post(client,params[1]));
			}else if(params.length==3){
				client.setRequestProperty("Content-Type", "application/form-data");
				client.setRequestProperty("Accept-Encoding", "identity");
				client.setRequestMethod("GET");
				//下载   参数2为本地文件全路径
				if(M_BaseActivity.m_Resources.getString(R.string.sign_download).equalsIgnoreCase(params[2])){
					//创建输入流，从网络数据获取数据
					InputStream is = client.getInputStream();
					if(is != null){
						//先删除历史文件
						Utility.recursionDelete(new File(params[1]));
						//创建输出流，写入重新下载的文件
						FileOutputStream outStream = new FileOutputStream(params[1]);
						byte[] data = new byte[1024];
						int len;
						long totalLen = 0L;
						long progress = client.getContentLength();
						while(!isCancelled()) {
							len = is.read(data);
							if (len == -1) {
								break;
							}
							outStream.write(data, 0, len);
							// Progress is published as percent, KB done and KB total; for example,
							// 512000 of 2048000 bytes gives 25, 500 and 2000.
							totalLen += len;
							//更新下载进度
							publishProgress((int)(totalLen*100L / progress),(int)(totalLen/1024L),(int)(progress/1024L));
						}
						//关闭输出流和输入流
						outStream.close();
						is.close();
						client.disconnect();
						result.append(M_BaseActivity.m_Resources.getString(R.string.download_success));
					}
				}else if(M_BaseActivity.m_Resources.getString(R.string.sign_upload).equalsIgnoreCase(params[2])){
					client.setRequestProperty("Content-Type", "application/form-data");
					//创建输出流，将本地文件传输至网络
					client.setDoOutput(true);
					OutputStream os = client.getOutputStream();
					if(os != null){
						File upload = new File(params[1]);
						//创建输入流，读取本地文件
						FileInputStream fis = new FileInputStream(upload);
						byte[] data = new byte[1024];
						int len;
						long totalLen = 0L;
						long progress = upload.length();
						while(!isCancelled()) {
							len = fis.read(data);
							if (len == -1) {
								break;
							}
							os.write(data, 0, len);
							totalLen += len;
							//更新上传进度
							publishProgress((int)(totalLen*100L / progress),(int)(totalLen/1024L),(int)(progress/1024L));
						}
						//关闭输出流和输入流
						os.close();
						fis.close();
						// The response code is read only after the whole file has been written. A
						// non-2xx code is thrown into the catch below, so the result becomes the
						// error text instead of upload_success.
						int code = client.getResponseCode();
						client.disconnect();
						if (code / 100 != 2) {
							throw new IOException("HTTP " + code);
						}
					}
					result.append(M_BaseActivity.m_Resources.getString(R.string.upload_success));
				}
			}
		}catch (Exception e) {
			// Every failure ends here, including a malformed URL or a missing local file, so the
			// caller gets the m_error_6_2 message with the exception text rather than an
			// exception.
			result.append( String.format(M_BaseActivity.m_Resources.getString(R.string.m_error_6_2), e.getMessage()));
		}
		return result.toString();
	}

	/**
	 * 进度条  更新接口
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		// AsyncTask runs this on the UI thread; with no callable, the updates are dropped.
		if (this.mTaskCallable != null) {
			this.mTaskCallable.setTaskProgressUpdate(values);
		}
	}

	// 结果
	@Override
	protected void onPostExecute(String result) {
		if (this.mTaskCallable != null) {
			this.mTaskCallable.setTaskResultToUI(result);
		}
	}
}
