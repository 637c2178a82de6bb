/*
 * Parcelable request payload whose whole content is one Bundle, written as its only item; it has
 * no file descriptors, so describeContents is 0.
 */
package request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class RequestData implements Parcelable
{
    public final Bundle values;

    public RequestData(Bundle values)
    {
        this.values = values;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeBundle(values);
    }
}
