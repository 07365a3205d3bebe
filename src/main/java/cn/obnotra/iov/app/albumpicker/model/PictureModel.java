/*
 * Holds a picture's path and its picked state, and carries both through a Parcel so that a
 * PictureModel can travel in an Intent as an extra. The CREATOR rebuilds it by way of the Parcel
 * constructor.
 */
package cn.obnotra.iov.app.albumpicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of the device album: its file path and whether it is picked.
 */
public class PictureModel implements Parcelable {
    private String picUrl;
    private boolean isChecked;

    public PictureModel(String picUrl, boolean isChecked) {
        this.picUrl = picUrl;
        this.isChecked = isChecked;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, string first and then byte; changing
     * one side alone would misread the data.
     */
    protected PictureModel(Parcel in) {
        picUrl = in.readString();
        // The boolean travels as one byte, 1 for checked and 0 otherwise, so any nonzero byte
        // counts as checked.
        isChecked = in.readByte() != 0;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    /**
     * Parcelable requires a static field named CREATOR, which the platform uses to rebuild the
     * object from a Parcel.
     */
    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };
}
