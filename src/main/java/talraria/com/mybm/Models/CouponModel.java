/*
 * Carries one shop's id, name, image, address and phone between screens as a Parcelable.
 * writeToParcel writes id, name, address, phone and image, and the Parcel constructor reads them
 * back in that same order. A field added to one must go at the same place in the other.
 */
package talraria.com.mybm.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shop (id, name, image) with its address and phone; travels in a Bundle under "mCouponModel".
 */
public class CouponModel extends LandmarkModel implements Parcelable {
    String address;
    String phone;

    public CouponModel() {
    }

    /**
     * The inherited city is not in the parcel, so it is null after unparcelling.
     */
    protected CouponModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        phone = in.readString();
        image = in.readString();
    }

    public static final Creator<CouponModel> CREATOR = new Creator<CouponModel>() {
        @Override
        public CouponModel createFromParcel(Parcel in) {
            return new CouponModel(in);
        }

        @Override
        public CouponModel[] newArray(int size) {
            return new CouponModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(image);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
