/*
 * Collects the string keys that activities share when passing Intent extras, plus one name used
 * for refresh notifications. Sender and receiver refer to the same constant instead of retyping
 * the text.
 */
package com.veldelin.simpleness.utils;

/**
 * Activity 跳转时使用的Key类型
 * 
 */
public class IntentTypeUtils {
    /**
     * Keys are matched by exact, case-sensitive text, so the receiving side must use a constant's
     * value, not a spelling guessed from its name; several values here differ in style from their
     * names.
     */
    public static final String ISFROMFLOAT="isFromFloat";//浮窗
    public static final String ASC_ORGID = "orgid";//orgid
    public static final String ASC_SOURCE = "source";
    public static final String ASC_SOURCE_COURSE_ID = "sourceCourseId";

    public static final String UUID = "uuid";
    public static final String ASC_INTENT_LOGIN_ID = "login_id";
    public static final String ASC_COURSE_ID = "course_id";
    public static final String ASC_COURSE_TITLE = "course_title";
    public static final String ASC_COURSE_DOMAIN = "course_domain";
    public static final String ASC_COURSE_PHOTO = "course_photo";
    public static final String ASC_COURSE_DESCRIPTION = "course_description";
    public static final String ASC_COURSE_DETAIL_RESULT = "course_detail_result";
    public static final String ASC_PARENT_COURSE_ID = "parent_course_id";
    public static final String ASC_SECOND_DISTRIBUTE_ID = "second_distribute_id";
    public static final String ASC_GOODS_SOURCE = "goods_source";
    public static final String COURSE_POSITION = "course_position";
    public static final String COUNT_DOWN_DURATION = "count_down_duration";//倒计时时长

    public static final String ASC_COURSE_WARE_TITLE = "courseware_title";
    /**
     * The value is camelCase "courseWareId", a different key from PLAYER_COURSEWARE_ID's
     * "player_courseware_id"; an extra put under one is not found under the other.
     */
    public static final String ASC_COURSE_WARE_ID = "courseWareId";
    
    
    public static final String IS_NEED_SHOW_INTROVIDEO = "is_need_show_introvideo";//播放器是否需要显示视频片头
    

    public static final String ASC_SNAPSHOT_ID = "snapshot_id";


    public static final String EXAM_PAPER_ID = "exam_paperId";

    public static final String PLAYER_URL = "player_url";
    public static final String PLAYER_COURSEWARE_ID = "player_courseware_id";
    public static final String PLAYER_ACCOUNTID = "player_accountid";
    public static final String PLAYER_ORGHEADVIDEO_PATH = "player_orgheadvideo_path";
    public static final String PLAYER_POSITION = "player_position";
    public static final String PLAYER_VIDEOTITLE_POSITION = "player_videotitle_position";
    public static final String PLAYER_VIDEOTITLE_ALLOWEDSKIP = "player_videotitle_allowedskip";

    public static final String LIVE_TAL_STATUS = "live_tal_status";
    /**
     * Unlike its neighbours this value is upper case, so it only matches when read through this
     * constant.
     */
    public static final String LIVE_TAL_COURSETYPE = "LIVE_TAL_COURSETYPE";
    public static final String LIVE_TEACHER_ID = "live_teacher_id";
    public static final String LIVE_INFO = "live_info";
    /**
     * These three live keys use short camelCase values without the live_ prefix of the keys above
     * them.
     */
    public static final String LIVE_INIT_COUNT = "initCount";
    public static final String LIVE_START_TIME = "startTime";
    public static final String LIVE_END_TIME = "endTime";

    public static final String FLOWING_START = "flowing_start";
    public static final String FLOWING_CLOSE = "flowing_close";
    public static final String FLOWING_BROADCAST = "flowing_broadcast";
    public static final String FLOWING_PLAY_SPEED = "flowing_play_speed";
    public static final String FLOWING_AUDITION = "flowing_audition";
    public static final String FLOWING_COURSEWARERESULT = "flowing_coursewareresult";
    public static final String FLOWING_COURSEPROGRESS = "flowing_courseprogress";
    public static final String FLOWING_VIDEOTITLE_START = "flowing_videotitle_start";
    public static final String FLOWING_TYPE = "flowing_type";
    public static final String FLOWING_PLAY_SPEED_TEXT = "flowing_play_speed_txt";
   /**
    * The value is "speed_list_index", without the flowing_ prefix the rest of this group shares.
    */
   public static final String FLOWING_PLAY_SPEED_LIST_INDEX="speed_list_index";

    public static final String REFACTORING_DATA_COMPLETED = "refactoring_data_completed";
    public static final String REFACTORING_DATA_CUSTOMSERVICE = "refactoring_data_customservice";
    public static final String REFACTORING_DATA_GROUP = "refactoring_data_group";
    public static final String REFACTORING_DATA_TYPE = "refactoring_data_type";

    public static final String RECOMMENDTYPE="recommendType";
    public static final String IS_RECOMMEND="IsRecommend";//是否从推荐课程过来
    /**
     * "IsRecommendFromDetail" begins with IS_RECOMMEND's "IsRecommend", yet extras are looked up
     * by whole key, so the two never collide.
     */
    public static final String IS_RECOMMENG_FROM_DETAIL="IsRecommendFromDetail";//是否从详情页的推荐课程过来

    public static final String AGENCY_LIVE_COURSE_ID = "agencyLiveCourseId";
    public static final String AGENCY_CLASS_TIME_ID = "agencyClassTimeId";
    public static final String CLASS_TIME_ID = "classTimeId";

    // 接收刷新页面要求
    public static final String NOTIFY_REFACTORED_DATA = "netschool.notify_refactored_data";
    public static final String ASC_THEME_ID ="themeId";

    public static final String FROM_COLLECT = "from_collect";
}
