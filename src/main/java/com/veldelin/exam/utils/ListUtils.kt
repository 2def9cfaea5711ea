/*
 * Turns string keys into numerically sorted ints by joining them with commas and converting the
 * joined string back with StringUtils.convertStrToArray.
 */
package com.veldelin.exam.utils

import com.veldelin.simpleness.utils.StringUtils

object ListUtils {

    fun getList(keyList: List<String>): List<Int> {
        val stringBuilder = StringBuilder()
        (0 until keyList.size).forEach {
            if (it != 0) stringBuilder.append(",")
                stringBuilder.append(keyList[it])
        }
        val stringKeyArray = StringUtils.convertStrToArray(stringBuilder.toString(), ",", -1)
        // An empty result gives an empty list; otherwise ["10","2"] becomes [2, 10], and a
        // non-numeric key throws NumberFormatException.
        val intKeyList = if (stringKeyArray.isEmpty()) {
            listOf()
        } else {
            stringKeyArray.map {
                it.toInt()
            }.toIntArray().sorted()
        }
        return intKeyList
    }
}
