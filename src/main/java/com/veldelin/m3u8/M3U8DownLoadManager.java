/*
 * Downloads HLS playlists and their key and segment files, one task per courseware id, then writes
 * a local playlist that points at the saved files. startDownload records a task in a shared
 * SparseArray and queues the work on a pool thread. That thread fetches and parses the playlist,
 * passes each key and segment line to an M3U8DownLoader, and saves the rewritten playlist. Before
 * each step the thread checks that the task stored under its id still carries the same task name,
 * so a pause or a newer start for the same id makes the older thread stop. Progress, success and
 * errors are reported through the callbacks of M3U8DownLoadBase.
 */
package com.veldelin.m3u8;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.veldelin.m3u8.bean.M3U8;
import com.veldelin.m3u8.bean.M3U8Extra;
import com.veldelin.m3u8.bean.M3U8Item;
import com.veldelin.m3u8.bean.M3U8Key;
import com.veldelin.m3u8.bean.M3U8Line;
import com.veldelin.m3u8.bean.M3U8Ts;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.app.CustomCrashHandler;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

public class M3U8DownLoadManager extends M3U8DownLoadBase
{
	

	/**
	 * Created lazily by getInstance. The AppContext passed on the first call is kept, and the
	 * arguments of later calls are ignored.
	 */
	private static  M3U8DownLoadManager m3U8DownLoadManager;


	/**
	 * Active tasks keyed by courseware id; an id has a key here only while it is downloading.
	 * Every read and write happens inside a synchronized method of this class, so the pool threads
	 * and callers share one lock.
	 */
	private SparseArray<M3U8DownloadTask> currentDownCourseware;

	/**
	 * Locking on the class object means concurrent first calls still create only one instance.
	 */
	public static M3U8DownLoadManager getInstance(AppContext appContext)
	{
        synchronized (M3U8DownLoadManager.class)
        {
            if (m3U8DownLoadManager == null)
            {
            	m3U8DownLoadManager = new M3U8DownLoadManager(appContext);
            }
        }
        return m3U8DownLoadManager;
    }
	
	private M3U8DownLoadManager(AppContext appContext)
	{
		this.appContext = appContext;
		currentDownCourseware = new SparseArray<M3U8DownloadTask>();
	}
	
	/**
	 * Holds the handler from the most recent startDownload, shared by all tasks; pauseDownload
	 * posts message 1 to it after 100 ms.
	 */
	private Handler handler;
	
	public synchronized void startDownload(final DownloadItem downloadItem,final String url,Handler handler)
	{
		m3U8DownLoadManager.handler = handler;
		final int coursewareId = downloadItem.getCourseWareId();
		if(isDownloading(coursewareId))
		{
			LocalLogUtils.saveDownloadLogToSdCard(appContext, "startDownload，but task is running,url = "+url+",coursewareId = "+coursewareId);
			return;
		}
		// Including the current time in milliseconds gives a restart of the same id a different
		// name, which the task-name check relies on.
		String taskName = coursewareId+"_"+System.currentTimeMillis()+"_"+new Random(10000).nextInt();
		final M3U8DownloadTask m3U8DownloadTask = new M3U8DownloadTask();
		m3U8DownloadTask.setCoursewareId(coursewareId);
		m3U8DownloadTask.setUrl(url);
		m3U8DownloadTask.setTaskName(taskName);
		currentDownCourseware.put(coursewareId, m3U8DownloadTask);
		// The caller returns as soon as the work is queued; everything below runs on a pool
		// thread.
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				M3U8 m3u8 = getM3U8FromUrl(m3U8DownloadTask);
				// Fetching the playlist can take up to the 30-second timeouts, so the task is
				// checked again; if it was paused or replaced in the meantime, only a pause is
				// reported.
				if(!isDownloading(m3U8DownloadTask))
				{
					onPause(coursewareId);
					LocalLogUtils.saveDownloadLogToSdCard(appContext, "M3U8_GET_OVER，but task is not running,coursewareId = "+m3U8DownloadTask.getCourseWareId()+",url = "+url+",m3U8 = "+m3u8);
					return;
				}
				if(m3u8 != null)
				{
					if(!m3u8.isValid())
					{
						// The task is removed before the error callback, so a listener reacting to
						// the error already sees the id as not downloading.
						pauseDownload(coursewareId);
						onM3U8Error(coursewareId, -20005,0, "not a valid m3u8 file");
						return;
					}
					if(m3u8.getLines() != null && m3u8.getLines().size() > 0)
					{
						onGetM3U8InfoSuccess(coursewareId,m3u8);
						M3U8DownLoader down = null;
						// Lines are handled in playlist order, and the task is re-checked before
						// each one so a pause takes effect between items. The downloader is
						// created on the first pass and stored on the task so that pauseDownload
						// can clear its running flag.
						for(int i = 0; i < m3u8.getLines().size(); ++i) {
							if(isDownloading(m3U8DownloadTask)) {
								if(down == null) {
									down = new M3U8DownLoader(appContext, coursewareId, m3u8, getM3U8DownLoadManager());
									m3U8DownloadTask.setM3U8DownLoader(down);
								}
								final int lineType = m3u8.getLines().get(i).getType();
								// only key (1001) and ts (1002) lines are downloaded
								if(!(lineType == M3U8Line.TYPE.KEY || lineType == M3U8Line.TYPE.TS)) {
									continue;
								}
								// Items with no file path are skipped here, and saveM3U8File
								// likewise leaves segments with an empty path out of the local
								// playlist.
								if(TextUtils.isEmpty(((M3U8Item) m3u8.getLines().get(i)).getFilePath())) {
									continue;
								}
                                boolean result = down.download((M3U8Item) m3u8.getLines().get(i),downloadItem.getCoursewareTotal(),downloadItem.getFilePath());
								// If the task is still current, pauseDownload removes it.
								// Otherwise it was already removed elsewhere, so only the pause
								// callback is sent.
								if(!result) {
                                    if(M3U8DownLoadManager.this.isDownloading(m3U8DownloadTask)) {
                                        pauseDownload(coursewareId);
                                    } else {
                                        onPause(coursewareId);
                                    }
                                    return;
                                }
							} else {
								LocalLogUtils.saveDownloadLogToSdCard(appContext, "M3U8_DOWN_CONTINUE，but task is not running,coursewareId = "+m3U8DownloadTask.getCourseWareId()+",url = "+url);
								onPause(coursewareId);
							    return;
							}
						}
						// Once every item is handled, the local playlist is written and success or
						// error is reported; pauseDownload then removes the entry in either case
						// and notifies the handler.
						boolean result = saveM3U8File(m3u8,downloadItem.getFilePath(),m3U8DownloadTask);
						if(result)
						{
							onDownloadSuccess(coursewareId,downloadItem.getCoursewareTotal());
						}
						else
						{
							onM3U8Error(coursewareId, -20003,0, "m3u8 down over,but object is null or list is empty");
						}
						pauseDownload(coursewareId);
					}
					else
					{
						// An empty line list is reported as an error only while the task is still
						// current.
						if(isDownloading(m3U8DownloadTask))
						{
							pauseDownload(coursewareId);
							onM3U8Error(coursewareId, -20004,0, "m3u8 down over,but object is null or list is empty");
						}
					}
				}
				else
				{
					// A null result comes from the timeout, bad-status or IOException paths of
					// getM3U8FromUrl, which have already reported or logged the cause, so here the
					// task is only removed and logged.
					pauseDownload(coursewareId);
					LocalLogUtils.saveDownloadLogToSdCard(appContext, "M3U8_GET_OVER，m3u8 is null,coursewareId = "+coursewareId+",url = "+url);
				}
			}
		});
		
	}
	
	/**
	 * Removes the entry before clearing the downloader's running flag, so any thread checking the
	 * task sees it as gone. The handler message is sent even when the id had no task.
	 */
	public synchronized void pauseDownload(int coursewareId)
	{
		LocalLogUtils.saveDownloadLogToSdCard(appContext, "pauseDownload，coursewareId = "+coursewareId);
		if(isDownloading(coursewareId))
		{
			M3U8DownLoader down = currentDownCourseware.get(coursewareId).getM3U8DownLoader();
			currentDownCourseware.remove(coursewareId);
			if(down != null)
			{
				down.setRunning(false);
			}
			LocalLogUtils.saveDownloadLogToSdCard(appContext, "pauseDownloadOver，coursewareId = "+coursewareId);
		}
		if(handler != null)
		{
			handler.sendEmptyMessageDelayed(1, 100);
		}
	}
	
	/**
	 * Walks backwards so that removeAt does not shift the entries not yet visited. Unlike
	 * pauseDownload, no handler message is sent.
	 */
	public synchronized void pauseAllDownload()
	{
		LocalLogUtils.saveDownloadLogToSdCard(appContext, "pauseAllDownload");
		if( currentDownCourseware != null && currentDownCourseware.size() > 0)
		{
			for(int i = currentDownCourseware.size()-1; i >= 0; --i)
			{
				M3U8DownLoader down = currentDownCourseware.valueAt(i).getM3U8DownLoader();
				if(down != null)
				{
					down.setRunning(false);
				}
				LocalLogUtils.saveDownloadLogToSdCard(appContext, "pauseDownloadOver，coursewareId = "+currentDownCourseware.valueAt(i).getCourseWareId());
				currentDownCourseware.removeAt(i);
			}
		}
	}
	
	private synchronized boolean isDownloading(int coursewareId)
	{
		return currentDownCourseware.indexOfKey(coursewareId) >= 0;
	}
	
	/**
	 * True only when the map holds a task for this id and that task has the same name. An older
	 * thread for an id that was restarted therefore gets false and stops.
	 */
	private synchronized boolean isDownloading(M3U8DownloadTask m3U8DownloadTask)
	{
		if(isDownloading(m3U8DownloadTask.getCourseWareId()))
		{
			return TextUtils.equals(m3U8DownloadTask.getTaskName(), currentDownCourseware.get(m3U8DownloadTask.getCourseWareId()).getTaskName());
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Sends onStartGetM3U8Info, then issues a request with 30-second connect and read timeouts
	 * plus user-agent, cookie and referer headers, and parses the reply line by line into an M3U8.
	 * Returns null on timeout, on any status other than 200 and on IOException, reporting the
	 * error only while the task is still current.
	 */
	private M3U8 getM3U8FromUrl(M3U8DownloadTask m3U8DownloadTask)
	{
		onStartGetM3U8Info(m3U8DownloadTask.getCourseWareId());

		String m3U8Url = Uri.parse(m3U8DownloadTask.getUrl()).buildUpon().toString();
		
		JSONObject requestProperties = null;
		HttpURLConnection connection = null;
		BufferedReader reader = null;
		try {
			URL url = new URL(m3U8Url); 
			//取得连接对象  
			connection=(HttpURLConnection) url.openConnection();  
			connection.setRequestProperty("user-agent", HttpHelper.getUserAgent(appContext));
			connection.setRequestProperty("asfilter", HttpHelper.getUserAgent(appContext));
			connection.setRequestProperty("Referer", "http://www.coursehub.example/login.do");
			connection.setRequestProperty("Cookie", appContext.getUserCookie());
			connection.setConnectTimeout(30000); 
			connection.setReadTimeout(30000);
			
			// The headers are captured before connecting so the error messages can include them.
			requestProperties = new JSONObject(connection.getRequestProperties());
			try
			{
				connection.connect();
			}
			catch(SocketTimeoutException e)
			{
				if(isDownloading(m3U8DownloadTask))
				{
					onM3U8Error(m3U8DownloadTask.getCourseWareId(), -20001,0, "request timeout,url = "+m3U8Url+",request properties = "+requestProperties.toString());
				}
				else
				{
					LocalLogUtils.saveDownloadLogToSdCard(appContext, "M3U8_CONNECT_TIMEOUT，but task is not running,coursewareId = "+m3U8DownloadTask.getCourseWareId()+",url = "+m3U8Url);
				}
	            e.printStackTrace();
	            return null;
			}
			if(connection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
	            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
	            String row = null;
	            String realUrl = connection.getURL().toString();
	            float ts_duration = 0f;
	            M3U8 m3u8 = new M3U8();
	            m3u8.setCoursewareId(m3U8DownloadTask.getCourseWareId());
	            m3u8.setBaseUrl(realUrl.substring(0, realUrl.lastIndexOf("/") + 1));
	            while((row = reader.readLine()) != null)
	            {
		            if(row.startsWith("#"))
		            {
		            	if(row.startsWith("#EXTINF:")) // 时长
		            	{
		            		// 8 is the length of "#EXTINF:". For example, "#EXTINF:9.5," becomes
		            		// "9.5" once the comma and any title after it are dropped.
		            		String durationString = row.substring(8);
		            		if(durationString.indexOf(',') >= 0)
		            		{
		            			durationString = durationString.substring(0, durationString.indexOf(','));
		            		}
		            		ts_duration = Float.parseFloat(durationString);
		            	}
		            	else if(row.startsWith("#EXT-X-KEY:"))  // 加密key
		            	{
		            		// 30 is the length of "#EXT-X-KEY:METHOD=AES-128,URI=". For
		            		// "#EXT-X-KEY:METHOD=AES-128,URI=\"k.key\",IV=0x1F" the key becomes
		            		// "k.key" once the quotes are stripped, and the IV becomes "0x1F". A
		            		// key tag in any other form gives pos -1 and adds no line.
		            		int pos = row.indexOf("#EXT-X-KEY:METHOD=AES-128,URI=");
		            		String temp_key = "";
		            		String temp_iv = "";
		            		if(pos != -1)
		            		{
		            			int iv = row.indexOf(",IV=");
			            		if(iv < 0)
			            		{
			            			temp_key = row.substring(pos + 30);
			            		}
			            		else
			            		{
			            			temp_key = row.substring(pos + 30, iv);
			            			temp_iv = row.substring(iv + 4);
			            		}
			            		// This expects the URI in quotes and drops the first and last
			            		// characters.
			            		temp_key = temp_key.substring(1, temp_key.length() - 1);
			            		m3u8.addLine(new M3U8Key(temp_key, temp_iv));
		            		}
		            	}
		            	else
		            	{
		            		// Other tags are kept as they are so saveM3U8File can copy them into
		            		// the local playlist.
		            		m3u8.addLine(new M3U8Extra(row));
		            	}
		            	
		            }
		            else
		            {
		            	// Any line that does not start with "#" is treated as a segment URI and
		            	// paired with the duration from the last #EXTINF.
		            	m3u8.addLine(new M3U8Ts(row, ts_duration));
		            	// each duration applies only to the next segment
		            	ts_duration = 0f;
		            	continue;
		            }
	            }
	            reader.close();
	            
	            return m3u8;
			}
			else
			{
				if(isDownloading(m3U8DownloadTask))
				{
					onM3U8Error(m3U8DownloadTask.getCourseWareId(), -20002,0, "request failed,url = "+m3U8Url+",request properties = "+
				requestProperties.toString()+",response Code = "+connection.getResponseCode()+",response Message"+connection.getHeaderFields().toString());
				}
				else
				{
					LocalLogUtils.saveDownloadLogToSdCard(appContext, "M3U8_CONNECT_BAD_CODE，but task is not running,coursewareId = "+m3U8DownloadTask.getCourseWareId()+",url = "+m3U8Url);
				}
				return null;
			}
            
        } catch (IOException e) {  
        	e.printStackTrace();
        	if(isDownloading(m3U8DownloadTask))
        	{
        		onM3U8Error(m3U8DownloadTask.getCourseWareId(), -20003, 0,"request failed,url = " + m3U8Url + ",request properties = " + 
        				(requestProperties == null?null:requestProperties.toString()) + ",exception message = " + CustomCrashHandler.obtainExceptionInfo(e));
        	}
        	else
        	{
        		LocalLogUtils.saveDownloadLogToSdCard(appContext, "M3U8_IO，but task is not running,coursewareId = "+m3U8DownloadTask.getCourseWareId()+",url = "+m3U8Url);
        	}
            return null;
        } finally {
        	if(reader != null)
        	{
        		try { reader.close(); } catch (IOException e) { e.printStackTrace(); }
        	}
        	// Runs on every path, including the early returns, so the connection is always
        	// released.
        	if(connection != null)
        	{
        		connection.disconnect();
        	}
        }
	}
	
	/**
	 * Writes SAVE_PATH_M3U8 + id + "/" + id + ".m3u8" by rebuilding every parsed line. Segment
	 * URLs become prefix plus file name, and key URIs point under SAVE_PATH_M3U8_KEY + id. Returns
	 * true only after the write succeeds.
	 */
	private boolean saveM3U8File(M3U8 m3u8,String prefix, M3U8DownloadTask m3U8DownloadTask)
	{
		boolean result = false;
		String fileSavePath = M3U8Utils.SAVE_PATH_M3U8 + m3u8.getCourseWareId() + "/";
		try
		{
			File saveV = new File(fileSavePath);
			// A failure to create the folder is reported with code -10004, not as a playlist
			// error.
			if(!saveV.exists() && !saveV.mkdirs())
			{
				if(isDownloading(m3U8DownloadTask))
				{
					onFileError(m3U8DownloadTask.getCourseWareId(), -10004,0,"create folder failed,path = " + fileSavePath);
				}
				else
				{
					LocalLogUtils.saveDownloadLogToSdCard(appContext, "CREATE_FILE_FAIL，but task is not running,create folder failed,path = "+fileSavePath);
				}
				return false;
			}
			File saveFile = new File(saveV.getAbsolutePath() + "/" + m3u8.getCourseWareId() + ".m3u8");
			
			StringBuilder sBuilder = new StringBuilder();
			
			for(int i = 0; i < m3u8.getLines().size(); ++i)
			{
				 // 1001 = key, 1002 = ts, 1003 = extra
				 switch (m3u8.getLines().get(i).getType()) {
				case M3U8Line.TYPE.EXTRA:
					sBuilder.append(((M3U8Extra) m3u8.getLines().get(i)).getContent());
					break;
				case M3U8Line.TYPE.TS:
					M3U8Ts m3U8Ts = (M3U8Ts) m3u8.getLines().get(i);
					if(!TextUtils.isEmpty(m3U8Ts.getFilePath()))
					{
						String url = prefix+m3U8Ts.getFileName();
						// For example, a duration of 9.5 with prefix "/sdcard/c/" and file "a.ts"
						// gives "#EXTINF:9.5," then "/sdcard/c/a.ts" on the next line.
						sBuilder.append(String.format("#EXTINF:%s,\n%s", m3U8Ts.getDuration(), url));
					}
					break;
				case M3U8Line.TYPE.KEY:
					M3U8Key m3U8Key = (M3U8Key)m3u8.getLines().get(i);
					sBuilder.append(String.format("#EXT-X-KEY:METHOD=AES-128,URI=\"%s\"", M3U8Utils.SAVE_PATH_M3U8_KEY + m3u8.getCourseWareId() + "/"+m3U8Key.getFileName()));
					if(!TextUtils.isEmpty(m3U8Key.getIv()))
						sBuilder.append(String.format(",IV=%s", m3U8Key.getIv()));
					break;
				default:
					break;
				}
				// A newline follows every entry but the last, including segments skipped above,
				// which leaves an empty line in their place.
				if(i != m3u8.getLines().size()-1)
				{
					sBuilder.append('\n');
				}
			}
			// Passing false overwrites any earlier playlist. getBytes uses the platform default
			// charset.
			FileOutputStream fileOutputStream = new FileOutputStream(saveFile, false);
			try
			{
				fileOutputStream.write(sBuilder.toString().getBytes());
				fileOutputStream.flush();
			}
			finally
			{
				fileOutputStream.close();
			}
			result = true;
		}
		catch(IOException e)
		{	
			e.printStackTrace();
			if(isDownloading(m3U8DownloadTask))
			{
				onM3U8Error(m3U8DownloadTask.getCourseWareId(), -20003,0,"save m3u8 failed,fileSavePath = "+fileSavePath);
			}
			else
			{
				LocalLogUtils.saveDownloadLogToSdCard(appContext, "M3U8_IO，but task is not running,fileSavePath = "+fileSavePath);
			}
		}
		return result;
	}
}
