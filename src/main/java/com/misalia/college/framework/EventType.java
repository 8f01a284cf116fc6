/*
 * Event kinds carried by EventAction. DownloadService posts DOWNING, DOWNCOMPLETE and
 * NOTDOWNLOADED.
 */
package com.misalia.college.framework;

public enum EventType {
    DOWN,
    DOWNCOMPLETE,//下载完成
    DOWNING,//下载中
    NOTDOWNLOADED,//未下载
    SEND_IMG,
    SEND_PERCENT
}
