/*
 * Rebuilds ApiFeatureRequest objects from a Parcel in SafeParcel form. It reads fields by id until
 * the object's end position, then constructs the request from whatever was found.
 */
package moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ApiFeatureRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new ApiFeatureRequest[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end marks where this object's data stops; the loop reads headers until the parcel
        // position reaches it, and ensureAtEnd checks the position afterwards.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults, so a parcel holding only field 2
        // yields a null list, null strings and the boolean that was read.
        ArrayList<Feature> list = null;
        String str = null;
        String str2 = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // If a field id appears twice, the later value overwrites the earlier one.
            if (fieldId == 1) {
                list = SafeParcelReader.createTypedList(parcel, header, Feature.CREATOR);
            } else if (fieldId == 2) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                str = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 4) {
                // Field ids other than 1 to 4 are handed to SafeParcelReader.skipUnknownField.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                str2 = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ApiFeatureRequest(list, flag, str, str2);
    }
}
