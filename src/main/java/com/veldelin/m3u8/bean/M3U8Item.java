/*
 * A playlist line that points to a downloadable file with a path, a name and a size.
 */
package com.veldelin.m3u8.bean;

public interface M3U8Item extends M3U8Line{

     String getFilePath();

     String getFileName();

     long getFileSize();
}
