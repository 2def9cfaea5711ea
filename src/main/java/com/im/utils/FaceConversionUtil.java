/*
 * Turns bracketed emoticon codes in chat text into inline images and splits the emoticon catalogue
 * into pages. getFileText has to run first: it loads the emoticon list and the
 * code-to-resource-name map via FileUtils and builds the pages. Conversion matches "[...]" tokens,
 * looks each up in emojiMap, resolves the name to a drawable resource and sets an ImageSpan over
 * the token. All of this state lives in one lazily created instance, so it persists until
 * clearList.
 */
package com.im.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.ArrayMap;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.veldelin.cus.qiyijy.R;
import com.im.bean.ChatEmoji;
import com.im.view.CenteredImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceConversionUtil {
    private static FaceConversionUtil mFaceConversionUtil;

    /**
     * 表情文字与资源名的对应关系
     */
    private HashMap<String, String> emojiMap = new HashMap<String, String>();

    private List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
    public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

    private FaceConversionUtil() {
    }

    /**
     * 单例模式 保证只有一个FaceConversionUtil实例
     *
     * @return : FaceConversionUtil
     */
    public static FaceConversionUtil getInstance() {
        // Created on the first call and reused afterwards.
        if (mFaceConversionUtil == null) {
            mFaceConversionUtil = new FaceConversionUtil();
        }
        return mFaceConversionUtil;
    }

    public SpannableString getExpressionString(Context context, String str) {
        if (str == null) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(str);
        // Matches '[' then one or more non-']' characters then ']': in "hi[smile]" it finds
        // "[smile]" at 2..9, while "[]" never matches.
        Pattern sinaPatten = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(context, spannableString, sinaPatten, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    public SpannableString getExpressionString(Context context, float textSize, String str, ArrayMap<Integer, Drawable> map) {
        if (str == null) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(str);

        Pattern sinaPatten = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            return dealExpression(context, textSize, spannableString, sinaPatten, 0, map);

        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableString("");
        }
    }

    /**
     * The result keeps the code text itself and covers it with one square image, so the emoticon
     * reads as text when copied but shows as a picture; returns null for an empty name.
     */
    public SpannableString addFace(Context context, float textSize, int draId, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), draId, null);
        if (drawable != null) {
            // The float size is truncated, e.g. 42.7 gives 42-pixel sides.
            int width = (int) textSize;
            drawable.setBounds(0, 0, width, width);
        }
        CenteredImageSpan span = new CenteredImageSpan(drawable);
        //用ImageSpan替换当前的选中内容
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(span, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Each call sets one span: it scans from the string's start, skips matches before start and
     * unknown codes, spans the first usable match, recurses from its end, then breaks. For
     * "a[x][smile]b" with only [smile] known, [x] is skipped, [smile] is spanned at 4..11, and the
     * recursion from 11 finds nothing.
     */
    private void dealExpression(Context context, SpannableString spannableString, Pattern patten, int start)
            throws Exception {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }

            String value = emojiMap.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            int resId = context.getResources().
                    getIdentifier(value, "drawable", context.getPackageName());
            // getIdentifier yields 0 when no drawable has that name, so the token stays plain
            // text.
            if (resId == 0) {
                continue;
            }
            //通过上面匹配得到的资源id来生成图片
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
            if (drawable != null) {
                //长宽固定为dp36
                drawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp36),
                        context.getResources().getDimensionPixelSize(R.dimen.dp36));
            }
            ImageSpan imageSpan = new ImageSpan(drawable);
            //开始替换，首先计算出该图片名字的长度，也就是要替换的字符串的长度
            int end = matcher.start() + key.length();
            //将该图片替换字符串中规定的位置中
            spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length()) {
                //如果整个字符串还未验证完，则继续。。
                dealExpression(context, spannableString, patten, end);
            }
            break;
        }
    }

    /**
     * Works like the overload above, but sizes images from textSize and can share drawables
     * through map, keyed by resource id.
     */
    private SpannableString dealExpression(Context context, float textSize, SpannableString spannableString, Pattern patten, int start, ArrayMap<Integer, Drawable> map)
            throws Exception {
        Matcher matcher = patten.matcher(spannableString);

        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }

            String value = emojiMap.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            int resId = context.getResources()
                    .getIdentifier(value, "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            //通过上面匹配得到的资源id来生成图片，有缓存时复用缓存
            Drawable drawable = null;
            if (map == null) {
                drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
                if (drawable != null) {
                    //长宽设为文字大小的1.3倍
                    int height = (int) (textSize * 1.3);
                    drawable.setBounds(0, 0, height, height);
                }
            } else {
                // A cached drawable keeps the bounds it got when first created, so reusing one map
                // with a different textSize keeps the old size. Repeated emoticons share one
                // Drawable instance.
                if (map.containsKey(resId)) {
                    drawable = map.get(resId);
                } else {
                    drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
                    if (drawable != null) {
                        //长宽设为文字大小的1.3倍
                        int height = (int) (textSize * 1.3);
                        drawable.setBounds(0, 0, height, height);
                    }
                    // A null drawable is cached too, so a failed load is not retried with this
                    // map.
                    map.put(resId, drawable);
                }

            }

            ImageSpan imageSpan = new ImageSpan(drawable);
            //开始替换，首先计算出该图片名字的长度，也就是要替换的字符串的长度
            int end = matcher.start() + key.length();
            //将该图片替换字符串中规定的位置中
            spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length()) {
                //如果整个字符串还未验证完，则继续。。
                dealExpression(context, textSize, spannableString, patten, end, map);
            }
            break;
        }
        return spannableString;
    }


    public void getFileText() {
        ParseData();
    }

    private void ParseData() {

        try {
            // Loading happens once; after clearList empties the list, the next call reloads it.
            if (emojis.size() > 0)
                return;
            emojis = FileUtils.getChatEmojiList();
            emojiMap = FileUtils.getEmojiMap();

            // Ceiling division by 20: 45 emoticons give 3 pages, 40 give 2.
            int pagesize = emojis.size() % 20 > 0 ? (emojis.size() / 20) + 1 : emojis.size() / 20;

            // Pages are appended only to an empty list, so a repeat load never duplicates them.
            if (emojiLists.isEmpty())
                for (int i = 0; i < pagesize; i++) {
                    emojiLists.add(getData(i));
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a slice of 20. A short last page is padded with blank ChatEmoji up to 20 (page 2 of
     * 45 holds 5 real entries and 15 blanks). A full page gets a 21st entry carrying the delete
     * icon.
     */
    private List<ChatEmoji> getData(int page) {
        final int pagesize = 20;
        int startIndex = page * pagesize;
        int endIndex = startIndex + pagesize;
        if (endIndex > emojis.size()) {
            endIndex = emojis.size();
        }
        List<ChatEmoji> list = new ArrayList<ChatEmoji>();
        List<ChatEmoji> sublist = emojis.subList(startIndex, endIndex);
        // subList is only a view, so it is copied into a new list and the padding never touches
        // emojis.
        list.addAll(sublist);//截取pagesize

        if (list.size() < pagesize) {
            for (int i = list.size(); i < pagesize; i++) {
                ChatEmoji object = new ChatEmoji();
                list.add(object);
            }
        } else if (list.size() == pagesize) {

            ChatEmoji object = new ChatEmoji();
            object.setId(R.drawable.face_del_ico_dafeult);//delete-icon
            list.add(object);
        }
        return list;
    }

    public void clearList(){
        // emojiMap is kept, so conversion still works until the next getFileText reloads the
        // lists.
        emojiLists.clear();
        emojis.clear();
    }
}
