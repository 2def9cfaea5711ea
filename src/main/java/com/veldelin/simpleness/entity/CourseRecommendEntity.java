/*
 * Holds one page of course recommendations with its paging and success flags, plus nested value
 * types for a single recommended course and for a banner. Recommendations arrive as an untyped
 * list in courseRecommends. setCourseList builds a separate typed list by keeping only the
 * CourseRecommend elements, and getCourseList returns that list. The two lists are not linked, so
 * the typed view is filled only when a caller passes a list to setCourseList.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseRecommendEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private boolean hasNext;
	private long courseId;
	private boolean success;
	private int CourseRecommendDtoCount;
	/**
	 * Elements may be of any class; setting this field leaves courseList untouched, so the typed
	 * view does not follow later changes here.
	 */
	private ArrayList<Object> courseRecommends;
	/**
	 * Stays null until setCourseList runs; after that it is a fresh list owned by this object, not
	 * a view of the argument.
	 */
	private ArrayList<CourseRecommend> courseList;
	
	public ArrayList<Object> getCourseRecommends() {
		return courseRecommends;
	}

	public void setCourseRecommends(ArrayList<Object> courseRecommends) {
		this.courseRecommends = courseRecommends;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getCourseRecommendDtoCount() {
		return CourseRecommendDtoCount;
	}

	public void setCourseRecommendDtoCount(int courseRecommendDtoCount) {
		CourseRecommendDtoCount = courseRecommendDtoCount;
	}
	
	public ArrayList<CourseRecommend> getCourseList() {
		return courseList;
	}

	/**
	 * Copies, in order, every element that is a CourseRecommend and drops the rest, including
	 * nulls, since instanceof is false for null. Example: [A, "x", null, B], with A and B
	 * CourseRecommend, gives [A, B]. A null list throws NullPointerException at size(), and an
	 * empty list yields an empty, non-null courseList. Later changes to the argument do not reach
	 * the stored list.
	 */
	public void setCourseList(ArrayList<Object> list) {
		ArrayList<CourseRecommend> courseList = new ArrayList<>();
		for(int i = 0; i < list.size(); i++){
			if(list.get(i) instanceof CourseRecommend){
				courseList.add(((CourseRecommend) list.get(i)));
			}
		}
		this.courseList = courseList;
	}

	/**
	 * Value type for one recommended course; as a static nested class it needs no outer instance
	 * and is Serializable in its own right.
	 */
	public static class CourseRecommend implements Serializable {
		private boolean isVeldelinDomain;
		private boolean isShowPrice;
		private int id;
		private String recommendType;
		private String uuid;
		private int coursecontentCnt;
		private int chargeType;
		private int initStudyTimes;
		private String coursePhotoUrl;
		private String currency;
		/**
		 * discount and totalPrice are held as text and never parsed here, unlike the numeric price
		 * field.
		 */
		private String discount;
		private String title;
		private String fullTitle;
		private String provider;
		private String source;
		private String screenName;
		private String courseType;
		private double price;
		private String totalPrice;
		
		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
		
		public String getRecommendType() {
			return recommendType;
		}

		public void setRecommendType(String recommendType) {
			this.recommendType = recommendType;
		}

		public int getCoursecontentCnt() {
			return coursecontentCnt;
		}

		public void setCoursecontentCnt(int coursecontentCnt) {
			this.coursecontentCnt = coursecontentCnt;
		}

		public boolean isIsVeldelinDomain() {
			return isVeldelinDomain;
		}

		/**
		 * The getter is isIsVeldelinDomain and this setter keeps the Is prefix. Renaming either
		 * changes the property name that reflection-based bean mapping derives.
		 */
		public void setIsVeldelinDomain(boolean isVeldelinDomain) {
			this.isVeldelinDomain = isVeldelinDomain;
		}

		public boolean isShowPrice() {
			return isShowPrice;
		}

		/**
		 * Under JavaBeans naming the getter isShowPrice yields the property showPrice, while this
		 * setter yields isShowPrice, so tools that pair accessors by name see them as separate
		 * properties.
		 */
		public void setIsShowPrice(boolean isShowPrice) {
			this.isShowPrice = isShowPrice;
		}

		public String getScreenName() {
			return screenName;
		}

		public void setScreenName(String screenName) {
			this.screenName = screenName;
		}

		public String getProvider() {
			return provider;
		}

		public void setProvider(String provider) {
			this.provider = provider;
		}

		public String getCoursePhotoUrl() {
			return coursePhotoUrl;
		}

		public void setCoursePhotoUrl(String coursePhotoUrl) {
			this.coursePhotoUrl = coursePhotoUrl;
		}

		public String getCurrency() {
			return currency;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public String getDiscount() {
			return discount;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public String getFullTitle() {
			return fullTitle;
		}

		public void setFullTitle(String fullTitle) {
			this.fullTitle = fullTitle;
		}

		public String getCourseType() {
			return courseType;
		}

		public void setCourseType(String courseType) {
			this.courseType = courseType;
		}
		
		public int getChargeType() {
			return chargeType;
		}

		public void setChargeType(int chargeType) {
			this.chargeType = chargeType;
		}

		public int getInitStudyTimes() {
			return initStudyTimes;
		}

		public void setInitStudyTimes(int initStudyTimes) {
			this.initStudyTimes = initStudyTimes;
		}

		public String getTotalPrice() {
			return totalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}

	}

	/**
	 * Pairs a link URL with a photo URL; both are stored without checks and stay null until set.
	 */
	public static class Banner implements Serializable {
		private String linkUrl;
		private String photoUrl;

		public String getLinkUrl() {
			return linkUrl;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}

		public void setPhotoUrl(String photoUrl) {
			this.photoUrl = photoUrl;
		}

	}

}
