/*
 * Full-screen host activity for a lightbox fragment that shows one GalleryImage. createIntent
 * packs the image and a concrete GalleryLightBoxFragment subclass into the intent. onCreate reads
 * both back, builds that subclass with createArgs arguments and places it in the fragment
 * container, unless a restored fragment is already there. Back navigation plays a slide-down exit
 * animation.
 */
package com.renriro.input.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.renriro.composer.WindowUtil;

public class GalleryLightBoxActivity extends AppCompatActivity {

    FragmentManager fragmentManager;
    /**
     * Image read from the launch intent; here it is only passed on to the fragment's arguments.
     */
    GalleryImage image;

    private Class<? extends GalleryLightBoxFragment> fragmentClass;

    /**
     * The "gallery_image" and "fragment_class" keys are read back in onCreate; the class goes in
     * as a Serializable extra, since Class implements Serializable, and comes back through
     * ClassUtils.castToClass.
     */
    public static Intent createIntent(Context context, GalleryImage image, Class<? extends GalleryLightBoxFragment> fragmentClass) {
        Intent intent = new Intent(context, GalleryLightBoxActivity.class);
        intent.putExtra("gallery_image", image);
        intent.putExtra("fragment_class", fragmentClass);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.intercom_composer_activity_gallery_lightbox);

        WindowUtil.setStatusBarColor(window, R.color.intercom_composer_status_bar);

        Intent intent = getIntent();
        image = intent.getParcelableExtra("gallery_image");
        fragmentClass = ClassUtils.castToClass(intent.getSerializableExtra("fragment_class"));

        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.a(R.id.fragment_container) != null) {
            // The fragment is already present when the activity is recreated
            return;
        }

        // Reached only on a first creation, so the image arguments are attached before the
        // fragment is added.
        final GalleryLightBoxFragment fragment = ClassUtils.newInstance(fragmentClass);
        Bundle args = GalleryLightBoxFragment.createArgs(image);
        fragment.setArguments(args);

        fragmentManager.a().b(R.id.fragment_container, fragment).d();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the finish triggered by super, so the lightbox leaves with the slide-down
        // while the screen beneath stays put; the fragment's send and close buttons also end here.
        overridePendingTransition(R.anim.intercom_composer_stay, R.anim.intercom_composer_slide_down);
    }
}
