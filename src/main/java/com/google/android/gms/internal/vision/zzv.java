/*
 * Rebuilds zzs frame metadata from a parcel by reading tagged fields up to the end position from
 * ShareAppWidget.N, then passing the five values to the zzs constructor.
 */
package com.google.android.gms.internal.vision;

import parcel.ShareAppWidget;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzv implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = ShareAppWidget.N(parcel);
        // Any field absent from the parcel stays zero in the result.
        long timestamp = 0L;
        int width = 0;
        int height = 0;
        int format = 0;
        int rotation = 0;


        while (parcel.dataPosition() < size) {

            int token = ShareAppWidget.D(parcel);

            // Ids 2 to 6 match those zzs.writeToParcel writes for width, height, format, timestamp
            // and rotation.
            switch (ShareAppWidget.v(token)) {

                case 2:
                    width = ShareAppWidget.F(parcel, token);
                    break;
                case 3:
                    height = ShareAppWidget.F(parcel, token);
                    break;
                case 4:
                    format = ShareAppWidget.F(parcel, token);
                    break;
                case 5:
                    timestamp = ShareAppWidget.I(parcel, token);
                    break;
                case 6:
                    rotation = ShareAppWidget.F(parcel, token);
                    break;
                // Any other id goes to ShareAppWidget.M instead of being stored.
                default:
                    ShareAppWidget.M(parcel, token);
            }
        }

        ShareAppWidget.u(parcel, size);

        return new zzs(width, height, format, timestamp, rotation);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzs[size];
    }
}
