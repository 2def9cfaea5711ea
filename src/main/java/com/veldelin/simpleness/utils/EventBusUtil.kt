/*
 * Wraps the default EventBus instance so that every call catches any Throwable, prints its stack
 * trace and carries on. Null arguments and library errors therefore never reach the caller. Posts
 * reach only objects registered at that moment, while sticky posts are also kept for objects that
 * register later.
 */
package com.veldelin.simpleness.utils

import org.greenrobot.eventbus.EventBus

object EventBusUtil {
    /**
     * register事件注册
     */
    fun register(obj: Any?) {
        try {
            // EventBus rejects an object with no @Subscribe methods and an object that is already
            // registered. Both cases end here as a printed trace rather than a crash.
            EventBus.getDefault().register(obj)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * unregister事件注销
     */
    fun unregister(obj: Any?) {
        try {
            EventBus.getDefault().unregister(obj)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * post发送非sticky事件
     */
    fun post(obj: Any?) {
        try {
            EventBus.getDefault().post(obj)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * postSticky发送sticky事件
     */
    fun postSticky(obj: Any?) {
        try {
            EventBus.getDefault().postSticky(obj)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * cancelEventDelivery取消事件的继续发送
     */
    fun cancelEventDelivery(obj: Any?) {
        try {
            // The library allows this only inside a subscriber that is handling this event on the
            // posting thread. Anywhere else it throws, and the failure is only logged.
            EventBus.getDefault().cancelEventDelivery(obj)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * removeStickyEvent删除某一事件的sticky事件
     */
    fun removeStickyEvent(obj: Any?) {
        try {
            EventBus.getDefault().removeStickyEvent(obj)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * removeAllStickyEvents删除所有的sticky事件
     */
    fun removeAllStickyEvents() {
        try {
            EventBus.getDefault().removeAllStickyEvents()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * hasSubscriberForEvent事件是否registered
     */
    fun hasSubscriberForEvent(eventClass: Class<*>?): Boolean {
        return try {
            EventBus.getDefault().hasSubscriberForEvent(eventClass)
        } catch (e: Throwable) {
            e.printStackTrace()
            // A failed lookup reads as "no subscriber", so callers cannot tell an error from a
            // genuine absence.
            false
        }
    }
}
