/*
 * Turns Java-serializable objects into Base64 text and back, so they can be kept where only
 * strings fit. The write side runs ObjectOutputStream into a byte buffer and Base64-encodes the
 * bytes; the read side Base64-decodes and runs ObjectInputStream. A string must therefore come
 * from the matching write method, list2String pairing with string2List and obj2Str with str2Obj.
 */
package com.veldelin.simpleness.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 序列化工具类
 */
public class SerializableUtil {

    /**
     * 把List对象序列化为Base64字符串
     */
    public static String list2String(List list) throws Exception {
        // 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // writeObject 以对象流的方式存储，用writeObject方法帮助我们将List转换成流
        oos.writeObject(list);
        // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String objBase64 = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
        // 关闭object输出流
        oos.close();

        // Base64.DEFAULT inserts line breaks into long output; decoding with the same flag accepts
        // them, so the text round-trips unchanged.
        return objBase64;
    }

    /**
     * 将Base64字符串反序列化为List
     */
    public static List string2List(String objBase64) throws Exception {
        // 对Base64格式的字符串进行解码
        byte[] base64Bytes = Base64.decode(objBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        // 从ByteArrayInputStream中读取字节
        ObjectInputStream ois = new ObjectInputStream(bais);
        // 返回反序列化得到的对象
        Object obj = ois.readObject();
        // A string holding a serialized object that is not a List fails here with
        // ClassCastException.
        List list = (List) obj;

        return list;
    }

    /**
     * 对象转String
     */
    public static String obj2Str(Object object) throws IOException {
        // A null object gives the empty string, which str2Obj cannot read back: the empty byte
        // array has no stream header, so ObjectInputStream throws EOFException.
        if(object == null){
            return "";
        }
        // 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // writeObject 以对象流的方式存储，用writeObject方法帮助我们将对象转换成流
        oos.writeObject(object);
        // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String objBase64 = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
        // 关闭object输出流
        oos.close();

        return objBase64;
    }

    /**
     * String转对象
     */
    public static Object str2Obj(String str) throws IOException, ClassNotFoundException {
        // 对Base64格式的字符串进行解码
        byte[] base64Bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
        // Text that is not valid Base64 makes decode throw IllegalArgumentException before any
        // object is read; the stored class must also be loadable, or readObject throws
        // ClassNotFoundException.
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        // 从ByteArrayInputStream中读取字节
        ObjectInputStream ois = new ObjectInputStream(bais);
        // 返回反序列化得到的对象
        return ois.readObject();
    }
}
