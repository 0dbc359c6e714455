package com.alviRel.haystack.utils.actionIcons;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

import java.util.List;

public class OnLinkedinClickListener extends OnClickActionIconListener {

    private final String value;

    public OnLinkedinClickListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        super(activity, analytics, itemId, details);

        value = details.getValue();
    }

    @Override
    public void performAction() {
        try {
            Intent intent = null;

            // The prefix is exactly 40 characters, so substring(40) below yields what follows
            // "id=". For example, "...profile/view?id=123" gives memberId "123".
            if (value.startsWith("http://www.linkedin.com/profile/view?id=")) {
                Intent sharingIntent = new Intent();
                sharingIntent.setType("text/plain");
                sharingIntent.setAction(Intent.ACTION_SEND);

                // Check whether the LinkedIn app is installed, so the
                // profile can be opened in it
                List<ResolveInfo> appsThatCanResolveIntent = activity.getPackageManager().queryIntentActivities(sharingIntent, PackageManager.MATCH_DEFAULT_ONLY);

                for (ResolveInfo info : appsThatCanResolveIntent) {
                    String packageName = info.activityInfo.packageName;

                    // Only an exact package match counts. If no listed app matches, the loop ends
                    // and the web fallback below runs.
                    if (packageName != null && packageName.equals("com.linkedin.android")) {
                        String memberId = value.substring(40);
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setClassName("com.linkedin.android", "com.linkedin.android.profile.ViewProfileActivity");
                        intent.putExtra("memberId", memberId);

                        activity.startActivity(intent);
                        return;
                    }
                }
            }

            final String url = value.startsWith("http")
                    ? value
                    : "http://" + value;

            Logger.info("LinkedIn intent:\n" + url);

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable("there was an error while click on linkedin " + value, e);
        }
    }
}
