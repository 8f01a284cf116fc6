/*
 * Keeps one SQLite row per user and video as the lasting record of a download: its names, paths,
 * sizes, progress and state. insertOrUpdate writes that row from a Download. The list queries
 * rebuild Download objects from rows filtered by user plus state, unfinished states or catalog.
 * delItem removes a row, and getComleteTotalSize sums the sizes of finished rows. Each method
 * catches its own exceptions and prints them, so a caller gets an empty list, false or 0 rather
 * than an exception.
 */
package com.misalia.college.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.misalia.college.framework.download.Download;

import java.util.ArrayList;
import java.util.List;

/**
 * Single SQLite helper for the download table; every query method opens the database and closes it
 * in finally.
 * They are synchronized: download threads and screens share the one database, and a close by one
 * would break another's query.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "college.db";
    /**
     * Raising this makes onUpgrade drop the download table, which loses every stored download row.
     */
    private static final int DB_VERSION = 1;
    private SQLiteDatabase db;
    private static DBHelper instance = null;

    /**
     * Synchronized, so two threads calling this first share one helper; the ctx passed on the
     * first call is the one kept.
     */
    public static synchronized DBHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new DBHelper(ctx, DB_NAME, DB_VERSION);
        }
        return instance;
    }

    /**
     * The factory argument is passed as null, so the database uses the default cursor type.
     */
    public DBHelper(Context context, String name,
                    int version) {
        super(context, name, null, version);
    }

    /**
     * The table has no primary key or unique constraint. A user and video pair stays to one row
     * only because insertOrUpdate looks the pair up before inserting.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建下载表
        String sql = "CREATE TABLE IF NOT EXISTS " + Constant.DOWNVIDEO +
                " (" +
                Constant.VIDEOID + " INTEGER," +
                Constant.VIDEONAME + " varchar(255)," +
                Constant.CATALOGID + " varchar(255)," +
                Constant.UNITID + " varchar(255)," +
                Constant.CATALOGNAME + " varchar(255)," +
                Constant.USERID + " varchar(255)," +
                Constant.LOCALPATH + " varchar(255)," +
                Constant.VIDEOPATH + " varchar(255)," +
                Constant.CURRENTFILESIZE + " INTEGER," +
                Constant.TOTALFILESIZE + " INTEGER," +
                Constant.PROGRESS + " INTEGER," +
                Constant.DOWNSTATE + " INTEGER)";
        db.execSQL(sql);
    }

    /**
     * Drops the download table and creates it again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "DROP TABLE IF EXISTS " + Constant.DOWNVIDEO;
        db.execSQL(sql);
        // Running onCreate after the drop gives the fresh schema; old rows are not carried over.
        onCreate(db);
    }

    /**
     * 插入或者更新数据
     *
     * @param download 下载实体
     */
    public synchronized void insertOrUpdate(Download download) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // The user id and video id pair works as the row's key, so a second save of the same
            // download updates the row instead of adding another.
            cursor = db.rawQuery("SELECT * FROM " + Constant.DOWNVIDEO + " dv WHERE dv.userId=? AND dv.videoId=? ",
                    new String[]{download.getUserId(), String.valueOf(download.getId())});
            cursor.moveToFirst();
            // The moveToFirst result is not used; the row count alone chooses between update and
            // insert.
            if (cursor.getCount() > 0) {
                // An update writes only progress, sizes and state. Name, paths, catalog and unit
                // keep the values from the first insert.
                ContentValues cv = new ContentValues();
                cv.put(Constant.PROGRESS, download.getProgress());
                cv.put(Constant.CURRENTFILESIZE, download.getCurrentFileSize());
                cv.put(Constant.TOTALFILESIZE, download.getTotalFileSize());
                cv.put(Constant.DOWNSTATE, download.getDownState());
                db.update(Constant.DOWNVIDEO, cv, "userId=? and videoId=?",
                        new String[]{download.getUserId(), String.valueOf(download.getId())});
            } else {
                // The first save writes every column, including the local path that a later run of
                // DownloadService reuses to resume into the same file.
                ContentValues cv = new ContentValues();
                cv.put(Constant.VIDEOID, download.getId());
                cv.put(Constant.USERID, download.getUserId());
                cv.put(Constant.VIDEONAME, download.getName());
                cv.put(Constant.LOCALPATH, download.getLocalPath());
                cv.put(Constant.VIDEOPATH, download.getVideoUrl());
                cv.put(Constant.CATALOGID, download.getCataLogId());
                cv.put(Constant.UNITID, download.getUnitId());
                cv.put(Constant.CATALOGNAME, download.getCataLogName());
                cv.put(Constant.CURRENTFILESIZE, download.getCurrentFileSize());
                cv.put(Constant.PROGRESS, download.getProgress());
                cv.put(Constant.TOTALFILESIZE, download.getTotalFileSize());
                cv.put(Constant.DOWNSTATE, download.getDownState());
                db.insert(Constant.DOWNVIDEO, null, cv);
            }
        } catch (Exception e) {
            // A failed save is only printed; the caller is not told, and the row keeps its
            // previous values.
            e.printStackTrace();
        }  finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据下载状态查询下载列表
     * @param userId 当前登录的用户的id
     * @param downState 下载的状态
     */
    public synchronized  List<Download> getDownList(String userId,int downState){
        List<Download> downloadList=new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor=null;
        try {
            db = getReadableDatabase();
            // Selects rows of one user in one state. For example, downState 1 gives that user's
            // finished downloads.
            cursor=db.query(Constant.DOWNVIDEO, null, "userId=? and downState=?",
                    new String[]{userId,String.valueOf(downState)},
                    null, null, null);
            while (cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndex(Constant.VIDEOID));
                String videoName = cursor.getString(cursor.getColumnIndex(Constant.VIDEONAME));
                String videoPath = cursor.getString(cursor.getColumnIndex(Constant.VIDEOPATH));
                String locaPath = cursor.getString(cursor.getColumnIndex(Constant.LOCALPATH));
                // The catalog and unit columns are declared as text, but they are read back as
                // integers here.
                int cataLogId = cursor.getInt(cursor.getColumnIndex(Constant.CATALOGID));
                int unitId = cursor.getInt(cursor.getColumnIndex(Constant.UNITID));
                String cataLogName = cursor.getString(cursor.getColumnIndex(Constant.CATALOGNAME));
                long crrentSize = cursor.getLong(cursor.getColumnIndex(Constant.CURRENTFILESIZE));
                long totalSize = cursor.getLong(cursor.getColumnIndex(Constant.TOTALFILESIZE));
                int progress = cursor.getInt(cursor.getColumnIndex(Constant.PROGRESS));

                // The state column is not read. Each item gets the requested downState, which
                // matches the stored one because of the filter. The constructor's seventh argument
                // is left null.
                downloadList.add(new Download(id,userId,videoName,cataLogId,unitId,cataLogName,null,
                        videoPath,locaPath,progress,crrentSize,totalSize,downState));
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // An empty list comes back both when nothing matches and when the query throws.
        return downloadList;
    }

    /**
     * 查询下载中和未下载完成的列表
     * @param userId 当前登录的用户的id
     */
    public synchronized  List<Download> getDownListTwo(String userId){
        List<Download> downloadList=new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor=null;
        try {
            db = getReadableDatabase();
            // Matches states 0 and -2, so the result holds every download still in progress or
            // stopped short of the end.
            cursor=db.query(Constant.DOWNVIDEO, null, "userId=? and downState in(?,?) ",
                    new String[]{userId,String.valueOf(Constant.DOWNING), String.valueOf(Constant.NOTDOWNLOADED)},
                    null, null, null);
            while (cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndex(Constant.VIDEOID));
                String videoName = cursor.getString(cursor.getColumnIndex(Constant.VIDEONAME));
                String videoPath = cursor.getString(cursor.getColumnIndex(Constant.VIDEOPATH));
                String locaPath = cursor.getString(cursor.getColumnIndex(Constant.LOCALPATH));
                int cataLogId = cursor.getInt(cursor.getColumnIndex(Constant.CATALOGID));
                int unitId = cursor.getInt(cursor.getColumnIndex(Constant.UNITID));
                String cataLogName = cursor.getString(cursor.getColumnIndex(Constant.CATALOGNAME));
                long crrentSize = cursor.getLong(cursor.getColumnIndex(Constant.CURRENTFILESIZE));
                long totalSize = cursor.getLong(cursor.getColumnIndex(Constant.TOTALFILESIZE));
                int progress = cursor.getInt(cursor.getColumnIndex(Constant.PROGRESS));
                // Unlike getDownList, the state is read from each row, because two states are
                // mixed in the result.
                int downState=cursor.getInt(cursor.getColumnIndex(Constant.DOWNSTATE));
                downloadList.add(new Download(id,userId,videoName,cataLogId,unitId,cataLogName,null,
                        videoPath,locaPath,progress,crrentSize,totalSize,downState));
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadList;
    }
    /**
     * 删除数据
     *
     * @param userId  用户id
     * @param videoId 视频id
     */
    public synchronized boolean delItem(String userId, int videoId) {
        SQLiteDatabase db = null;
        boolean flag=false;
        try {
            db = getReadableDatabase();
            // The number of deleted rows decides the result. Zero matches and an exception both
            // give false.
            int delete=db.delete(Constant.DOWNVIDEO, "userId=? and videoId=?",
                    new String[]{userId,String.valueOf(videoId)});
            if (delete>0){
                flag=true;
            }else {
                flag=false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        return flag;
    }

    /**
     * 根据目录id查询下载列表
     * @param userId 当前登录的用户的id
     * @param cataLogId 目录id
     */
    public synchronized List<Download> getDownListBycataLogId(String userId,int cataLogId){
        List<Download> downloadList=new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor=null;
        try {
            db = getReadableDatabase();
            // Selects one user's rows in one catalog, whatever their download state.
            cursor=db.query(Constant.DOWNVIDEO, null, "userId=? and cataLogId=?",
                    new String[]{userId,String.valueOf(cataLogId)},
                    null, null, null);
            while (cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndex(Constant.VIDEOID));
                String videoName = cursor.getString(cursor.getColumnIndex(Constant.VIDEONAME));
                String videoPath = cursor.getString(cursor.getColumnIndex(Constant.VIDEOPATH));
                String locaPath = cursor.getString(cursor.getColumnIndex(Constant.LOCALPATH));
                int unitId = cursor.getInt(cursor.getColumnIndex(Constant.UNITID));
                String cataLogName = cursor.getString(cursor.getColumnIndex(Constant.CATALOGNAME));
                long crrentSize = cursor.getLong(cursor.getColumnIndex(Constant.CURRENTFILESIZE));
                long totalSize = cursor.getLong(cursor.getColumnIndex(Constant.TOTALFILESIZE));
                int progress = cursor.getInt(cursor.getColumnIndex(Constant.PROGRESS));
                int downState=cursor.getInt(cursor.getColumnIndex(Constant.DOWNSTATE));
                // The catalog id comes from the argument rather than the row, since the filter
                // makes them equal.
                downloadList.add(new Download(id,userId,videoName,cataLogId,unitId,cataLogName,null,
                        videoPath,locaPath,progress,crrentSize,totalSize,downState));
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadList;
    }

    /**
     * 获取所有下载完成的视频的总大小
     * @return long 视频总大小
     * @param userId 当前登录的用户的id
     */
    public synchronized long getComleteTotalSize(String userId){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        long totalSize=0;
        try {
            db = getReadableDatabase();
            // Adds up the current size of the user's rows in state 1, DOWNCOMPLETE. For example,
            // finished rows of 300 and 700 bytes give 1000.
            cursor = db.rawQuery("select sum(" + Constant.CURRENTFILESIZE + ") from "+Constant.DOWNVIDEO +
                            " where " + Constant.USERID + "=? And " + Constant.DOWNSTATE + "=?",
                    new String[]{userId, String.valueOf(Constant.DOWNCOMPLETE)});
            cursor.moveToFirst();
            // An aggregate query returns one row even when no row matches, so this check passes in
            // that case too, and the value read is the sum's result for no rows.
            if (cursor.getCount() > 0) {
                totalSize = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
        // If the query throws, the starting value 0 is returned.
        return totalSize;
    }
}
