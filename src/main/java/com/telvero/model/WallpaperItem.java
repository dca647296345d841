/*
 * Describes one wallpaper tile and can be passed between components as a Parcelable. The parcel
 * carries thumbnail, image, savedPath and isChecked in that order, and the Parcel constructor
 * reads them back in the same order.
 */
package com.telvero.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper: its thumbnail and full image URIs, the saved local path of a user picture
 * ("file:..."; empty for the add-photo tile), and whether it is the one in use.
 */
public class WallpaperItem implements Parcelable {
    private String thumbnail;
    private String image;
    public String savedPath;
    /**
     * The public constructor does not set this, so new items start unchecked; in the parcel it
     * travels as one byte, 1 or 0.
     */
    public boolean isChecked;

    public WallpaperItem(String thumbnail, String image, String savedPath) {
        this.thumbnail = thumbnail;
        this.image = image;
        this.savedPath = savedPath;
    }

    /**
     * The reads must keep the exact order that writeToParcel writes; swapping two of them would
     * silently swap thumbnail and image.
     */
    protected WallpaperItem(Parcel in) {
        thumbnail = in.readString();
        image = in.readString();
        savedPath = in.readString();
        isChecked = in.readByte() != 0;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImage() {
        return image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnail);
        dest.writeString(image);
        dest.writeString(savedPath);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WallpaperItem> CREATOR = new Creator<WallpaperItem>() {
        @Override
        public WallpaperItem createFromParcel(Parcel in) {
            return new WallpaperItem(in);
        }

        @Override
        public WallpaperItem[] newArray(int size) {
            return new WallpaperItem[size];
        }
    };

    @Override
    public String toString() {
        return "WallpaperItem{" + image + ", " + savedPath + "}";
    }
}
