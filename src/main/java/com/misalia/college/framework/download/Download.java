/*
 * Holds one video's download record: its owner, the catalog and unit it belongs to, its remote and
 * local locations, and how far it has got. Instances can be written to and rebuilt from a Parcel.
 * The Parcel constructor and writeToParcel must handle the same fields in the same order.
 */
package com.misalia.college.framework.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载实体：一个视频的下载记录，对应数据库 downvideo 表的一行。
 * Parcelable, because the screens hand it to DownloadService as an intent extra.
 */
public class Download implements Parcelable {
    private int id;//视频id
    private String userId;//用户id
    private String name;//视频名称
    private int cataLogId;//目录id
    private int unitId;//单元id
    private String cataLogName;//目录名称
    private String unitName;//单元名称
    private String videoUrl;//视频地址
    private String localPath;//本地文件路径
    private int progress;//下载百分比
    private long currentFileSize;//已下载大小（字节）
    private long totalFileSize;//文件总大小（字节）
    private int downState;//下载状态，见 Constant

    /**
     * Empty record to be filled through setters; until then the strings are null and the numbers
     * are 0.
     */
    public Download() {
    }

    /**
     * Takes every field in declaration order; this is the only way besides a parcel to set
     * cataLogName and unitName, which have no setters.
     */
    public Download(int id, String userId, String name, int cataLogId, int unitId, String cataLogName,
                    String unitName, String videoUrl, String localPath, int progress,
                    long currentFileSize, long totalFileSize, int downState) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.cataLogId = cataLogId;
        this.unitId = unitId;
        this.cataLogName = cataLogName;
        this.unitName = unitName;
        this.videoUrl = videoUrl;
        this.localPath = localPath;
        this.progress = progress;
        this.currentFileSize = currentFileSize;
        this.totalFileSize = totalFileSize;
        this.downState = downState;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. A field added to one method
     * and not the other shifts every later value into the wrong field.
     */
    protected Download(Parcel in) {
        id = in.readInt();
        // readString returns null for a string written as null, so absent names and paths survive
        // the round trip.
        userId = in.readString();
        name = in.readString();
        cataLogId = in.readInt();
        unitId = in.readInt();
        cataLogName = in.readString();
        unitName = in.readString();
        videoUrl = in.readString();
        localPath = in.readString();
        progress = in.readInt();
        // Sizes are read as longs, matching writeLong, so files above 2 GB keep their byte counts.
        currentFileSize = in.readLong();
        totalFileSize = in.readLong();
        downState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeInt(cataLogId);
        dest.writeInt(unitId);
        dest.writeString(cataLogName);
        dest.writeString(unitName);
        dest.writeString(videoUrl);
        dest.writeString(localPath);
        dest.writeInt(progress);
        dest.writeLong(currentFileSize);
        dest.writeLong(totalFileSize);
        dest.writeInt(downState);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild a Download from a parcel, for example when one is read back
     * from an intent extra.
     */
    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            // Returns an array of nulls of the requested size, for Android to fill.
            return new Download[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCataLogId() {
        return cataLogId;
    }

    public void setCataLogId(int cataLogId) {
        this.cataLogId = cataLogId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    /**
     * cataLogName comes only from the full constructor or a parcel.
     */
    public String getCataLogName() {
        return cataLogName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }
}
