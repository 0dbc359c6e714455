// Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity (play-services-oss-
// licenses, not served here). The licence list that the vendor's build plugin would generate does
// not exist in this build, so the screen opens with its title and an empty list. Needs an
// <activity> entry in the manifest, as the real one does.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ListView(this));
    }
}
