/*
 * Data holder for one document, passed between screens as a Parcelable and filled from the bundled
 * list, the favorite table or the bookmark table. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. CREATOR lets Android rebuild the object, or an
 * array of them, from an intent extra.
 */
package app.content.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One document of the bundled list. title is the heading and name the category; url is where the
 * PDF is (an asset name or an http address); page is a zero-based bookmark page.
 */
public class ContentItem implements Parcelable {
    public int id;
    public String title;
    public String name;
    public String description;
    public int type;
    public String url;
    public String cover;
    public String thumbnail;
    public String image;
    public int iconRes;
    public int categoryId;
    public int page;

    public ContentItem() {
    }

    /**
     * The read order must mirror writeToParcel, so a new field has to be added at the same place
     * in both.
     */
    public ContentItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        name = in.readString();
        description = in.readString();
        type = in.readInt();
        url = in.readString();
        cover = in.readString();
        thumbnail = in.readString();
        image = in.readString();
        iconRes = in.readInt();
        categoryId = in.readInt();
        page = in.readInt();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The list file gives the type as text, e.g. "1".
     */
    public void setType(String type) {
        // Integer.parseInt throws NumberFormatException on non-numeric or null text; for example,
        // "abc" throws.
        this.type = Integer.parseInt(type);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String fields may be null; writeString and readString carry null through unchanged.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeString(cover);
        dest.writeString(thumbnail);
        dest.writeString(image);
        dest.writeInt(iconRes);
        dest.writeInt(categoryId);
        dest.writeInt(page);
    }

    /**
     * Android requires this static field on a Parcelable and calls it to rebuild items and arrays.
     */
    public static final Creator<ContentItem> CREATOR = new Creator<ContentItem>() {
        @Override
        public ContentItem createFromParcel(Parcel in) {
            return new ContentItem(in);
        }

        @Override
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }
    };
}
