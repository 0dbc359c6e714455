package moduleinstall;

import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.Comparator;

/**
 * Orders Feature values by M0() in natural order, then by N0() ascending. Arguments of other types
 * fail the casts.
 */
public final class FeatureComparator implements Comparator {

    public static final FeatureComparator INSTANCE = new FeatureComparator();

    private FeatureComparator() {
    }

    @Override
    public final int compare(Object o, Object o2) {
        Feature feature = (Feature) o;
        Feature feature2 = (Feature) o2;
        Parcelable.Creator<ApiFeatureRequest> creator = ApiFeatureRequest.CREATOR;
        if (!feature.M0().equals(feature2.M0())) {
            return feature.M0().compareTo(feature2.M0());
        }
        // Compared with < and == rather than by subtraction, so large N0() values cannot overflow
        // the int result.
        long first = feature.N0();
        long second = feature2.N0();
        if (first < second) {
            return -1;
        }
        return first == second ? 0 : 1;
    }
}
