/*
 * Renders an HTML string as styled text, first turning LaTeX formula blocks into img tags that
 * point to a remote formula renderer and then parsing with Html.fromHtml. Each img source goes to
 * HtmlRemoteImageGetter, which returns a LevelListDrawable at once. A cached bitmap fills it
 * immediately. Otherwise an ImageGetterAsyncTask decodes the inline base64 PNG or downloads the
 * URL off the main thread, caches the bitmap, sizes it with setWidthHeight and sets the text again
 * so the span redraws. The location value decides how much screen width images may take.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.cache.CacheManager;
import com.veldelin.simpleness.utils.HtmlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持解析html文本显示的TextView, 使用过程: 
 * 1.正常的使用此TextView
 * 2.调用setHtmlFromString(String)方法即可实现转换。
 * 
 *  
 * 传递含有img标签的数据
*/

public class HtmlTextView extends JellyBeanSpanFixTextView {
	public static final String TAG = "HtmlTextView";
	public static final boolean DEBUG = false;
	private String mText;
	/**
	 * Holds only the most recently started image task; onDetachedFromWindow cancels that one if it
	 * is still running.
	 */
	private ImageGetterAsyncTask asyncTask;
	/**
	 * Picks the width reserve in setWidthHeight: 0, 1, 2 and 3 subtract dp48, dp120, dp150 and
	 * dp60 from the screen width, and any other value keeps the full width.
	 */
	private int location;
	
	/**
	 * When true, setHtmlFromString strips the trailing newlines that fromHtml leaves after block
	 * tags.
	 */
	private boolean removeFromHtmlSpace = true;
	
	/**
	 * 该控件是否可以点击
	 */
	private boolean isClickable = true;
	
	public HtmlTextView(Context context) {
		super(context);
	}
	
	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.HtmlTextView, 0, 0);
	
		try {
			// Index 0 of the HtmlTextView styleable defaults to 2, so images get the screen width
			// minus dp150 unless the layout says otherwise.
			setLocation(a.getInteger(0, 2));
		} finally {
			a.recycle();
		}
	}

	public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public String getmText() {
		return mText;
	}

	public void setRemoveFromHtmlSpace(boolean removeFromHtmlSpace) {
		this.removeFromHtmlSpace = removeFromHtmlSpace;
	}

	//设置该控件是否可以点击
	@Override
	public void setClickable(boolean clickable) {
		// Only records the flag for onTouchEvent; the superclass setClickable is not called.
		this.isClickable = clickable;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//不可点击或没有可点击的链接时不处理触摸事件
		if(!TextUtils.isEmpty(getText()) && getText() instanceof Spanned){
			Spanned html = (Spanned) getText();
			// Returning false hands the touch to parent views, so spanned text with no links, or a
			// view marked not clickable, does not swallow taps. Empty or non-spanned text still
			// goes to the default handler.
			if(!isClickable || html.getSpans(0, getText().length(), ClickableSpan.class).length == 0){
				return false;
			}
		}
		return super.onTouchEvent(event);
	}
	
	public int getLocation() {
		return location;
	}

	/**
	 * @param location
	 *            the location to set 决定图片可用的宽度
	 */
	public void setLocation(int location) {
		this.location = location;
	}

	/**
	 * 将html文本转换后显示，网络图片异步加载
	 * 
	 * @param html
	 */
	public void setHtmlFromString(final String html) {
		// An unchanged string is skipped, so parsing and image loads are not restarted; null keeps
		// the current text.
		if (html == null || html.equals(mText)) {
			return;
		}
		// mText is stored before parsing, so the same string passed again while its images are
		// still loading is ignored.
		mText = html;
		Html.ImageGetter imageGetter = new HtmlRemoteImageGetter();

		Html.TagHandler tagHandler = new HtmlTagHandler(getContext());

		final String newStr = HtmlUtil.getFormatString(html);
		if (removeFromHtmlSpace) {
			// Formulas must become img tags before fromHtml, because the image getter is only
			// called for img elements.
			setText(removeHtmlBottomPadding(Html.fromHtml(extractFormulaToHtml(newStr), imageGetter, tagHandler)));
		} else {
			setText(Html.fromHtml(extractFormulaToHtml(newStr), imageGetter, tagHandler));
		}
		 
		// make links work
		setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	 /**
	  * Collects \[...\], \begin{align}...\end{align} and $$...$$ blocks into a map from each full
	  * block to a copy whose body has HTML entities undone. It then replaces every block with an
	  * img tag whose src carries that copy URL-encoded and the text size in whole pixels. If an
	  * exception is thrown, the string comes back with only the blocks replaced so far.
	  */
	 private String extractFormulaToHtml(String html){
		 try {
			 Map<String, String> mMap = new HashMap<String, String>();//存放需要转化为Html格式的公式
			 // The Java literal yields the regex \\\[, which matches a backslash followed by [.
			 // DOTALL lets a formula span lines, and the lazy .*? stops at the first closing
			 // delimiter.
			 Matcher matchTwiceZE = Pattern.compile("\\\\\\[(.*?)\\\\\\]", Pattern.DOTALL).matcher(html);
			 Matcher matchEnd = Pattern.compile("\\\\begin\\{align\\}(.*?)\\\\end\\{align\\}", Pattern.DOTALL).matcher(html);
			 Matcher matchTwiceHen = Pattern.compile("\\$\\$(.*?)\\$\\$", Pattern.DOTALL).matcher(html);
				
			 /*将匹配到的需要转换为Html的公式存放进map*/
			 while (matchTwiceZE.find()) {
					mMap.put("\\["+ matchTwiceZE.group(1) + "\\]", "\\["+getReplaceAll(matchTwiceZE.group(1))+"\\]");
				}
			 while (matchEnd.find()) {
					//用来判断添加进去的数据中是否包含添加进map公式的keyZE
					boolean addEnd = true;
					if (mMap.size()>0) {
						for (String keyZE : mMap.keySet()) {
							// An align body that occurs anywhere inside an existing key is
							// skipped. For example, in \[\begin{align}x\end{align}\] the body x is
							// already part of the \[...\] key, so that block is not wrapped twice.
							if (keyZE.contains(matchEnd.group(1))) {
								addEnd = false;
								break;
							}
						}
					}
					if (addEnd) {
						mMap.put("\\begin{align}"+ matchEnd.group(1) + "\\end{align}", "\\begin{align}"+getReplaceAll(matchEnd.group(1))+"\\end{align}");
					}
				}
			 while (matchTwiceHen.find()) {
					boolean addHen = true;
					if (mMap.size()>0) {
						for (String keyHen : mMap.keySet()) {
							if (keyHen.contains(matchTwiceHen.group(1))) {
								addHen = false;
								break;
							}
						}
					}
					if (addHen) {
						mMap.put("$$"+ matchTwiceHen.group(1) + "$$", "$$"+getReplaceAll(matchTwiceHen.group(1))+"$$");
					}
				}
				
				// HashMap iteration order is unspecified, so the order of replacements is not
				// fixed. A block that repeats is a single key, and String.replace converts all of
				// its copies in one pass.
				for (String keyAll : mMap.keySet()) {
					// The float text size is truncated, so 42.7f is sent as 42.
					html = html.replace(keyAll, "<img src=\"http://latex.mathsite.example/latex/math?decode=false&fontSize=" +(int) getTextSize() + "&latex="+ URLEncoder.encode(mMap.get(keyAll), "UTF-8") + "\" style=\"vertical-align: middle;\"/>");
				}
		} catch (Exception e) {
			e.getStackTrace();
		}
			 
			 
		return html;
	 }
	 private String getReplaceAll(String group){
		 // Reverses HTML entities that the formula text picked up, turns ~ into a space and br
		 // tags into newlines. Because &amp; is decoded before &lt;, "&amp;lt;" ends as "<".
		 group = group.replaceAll("&nbsp;", " ").replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("~", " ").replaceAll("&frasl;", "/").replaceAll("<br>|<br/>", "\n");
		 return group;
	 }
	/**
	 * 调整Imgae的宽度及位置
	 * @param drawable
	 */
	private void setWidthHeight(String source,Drawable resource,Drawable drawable) {

		// The size comes from resource's intrinsic size times density, and the bounds go on
		// drawable. That may be the same object or the LevelListDrawable wrapping it.
		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		
		//获取图片的宽度
		int imgWidth = Math.round(resource.getIntrinsicWidth() * dm.density);
		int imgHeight = Math.round(resource.getIntrinsicHeight() * dm.density); 
		//按每30像素一份向上取整
		int marginWidth = imgWidth % 30 == 0 ? 0 : 1;
		// Counts 30-pixel units, rounded up: a 95 px image gives 95/30 = 3 plus 1 for the
		// remainder, so 4 units, and guessHeight = 1.5 × 4 × dp30.
		int widthRate = imgWidth / 30 + marginWidth;
		int dpHeight = resources.getDimensionPixelSize(R.dimen.dp30);
		int guessHeight = (int) (1.5 * widthRate * dpHeight);

		int widthPixels = dm.widthPixels;

		int location = getLocation();
		switch (location) {
		case 0:
			widthPixels = dm.widthPixels - resources.getDimensionPixelSize(R.dimen.dp48);
			break;
		case 1:
			widthPixels = dm.widthPixels - resources.getDimensionPixelSize(R.dimen.dp120);
			break;
		case 2:
			widthPixels = dm.widthPixels - resources.getDimensionPixelSize(R.dimen.dp150);
			break;
		case 3:
			widthPixels = dm.widthPixels - resources.getDimensionPixelSize(R.dimen.dp60);  
			break;
		}
		// isMin means shorter than dp30 and isHeight means the image fits the usable width. Both
		// are fixed before the pre-Lollipop shrink below, so they use unshrunk sizes.
		boolean isMin = imgHeight < resources.getDimensionPixelSize(R.dimen.dp30);
		boolean isHeight = imgWidth <= widthPixels;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// Usable widths of 800 px or less are cut to four fifths, for example 700 to 560. An
			// image wider than the new width is shrunk by the same factor, so 600 becomes 480.
			if(widthPixels <= 800) {
				//对小屏的手机特殊修改
				widthPixels = widthPixels/5*4;
				if (widthPixels<imgWidth) {
					imgWidth = imgWidth/5*4;
					imgHeight = imgHeight/5*4;
					guessHeight = guessHeight/5*4;
				}
			} 
		}

		if (isMin && isHeight) {
			// A short image that fits is scaled to exactly dp30 tall, keeping its aspect ratio.
			// For example, 60×20 with dp30 = 90 gives 60*90/20 = 270 wide.
			drawable.setBounds(0, 0, imgWidth * dpHeight / imgHeight, dpHeight);			
		} else if (!isMin && !isHeight) {
			//大图片
			drawable.setBounds(0, 0, widthPixels, widthPixels * imgHeight / imgWidth);
		} else if (isMin) {	
			//偏长的图片
			drawable.setBounds(0, 0, widthPixels, widthPixels * dpHeight / imgWidth);
		} else {
			//普通图片
			if (source.contains("http://latex.mathsite.example/latex/math?")) {
				drawable.setBounds(0, 0, imgWidth, imgHeight);
			} else {
				//少于半屏
				if (imgWidth < widthPixels / 2) {
					// A non-formula image narrower than half the usable width gets guessHeight as
					// its width, and its height is scaled to keep the aspect ratio.
					drawable.setBounds(0, 0, guessHeight, imgHeight * guessHeight/ imgWidth);	
				} else {
					drawable.setBounds(0, 0, imgWidth, imgHeight);
				}
			}
		}
	}

	/**
	 * Remove the bottom spaces in the text. Used for <br />.
	 * 
	 * @param text
	 *            A Spanned with the text.
	 */
	private CharSequence removeHtmlBottomPadding(CharSequence text) {

		if (text == null) {
			return null;
		}

		if (text.length() == 0) {
			return text;
		}

		// Trailing newlines are cut one at a time. Returning as soon as the text is empty stops
		// charAt(-1) on text made only of newlines.
		while (text.charAt(text.length() - 1) == '\n') {
			text = text.subSequence(0, text.length() - 1);
			if (TextUtils.isEmpty(text)) {
				return text;
			}
		}

		return text;
	}
	
	/**
	 * 根据未下载的图片地址创建占位的Drawable
	 */
	private final class HtmlRemoteImageGetter implements Html.ImageGetter {
		
		@Override
		public Drawable getDrawable(String source) {
			// This placeholder is the object Html puts into the image span. It shows nothing until
			// level 1 is added and selected, either here or in onPostExecute.
			LevelListDrawable mDrawable = new LevelListDrawable();

			Bitmap bmp = CacheManager.get(source);

			//如果缓存里面有图片，直接取出。
			if (bmp != null) {
				Drawable drawable = new BitmapDrawable(bmp);
				mDrawable.addLevel(1, 1, drawable);
				setWidthHeight(source,drawable,mDrawable);
				mDrawable.setLevel(1);
				
			} else {
				// Each uncached source starts its own task on a newly created cached thread pool.
				// The placeholder is passed along so the task can fill it later.
				asyncTask =  new ImageGetterAsyncTask(HtmlTextView.this);
				asyncTask.executeOnExecutor(Executors.newCachedThreadPool(),
						source, mDrawable);
			}
			return mDrawable;
		}
	}
	
	private static class ImageGetterAsyncTask extends
			AsyncTask<Object, Void, Drawable> {
		// 解决内存泄露
		private WeakReference<HtmlTextView> mOuter;
		private LevelListDrawable mDrawable;
		private String source;

		ImageGetterAsyncTask(HtmlTextView view) {
			super();
			this.mOuter = new WeakReference<HtmlTextView>(view);
		}

		@Override
		protected Drawable doInBackground(Object... params) {
			
			// If the view has already been collected, nothing is loaded and null is returned.
			HtmlTextView htmlTextView = mOuter.get();
			if (htmlTextView != null) {
				source = (String) params[0];
				mDrawable = (LevelListDrawable) params[1];
				
				Drawable drawable = null;
				
				// Inline base64 PNG data is decoded locally, and the full source, prefix included,
				// is the cache key.
				if (source.contains("data:image/png;base64")) {
					drawable = stringToBitmap(htmlTextView, source,source.replace("data:image/png;base64,", ""));
				} else {
					drawable = fetchDrawable(htmlTextView, source);
				}
			
				if (!isCancelled()) {
					return drawable;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			HtmlTextView htmlTextView = mOuter.get();
			if (htmlTextView != null) {
				if (result != null) {
					// The span already holds mDrawable. Filling level 1, sizing the wrapper to
					// match result and setting the same text again makes the view lay out with the
					// new bounds.
					mDrawable.addLevel(1, 1, result);
					htmlTextView.setWidthHeight(source,result,mDrawable);
					mDrawable.setLevel(1);
					CharSequence t = htmlTextView.getText();
					htmlTextView.setText(t);
				}
			}
		}
		
		Drawable stringToBitmap(HtmlTextView htmlTextView,String source,String replace){
			Drawable drawable = null;
			byte[] decodedByte;
			try {
				// Flag 0 is Base64.DEFAULT. Any exception leaves drawable null, so onPostExecute
				// does nothing.
				decodedByte = Base64.decode(replace, 0);
				
					Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length); 
					
					CacheManager.put(source, bitmap);
					drawable = new BitmapDrawable(bitmap);
					htmlTextView.setWidthHeight(source,drawable,drawable);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return drawable;
		}
		
		
		/**
		 * The URL is fetched twice: the first stream reads only the dimensions and is closed, and
		 * the second decodes with the computed sample size. Any exception returns null, which
		 * leaves the placeholder empty.
		 */
		Drawable fetchDrawable(HtmlTextView htmlTextView, String urlString) {
			try {
				InputStream is = fetch(urlString);

				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 stores 2 bytes per pixel and has no alpha channel.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				// 注意优化内存，避免读写很多图片，仅加载图片的尺寸及一些头文件的配置，存放在options里面
				// 如果不想加载图片，直接设为true
				options.inJustDecodeBounds = true;
				// 此时由于inJustDecodeBounds为true，所以只读取尺寸
				Bitmap bp;
				try {
					bp = BitmapFactory.decodeStream(is, null, options);
				} finally {
					is.close();
				}
				
				DisplayMetrics dm = htmlTextView.getResources().getDisplayMetrics();
				// The target is the full screen size, not the reduced width that setWidthHeight
				// uses.
				int reqWidth = dm.widthPixels;
				int reqHeight = dm.heightPixels;
				options.inSampleSize = computeSampleSize(options, reqWidth,
						reqHeight);

				// 重新获取options 这次需要将inJustDecodeBounds设置为false，这样bitmap就会加载进来了
				options.inJustDecodeBounds = false;
				is = fetch(urlString);
				try {
					bp = BitmapFactory.decodeStream(is, null, options);
				} finally {
					is.close();
				}
				CacheManager.put(urlString, bp);

				Drawable drawable = new BitmapDrawable(bp);
				htmlTextView.setWidthHeight(urlString,drawable,drawable);
				return drawable;
			} catch (Exception e) {
				return null;
			}
		}

		private InputStream fetch(String urlString) throws IOException {
			URL url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			InputStream is = connection.getInputStream();
			return is;
		}

		private int computeSampleSize(BitmapFactory.Options options,
				int reqWidth, int reqHeight) {
			// Raw height and width of image
			final int height = options.outHeight;
			final int width = options.outWidth;

			// Example: a 3000×2000 image on a 1080×1920 screen gives round(2000/1920) = 1 and
			// round(3000/1080) = 3, so inSampleSize is 3. Images within both limits stay at 1.
			int inSampleSize = 1;
			// 如果原长或宽超屏幕长或宽 则进行压缩
			if (height > reqHeight || width > reqWidth) {
				final int heightRatio = Math.round((float) height
						/ (float) reqHeight);
				final int widthRatio = Math.round((float) width
						/ (float) reqWidth);
				// 取最大的缩放比
				inSampleSize = Math.max(heightRatio, widthRatio);
			}
			return inSampleSize;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Only the task in asyncTask, the last one started, is checked, and it is cancelled only
		// while RUNNING.
		if (null != asyncTask
				&& asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTask.cancel(true);;
			asyncTask = null;
		}
	}
}
