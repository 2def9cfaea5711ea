/*
 * Downloads a native library into the app's private jniLibs directory and puts that directory
 * ahead of the class loader's native library directories, so libraries there are found first.
 * downloadSoFile replaces the directory contents with one downloaded file. initNativeDirectory,
 * given an Application, checks that the directory holds files and then uses reflection on the
 * class loader's pathList to prepend it. Both share the singleton's mSoPath, which each resets to
 * the private directory before use.
 */
package com.veldelin.simpleness.utils;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.CloseUtils;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class NativeUtils {

    public static float soVersion = 1f;

    /**
     * This default is replaced by getSoAbsolutePath before either the download or the directory
     * injection uses it.
     */
    private String mSoPath = Environment.getExternalStorageDirectory().getPath() + "/netschool/lib";

    /**
     * Overwritten by downloadSoFile with the name taken from the download URL.
     */
    public String fileName = "libPlayerServer.so";

    private String CPU_ABI;

    private static NativeUtils nativeUtils = new NativeUtils();

    public static NativeUtils getInstance() {
        return nativeUtils;
    }

    public String getCPU_ABI() {
        return CPU_ABI;
    }

    public void setCPU_ABI(String CPU_ABI) {
        this.CPU_ABI = CPU_ABI;
    }

    /**
     * 下载so文件
     */
    public boolean downloadSoFile(Context context, String url, float version) {
        // Strips the version suffix from the last URL segment: with version 1.5f,
        // .../libPlayerServer_1.5.so gives libPlayerServer.so; version 2f matches only "_2.0",
        // since Float's string form is used.
        fileName = url.substring(url.lastIndexOf("/") + 1, url.length()).replace("_" + version, "");
        mSoPath = getSoAbsolutePath(context);
        File soFile = new File(mSoPath);
        if (!soFile.exists()) {
            soFile.mkdirs();
        }

        // Clears any earlier library first so the directory holds only this download; the catch
        // clears it again so a partial file isn't left behind.
        deleteFiles(soFile);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            URL mUrl = new URL(url);
            URLConnection connection = mUrl.openConnection();
            inputStream = connection.getInputStream();
            int len = 0;
            byte[] buf = new byte[1024];
            File so = new File(mSoPath + File.separator + fileName);
            so.createNewFile();
            outputStream = new FileOutputStream(so);
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            deleteFiles(soFile);
            return false;
        } finally {
            CloseUtils.closeIOQuietly(outputStream, inputStream);
        }
    }

    /**
     * Context.getDir creates the directory if needed, and mode 0 makes it private to the app.
     */
    public String getSoAbsolutePath(Context context) {
        File libfile = context.getDir("jniLibs", 0);
        return libfile.getAbsolutePath();
    }

    /**
     * Deletes only files directly inside the directory; non-empty subdirectories aren't removed.
     */
    private void deleteFiles(File file) {
        if (file.isDirectory()) {
            if (file.listFiles() != null && file.listFiles().length > 0) {
                File[] files = file.listFiles();
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    /**
     * 在native目录中添加自定义文件路径
     */
    @SuppressWarnings("TryWithIdenticalCatches")
    public void initNativeDirectory(Application application) {
        if (hasDexClassLoader()) {
            try {
                mSoPath = getSoAbsolutePath(application);
                File file = new File(mSoPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // An empty directory means nothing was downloaded yet, so the loader's paths are
                // left unchanged.
                if (!file.isDirectory() || file.listFiles().length <= 0) {
                    return;
                }
                // Reflection failures are caught below and only logged, leaving the default search
                // paths in place.
                createNewNativeDir(application);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void createNewNativeDir(Context context) throws Exception {
        // dexElements holds the DexPathList object read from BaseDexClassLoader; its
        // nativeLibraryDirectories is a File array on some platform versions and a List of File on
        // others, so both shapes are handled.
        PathClassLoader classLoader = (PathClassLoader) context.getClassLoader();
        Object dexElements = getPathList(classLoader);
        Field nativeLibraryDirectories = dexElements.getClass().getDeclaredField("nativeLibraryDirectories");
        nativeLibraryDirectories.setAccessible(true);
        if (nativeLibraryDirectories.get(dexElements) instanceof File[]) {
            Class cl = File.class;
            File[] files = (File[]) nativeLibraryDirectories.get(dexElements);
            Object objectArrays = Array.newInstance(cl, files.length + 1);
            // The private directory goes at index 0 and existing entries shift by one, e.g. [a, b]
            // becomes [mSoPath, a, b], so it is searched first.
            Array.set(objectArrays, 0, new File(mSoPath));
            for (int i = 1; i < files.length + 1; i++) {
                Array.set(objectArrays, i, files[i - 1]);
            }
            nativeLibraryDirectories.set(dexElements, objectArrays);
        } else if (nativeLibraryDirectories.get(dexElements) instanceof List) {
            List<File> files = (List<File>) nativeLibraryDirectories.get(dexElements);
            List<File> list = new ArrayList<File>();
            list.add(0, new File(mSoPath));
            for (int i = 1; i < files.size() + 1; i++) {
                list.add(i, files.get(i - 1));
            }
            // A new list replaces the old one rather than the old list being changed in place.
            nativeLibraryDirectories.set(dexElements, list);
        }
    }

    // 获取pathlist对象
    private static Object getPathList(Object baseDexClassLoaderObj)
            throws ClassNotFoundException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {
        return getField(baseDexClassLoaderObj,
                Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    // 通过反射得到指定类的属性值
    private static Object getField(Object obj, Class cl, String field)
            throws NoSuchFieldException, IllegalArgumentException,
            IllegalAccessException {
        // Looks the field up on the given class, not on the object's runtime class, so a field
        // declared in a superclass, such as pathList, can be read.
        Field localField = cl.getDeclaredField(field);
        localField.setAccessible(true);
        return localField.get(obj);
    }

    // 判断当前系统是否存在BaseDexClassLoader
    private static boolean hasDexClassLoader() {
        try {
            Class.forName("dalvik.system.BaseDexClassLoader");
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }
}
