/*
 * Finds the device's storage volumes and reports which of them the app can use for downloads, with
 * their sizes. Volume paths are fetched once by reflection on StorageManager.getVolumePaths and
 * cached. Entries containing neither "sdcard" nor "storage" are set aside as the U-disk path; of
 * the rest, the first is taken as internal storage and the second as external. getSDPaths builds
 * SDPath entries from these, using app-specific Download folders on KitKat and later, with
 * capacities in units of 1024 bytes from StatFs.
 */
package com.veldelin.simpleness.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.veldelin.simpleness.entity.SDPath;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SDPathUtil{
	private SDPathUtil(Context context){
		this.context=context;
	}
	/**
	 * Filled by getAllStoragePath; equal to exter_storage when only one volume remains after
	 * filtering.
	 */
	private String inter_storage=null;
	private String exter_storage=null;
	/**
	 * The last path removed by removeUdiskPath, or null when none was removed.
	 */
	private String uDiskPath = null;//U盘的存储路径
	private final Context context;
	/**
	 * Display names for storage kinds; setName changes the shared constant for every user of the
	 * enum.
	 */
	public enum flag{
		FLAG_INTERNAL_STORAGE("内置"),FLAG_EXTERNAL_STORAGE("外置"),FLAG_UDISK_STORAGE("U盘");
		private flag(String name){
			this.name=name;
		}
		private String name;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		@Override
		public String toString() {
			return "name="+this.name;
		}
	}

	private List<String> list=null;
	/**
	 * Set only when reflection succeeds, and it also serves as the already-loaded marker for
	 * getAllInfo.
	 */
	private String[] invokes=null;
	private static SDPathUtil sdUtil=null;

	/**
	 * Not synchronized; the Context from the first call is the one kept.
	 */
	public static SDPathUtil getInstance(Context context){
		if(sdUtil==null){
			sdUtil=new SDPathUtil(context);
		}
		return sdUtil;
	}

	/**
	 * 通过反射获取所有存储卷路径赋给invokes数组后，再转换为List，用于后续处理
	 */
	private void getAllInfo(){
		// Cached after the first success; if reflection failed, invokes stays null, every path
		// getter returns null, and the next call tries again.
		if(invokes!=null){
			return;
		}

		StorageManager storageManager=(StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
		try {
			Method getVolumePaths=StorageManager.class.getMethod("getVolumePaths");
			getVolumePaths.setAccessible(true);
			invokes=(String[])getVolumePaths.invoke(storageManager);
			list=arrToList(invokes);
			removeUdiskPath(list);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 将数组转换为List
	 */
	public <T> List<T> arrToList(T[] arrs){

	    // Copies into a resizable ArrayList so removeUdiskPath can delete entries.
	    List<T> list = new ArrayList<T>();

	    for(int i = 0; i < arrs.length; i++){

	        list.add(arrs[i]);

	    }

	    return list;

	}


	/**
	 * 从List列表中删除U盘或OTG存储路径
	 */
	private void removeUdiskPath(List<String> list){
		for(int i = 0; i < list.size(); i++){
			String temp = list.get(i);
			// Example: ["/storage/emulated/0", "/mnt/usbhost1"] drops the second path, stores it
			// as uDiskPath, and leaves one path that serves as both internal and external.
			if( !temp.contains("sdcard") && !temp.contains("storage") ){
				uDiskPath = temp;
				list.remove(i);
				// Step back so the entry shifted into index i is checked too.
				i--;
			}
		}

		// Runs only after filtering, so removed entries never become internal or external storage.
		getAllStoragePath();
	}


	/**
	 * 获取内置与外置存储路径，从获取到的列表中分别将它们赋值给inter_storage和exter_storage
	 */
	private void getAllStoragePath(){
		// Only the first two remaining paths are used; any further volumes are ignored.
		if(list.size()>=2){
			inter_storage=list.get(0);
			exter_storage=list.get(1);
		}else{
			inter_storage=exter_storage=list.get(0);
		}
	}
	
	
	public String getUdiskStorage() {
		
		getAllInfo();		
		
		return uDiskPath;
	}

	/**
	 * Returns available bytes divided by 1024: 4096-byte blocks × 1000 free blocks = 4,096,000,
	 * and / 1024 = 4000.
	 */
	public long getStorageSizeInMB(String path) throws Exception{
		File file = new File(path);
		// The path is accepted if its parent exists or it is itself a directory; otherwise an
		// Exception naming the path is thrown.
		if(file.getParentFile().exists()||file.isDirectory()){
			StatFs fs=new StatFs(path);
			// blockSize is held as a long, so the product is computed in long arithmetic.
			long blockSize=fs.getBlockSize();
			long freeBlocks=fs.getAvailableBlocks();
			return (blockSize*freeBlocks)/1024;//返回KB
		}
		else
			throw new Exception("this is not a valid path:"+path);
	}


	public String getInterStorage(){
		getAllInfo();
		return inter_storage;
	}


	public String getExterStorage(){
		getAllInfo();
		return exter_storage;
	}

	@SuppressLint("NewApi")
	public LinkedList<SDPath> getSDPaths() throws Exception{
		
		
		LinkedList<SDPath> sdPathList = new LinkedList<SDPath>();
		
		// On API 13 and below there is a single fixed /mnt/sdcard entry, present only when
		// external storage is mounted.
		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB_MR2){
				if(isMountedSdCard()){
					StatFs fs=new StatFs("/mnt/sdcard");
					SDPath sdPath=new SDPath();
					sdPath.setPath("/mnt/sdcard");
					sdPath.setPathType("手机存储");
					sdPath.setAvailableCapacity(getAvailableCapacity());
					// The (long) cast makes the product long: 4096-byte blocks × 2,000,000 blocks
					// is 8,192,000,000, beyond the int range.
					sdPath.setVolume((fs.getBlockSize() * (long)fs.getBlockCount())/1024);
					sdPathList.add(sdPath);
				}
			return sdPathList;
		}
		
		String inter_path=getInterStorage();
		String exter_path=getExterStorage();	
		
		StatFs fs=new StatFs(inter_path);
		SDPath inter_sdPath=new SDPath();		
		// On KitKat and later, index 0 of getExternalFilesDirs is the primary volume's app folder;
		// it is created if missing and left unset if null. Sizes still come from inter_path.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            File[] files = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
            //files[0].getPath()就是我们需要的内置存储的外部路径
            if (files[0]!=null){
            	if(!files[0].exists()){
            		files[0].mkdirs();
            	}
            	inter_sdPath.setPath(files[0].getPath());
            }
        }else{
        	inter_sdPath.setPath(inter_path);
        }
		
		inter_sdPath.setPathType("手机存储");
		inter_sdPath.setAvailableCapacity(getStorageSizeInMB(inter_path));
		inter_sdPath.setVolume((fs.getBlockSize() * (long)fs.getBlockCount())/1024);
		sdPathList.add(inter_sdPath);
		// When only one volume was found, the internal entry is kept only if external storage is
		// mounted, and it is then relabelled.
		if(inter_path.equalsIgnoreCase(exter_path) ){
			if(!isMountedSdCard()){
				sdPathList.remove(0);
			}else{
				sdPathList.get(0).setPathType("默认存储位置");
			}
		}
		else if(exter_path.contains("usb")&&!exter_path.contains("otg")){//USB设备挂载到/mnt不是SD卡			
		}else{			
			// Paths containing "usb" but not "otg" were skipped above and get no entry; if StatFs
			// fails on the external path, only the internal entry is returned.
			try{
				fs=new StatFs(exter_path);
			}catch(Exception e){
				return sdPathList;
			}
			// A volume reporting zero total size is left out.
			if ((fs.getBlockSize() * (long)fs.getBlockCount())>0) {
				SDPath exter_sdPath=new SDPath();
				exter_sdPath.setPathType("SD卡");
				exter_sdPath.setAvailableCapacity(getStorageSizeInMB(exter_path));
				exter_sdPath.setVolume((fs.getBlockSize() * (long)fs.getBlockCount())/1024);
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
					// Builds the app-specific Download folder on the card and creates it if
					// missing.
					String sd_path=exter_path+"/Android/data/"+context.getPackageName()+"/files/Download";
					File sd_file=new File(sd_path);
					if(!sd_file.exists()){
						sd_file.mkdirs();
					}
					exter_sdPath.setPath(sd_path);					
				}else{
					exter_sdPath.setPath(exter_path);
				}
				sdPathList.add(exter_sdPath);
			}
		}
		return sdPathList;
	}
	
	/**
	 * True only for MEDIA_MOUNTED, so a read-only mount counts as not mounted.
	 */
	public boolean isMountedSdCard(){
		return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
	}
	
	/**
	 * Returns free space of the fixed /mnt/sdcard path in units of 1024 bytes.
	 */
	public long getAvailableCapacity(){		
		String path="/mnt/sdcard";		
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks() ;
		return (availableBlocks * blockSize)/1024;//KB
	}
}
