package moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import A5.a_2;

import java.util.ArrayList;

public final class ApiFeatureRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new ApiFeatureRequest[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads until the parcel position reaches end. Fields that never appear stay null or
        // false.
        int end = a_2.N(parcel);
        ArrayList<Feature> list = null;
        String str = null;
        String str2 = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = a_2.D(parcel);
            int fieldId = a_2.v(header);
            if (fieldId == 1) {
                list = a_2.t(parcel, header, Feature.CREATOR);
            } else if (fieldId == 2) {
                flag = a_2.w(parcel, header);
            } else if (fieldId == 3) {
                str = a_2.p(parcel, header);
            } else if (fieldId != 4) {
                // Field ids other than 1 to 4 are handed to a_2.M.
                a_2.M(parcel, header);
            } else {
                str2 = a_2.p(parcel, header);
            }
        }
        a_2.u(parcel, end);
        // Constructor order is list, flag, str, str2, matching field ids 1, 2, 3 and 4.
        return new ApiFeatureRequest(list, flag, str, str2);
    }
}
