/*
 * Carries three int fields between components through a Parcel; Android rebuilds an instance with
 * CREATOR, which calls the protected Parcel constructor. writeToParcel and that constructor have
 * to stay in step field for field.
 */
package com.example.aanibrothers.imedia.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Download progress in percent and sizes in whole MB, sent with the "message_progress" broadcast.
 */
public class Download implements Parcelable {

    private int progress;
    private int currentFileSize;
    private int totalFileSize;

    public Download() {
    }

    public int getProgress() {
        return progress;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }
    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as the Parcel constructor reads.
        parcel.writeInt(progress);
        parcel.writeInt(currentFileSize);
        parcel.writeInt(totalFileSize);
    }

    /**
     * Reads progress, currentFileSize and totalFileSize in the order writeToParcel wrote them. A
     * new field must go at the same position in both methods, or every later value lands in the
     * wrong field.
     */
    protected Download(Parcel in) {
        progress = in.readInt();
        currentFileSize = in.readInt();
        totalFileSize = in.readInt();
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
