package moduleinstall;

import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.Comparator;

/**
 * Orders Feature values by getName() in natural order, then by getVersion() ascending. Arguments of other types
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
        if (!feature.getName().equals(feature2.getName())) {
            return feature.getName().compareTo(feature2.getName());
        }
        // Compared with < and == rather than by subtraction, so large getVersion() values cannot overflow
        // the int result.
        long first = feature.getVersion();
        long second = feature2.getVersion();
        if (first < second) {
            return -1;
        }
        return first == second ? 0 : 1;
    }
}
