/*
 * Shared keys and codes: a preferences file name, preference keys, an event-bus key, an int event
 * code and three action strings. As interface fields they are implicitly public, static and final.
 */
package com.veldelin.simpleness.entity;

/**
 * -常量类
 */
public interface Constants {

    /**
     * 手机存本地的键值对文件名
     */
    String USER_INFO_SHARED_PREFERENCES = "sp-cui";
    /**
     * 记录软键盘弹出高度
     */
    String KEYBOARD_HEIGHT = "sp-kbh";
    /**
     * 是否为判断科目第一次进入
     */
    String IS_CHOOSE_PROJECT = "is_choose_project";
    /**
     * 启动页物料
     */
    String LOCAL_ADVERT_CACHE = "sp-lac";

    /**
     * 启动页物料加载完成
     */
    int ACTION_LOAD_ADVERT_OVER = 80200;
    /**
     * Eventbus传递参数—启动页物料参数
     */
    String INTENT_PARAMS_ADVERT = "INTENT_PARAMS_ADVERT";

    /**
     * No doc here; its value simply equals its own name.
     */
    String ON_RUN_ERROR = "ON_RUN_ERROR";

    /**
     * 正常登录
     */
    String ACTION_USER_LOGIN = "com.veldelin.netSchool.login";

    /**
     * 退出登录
     */
    String ACTION_USER_LOGOUT = "com.veldelin.netSchool.logout";


    /**
     * 个人信息更换
     */
    String ACTION_USER_DETAILED_INFO_REFRESH = "com.veldelin.netSchool.userDetailedInfoRefresh";

}
