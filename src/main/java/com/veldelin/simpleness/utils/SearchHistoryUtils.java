/*
 * Keeps a most-recent-first list of search terms per user in SharedPreferences, as one string
 * under the key "search_history" in a preferences file named by the username plus a suffix. Each
 * save reads that string, splits it on "-_-", puts the new term in front unless it is already
 * present, caps the length and writes it back with commit. Each get splits the same string, and
 * each clear wipes the whole file. Four fixed suffixes have their own save, get and clear methods,
 * and the spName variants take the suffix as an argument, so saves and reads meet only when
 * username and suffix match.
 */
package com.veldelin.simpleness.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.ArrayUtils;

/**
 * 保存搜索记录在SharedPreferences里面的工具类
 */
public class SearchHistoryUtils {
    // 保存搜索的内容到sharedPreferences中
    public static void saveSearchHistoryToSP(Context context, String searchHistory, String username) {
        // The file name is the username followed by "history", so each user gets a separate
        // history; string concatenation turns a null username into the text "null".
        final SharedPreferences sp = context.getSharedPreferences(username+"history", Context.MODE_PRIVATE);
        // Null means nothing has been saved yet for this file, which sends the flow to the else
        // branch that stores the term on its own.
        String result = sp.getString("search_history", null);
        SharedPreferences.Editor editor = sp.edit();

        if (result != null) {
            // split treats "-_-" as a regular expression, which here matches the three characters
            // literally; the joined string written below must use the same separator, or the next
            // read would return the whole list as one entry.
            String[] arr = result.split("-_-");
            // 如果不存在该记录,将其放在数组的最前端
            if (!ArrayUtils.contains(arr, searchHistory)) {
                // Below the cap of 10 the list grows by one, so 9 stored entries plus the new term
                // make 10, after which the else branch keeps the length fixed. A term already in
                // the list keeps its place and nothing is written.
                if(arr.length < 10){
                    String[] newArr = new String[arr.length + 1];
                    // Copies the old entries into positions 1 onward, leaving slot 0 free, so the
                    // newest search is always first.
                    System.arraycopy(arr, 0, newArr, 1, arr.length);
                    newArr[0] = searchHistory;
                    String newString = StringUtils.stringArrayToStringForSearchHistory(newArr);
                    editor.putString("search_history", newString);
                    // commit writes synchronously and returns whether it succeeded; that result is
                    // not checked here.
                    editor.commit();
                }else{
                    // At the cap the array is shifted in place one slot to the right, walking from
                    // the end so each element is copied before it is overwritten, and the last
                    // entry falls off. For example, ten entries a to j plus a new term x give x,
                    // a, ..., i, with j dropped.
                    for (int i = arr.length - 1; i >= 0; i--) {
                        if(i>=1){
                            //向后移一位
                            arr[i] = arr[i-1];
                        }
                    }
                    // After the shift slot 0 still holds the old first entry, which is also in
                    // slot 1, so it is overwritten with the new term.
                    arr[0] = searchHistory;
                    String newString = StringUtils.stringArrayToStringForSearchHistory(arr);
                    editor.putString("search_history", newString);
                    editor.commit();
                }
            }
        } else {
            // With no stored string the term is saved bare, and a later split turns it into a
            // one-element array.
            editor.putString("search_history", searchHistory);
            editor.commit();
        }
    }
    /**
     * Same steps as saveSearchHistoryToSP, but in the file named username plus "class_history" and
     * with a cap of 15 entries instead of 10.
     */
    public static void saveClassSearchHistoryToSP(Context context, String searchHistory, String username) {
        final SharedPreferences sp = context.getSharedPreferences(username+"class_history", Context.MODE_PRIVATE);
        String result = sp.getString("search_history", null);
        SharedPreferences.Editor editor = sp.edit();

        if (result != null) {
            String[] arr = result.split("-_-");
            // 如果不存在该记录,将其放在数组的最前端
            if (!ArrayUtils.contains(arr, searchHistory)) {
                // With 14 stored entries the new term makes 15; from then on each new term pushes
                // out the oldest one.
                if(arr.length < 15){
                    String[] newArr = new String[arr.length + 1];
                    System.arraycopy(arr, 0, newArr, 1, arr.length);
                    newArr[0] = searchHistory;
                    String newString = StringUtils.stringArrayToStringForSearchHistory(newArr);
                    editor.putString("search_history", newString);
                    editor.commit();
                }else{
                    for (int i = arr.length - 1; i >= 0; i--) {
                        if(i>=1){
                            //向后移一位
                            arr[i] = arr[i-1];
                        }
                    }
                    arr[0] = searchHistory;
                    String newString = StringUtils.stringArrayToStringForSearchHistory(arr);
                    editor.putString("search_history", newString);
                    editor.commit();
                }
            }
        } else {
            editor.putString("search_history", searchHistory);
            editor.commit();
        }
    }

    /**
     * Same steps and the same cap of 10 as saveSearchHistoryToSP, in the file named username plus
     * "vip_history".
     */
    public static void saveVipSearchHistoryToSP(Context context, String searchHistory, String username) {
        final SharedPreferences sp = context.getSharedPreferences(username+"vip_history", Context.MODE_PRIVATE);
        String result = sp.getString("search_history", null);
        SharedPreferences.Editor editor = sp.edit();

        if (result != null) {
            String[] arr = result.split("-_-");
            // 如果不存在该记录,将其放在数组的最前端
            if (!ArrayUtils.contains(arr, searchHistory)) {
                if(arr.length < 10){
                    String[] newArr = new String[arr.length + 1];
                    System.arraycopy(arr, 0, newArr, 1, arr.length);
                    newArr[0] = searchHistory;
                    String newString = StringUtils.stringArrayToStringForSearchHistory(newArr);
                    editor.putString("search_history", newString);
                    editor.commit();
                }else{
                    for (int i = arr.length - 1; i >= 0; i--) {
                        if(i>=1){
                            //向后移一位
                            arr[i] = arr[i-1];
                        }
                    }
                    arr[0] = searchHistory;
                    String newString = StringUtils.stringArrayToStringForSearchHistory(arr);
                    editor.putString("search_history", newString);
                    editor.commit();
                }
            }
        } else {
            editor.putString("search_history", searchHistory);
            editor.commit();
        }
    }

    /**
     * Same steps with a cap of 15, like the class history, in the file named username plus
     * "info_history".
     */
    public static void saveInfoSearchHistoryToSP(Context context, String searchHistory, String username) {
        final SharedPreferences sp = context.getSharedPreferences(username+"info_history", Context.MODE_PRIVATE);
        String result = sp.getString("search_history", null);
        SharedPreferences.Editor editor = sp.edit();

        if (result != null) {
            String[] arr = result.split("-_-");
            // 如果不存在该记录,将其放在数组的最前端
            if (!ArrayUtils.contains(arr, searchHistory)) {
                if(arr.length < 15){
                    String[] newArr = new String[arr.length + 1];
                    System.arraycopy(arr, 0, newArr, 1, arr.length);
                    newArr[0] = searchHistory;
                    String newString = StringUtils.stringArrayToStringForSearchHistory(newArr);
                    editor.putString("search_history", newString);
                    editor.commit();
                }else{
                    for (int i = arr.length - 1; i >= 0; i--) {
                        if(i>=1){
                            //向后移一位
                            arr[i] = arr[i-1];
                        }
                    }
                    arr[0] = searchHistory;
                    String newString = StringUtils.stringArrayToStringForSearchHistory(arr);
                    editor.putString("search_history", newString);
                    editor.commit();
                }
            }
        } else {
            editor.putString("search_history", searchHistory);
            editor.commit();
        }
    }

    // 从SharedPreferences中获取搜索历史数组
    public static String[] getSearchHistoryFromSP(Context context, String username) {
        // Reads the list written by saveSearchHistoryToSP from the same file and key, so entries
        // come back newest first.
        final SharedPreferences sp = context.getSharedPreferences(username+"history", Context.MODE_PRIVATE);
        String result = sp.getString("search_history", null);
        if (result != null) {
            String[] arr = result.split("-_-");
            return arr;
        } else {
            // Null, not an empty array, means no history was saved for this user or it was
            // cleared, so callers must check for it.
            return null;
        }
    }
    /**
     * Counterpart of saveClassSearchHistoryToSP, reading the "class_history" file; null when
     * nothing is stored.
     */
    public static String[] getSearchClassHistoryFromSP(Context context, String username) {
        final SharedPreferences sp = context.getSharedPreferences(username+"class_history", Context.MODE_PRIVATE);
        String result = sp.getString("search_history", null);
        if (result != null) {
            String[] arr = result.split("-_-");
            return arr;
        } else {
            return null;
        }
    }

    /**
     * Counterpart of saveVipSearchHistoryToSP, reading the "vip_history" file; null when nothing
     * is stored.
     */
    public static String[] getSearchVipHistoryFromSP(Context context, String username) {
        final SharedPreferences sp = context.getSharedPreferences(username+"vip_history", Context.MODE_PRIVATE);
        String result = sp.getString("search_history", null);
        if (result != null) {
            String[] arr = result.split("-_-");
            return arr;
        } else {
            return null;
        }
    }
    /**
     * Counterpart of saveInfoSearchHistoryToSP, reading the "info_history" file; null when nothing
     * is stored.
     */
    public static String[] getSearchInfoHistoryFromSP(Context context, String username) {
        final SharedPreferences sp = context.getSharedPreferences(username+"info_history", Context.MODE_PRIVATE);
        String result = sp.getString("search_history", null);
        if (result != null) {
            String[] arr = result.split("-_-");
            return arr;
        } else {
            return null;
        }
    }
    public static void clearSearchHistoryFromSP(Context context, String username) {
        final SharedPreferences sp = context.getSharedPreferences(username+"history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear removes every key in this per-user file, not only "search_history", and after
        // commit the matching get method returns null.
        editor.clear();
        editor.commit();
    }
    /**
     * Clears only this user's class history file; the files with other suffixes are untouched.
     */
    public static void clearSearchClassHistoryFromSP(Context context, String username) {
        final SharedPreferences sp = context.getSharedPreferences(username+"class_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
    /**
     * Clears only this user's vip history file.
     */
    public static void clearSearchVipHistoryFromSP(Context context, String username) {
        final SharedPreferences sp = context.getSharedPreferences(username+"vip_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
    /**
     * Clears only this user's info history file.
     */
    public static void clearSearchInfoHistoryFromSP(Context context, String username) {
        final SharedPreferences sp = context.getSharedPreferences(username+"info_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }


    // 保存搜索的内容到sharedPreferences中
    public static void saveSearchHistory(Context context, String searchHistory, String username, String spName) {
        // Generic form of the fixed-suffix save: passing "history" as spName addresses the same
        // file as saveSearchHistoryToSP. The cap here is 10 whatever the suffix, so saving into
        // "class_history" through this method grows the list only up to 10 entries, not 15.
        final SharedPreferences sp = context.getSharedPreferences(username+spName, Context.MODE_PRIVATE);
        String result = sp.getString("search_history", null);
        SharedPreferences.Editor editor = sp.edit();

        if (result != null) {
            String[] arr = result.split("-_-");
            // 如果不存在该记录,将其放在数组的最前端
            if (!ArrayUtils.contains(arr, searchHistory)) {
                if(arr.length < 10){
                    String[] newArr = new String[arr.length + 1];
                    System.arraycopy(arr, 0, newArr, 1, arr.length);
                    newArr[0] = searchHistory;
                    String newString = StringUtils.stringArrayToStringForSearchHistory(newArr);
                    editor.putString("search_history", newString);
                    editor.commit();
                }else{
                    for (int i = arr.length - 1; i >= 0; i--) {
                        if(i>=1){
                            //向后移一位
                            arr[i] = arr[i-1];
                        }
                    }
                    arr[0] = searchHistory;
                    String newString = StringUtils.stringArrayToStringForSearchHistory(arr);
                    editor.putString("search_history", newString);
                    editor.commit();
                }
            }
        } else {
            editor.putString("search_history", searchHistory);
            editor.commit();
        }
    }

    // 从SharedPreferences中获取搜索历史数组
    public static String[] getSearchHistory(Context context, String username, String spName) {
        // Reads what saveSearchHistory or the matching fixed-suffix save stored under username
        // plus spName; null when nothing is stored.
        final SharedPreferences sp = context.getSharedPreferences(username+spName, Context.MODE_PRIVATE);
        String result = sp.getString("search_history", null);
        if (result != null) {
            String[] arr = result.split("-_-");
            return arr;
        } else {
            return null;
        }
    }

    /**
     * Wipes the whole username plus spName file, so it also clears a fixed-suffix history when
     * spName equals that suffix.
     */
    public static void clearSearchHistory(Context context, String username, String spName) {
        final SharedPreferences sp = context.getSharedPreferences(username+spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

}
