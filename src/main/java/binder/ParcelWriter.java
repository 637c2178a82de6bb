package binder;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelWriter
{
    // As AIDL writes a nullable parcelable: 0 for null, else 1 and then the value.
    public static void writeParcelable(Parcel parcel, Parcelable value)
    {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
