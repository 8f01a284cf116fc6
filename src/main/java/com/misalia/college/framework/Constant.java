/*
 * Shared keys and codes: the download table's name and its column names used by DBHelper, some
 * other string keys, and the integer download states that DBHelper stores and DownloadService
 * sets.
 */
package com.misalia.college.framework;

public class Constant {
    public static String SWTCH ="swtch";
    public  static final  String SPLASH="splash";
    public  static final  String COOKIE="cookie";
    public static final String USERINFO = "userinfo";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String USERID = "userId";
    public static final String ISFIRST = "isFirst";
    public static final String LAST_ACCESS_DATE = "last_access_date";
    /*=========下载所需要的常量=======*/
    public final static String DOWNVIDEO="downvideo";
    public final static String VIDEOID="videoId";
    public final static String VIDEONAME="videoName";
    public final static String CATALOGID="cataLogId";
    public final static String UNITID="unitId";
    public final static String CATALOGNAME="catalogName";
    public final static String LOCALPATH="localPath";
    public final static String VIDEOPATH="videoPath";
    public final static String CURRENTFILESIZE="currentFileSize";
    public final static String TOTALFILESIZE="totalfileSize";
    public final static String PROGRESS="progress";
    public final static String DOWNSTATE="downState";
    /**
     * DOWNING and NOTDOWNLOADED together make the unfinished list that getDownListTwo returns.
     * Failed or short downloads are saved as NOTDOWNLOADED so they can be started again.
     * DOWNCOMPLETE rows are the ones getComleteTotalSize sums.
     */
    public final static int DOWNING=0;//下载中
    public final static int DOWNCOMPLETE=1;//下载完成
    public final static int NOTDOWNLOADED=-2;//未下载
    public final static int NOTDOWNED=-1;//不能下载
}
