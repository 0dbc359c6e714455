/*
 * Shows a screen with a title and a single close button. Both the button and the toolbar's Up
 * arrow leave the screen: the button finishes the activity, and Up goes back.
 */
package com.alviRel.haystack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.R;
import app.ui.binding.ToolbarBinding;

import app.di.AndroidInjection;

public class YourNotAnAdminActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, YourNotAnAdminActivity.class);
    }

    private void closeScreen() {
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, like the other activities that use
        // AndroidInjection.
        AndroidInjection.INSTANCE.inject(this, this);
        super.onCreate(savedInstanceState);
        ToolbarBinding binding = ToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.button.setText(R.string.common_dialog_button_close);
        binding.button.setOnClickListener(v->{
            onButtonClicked(v);
        });
        binding.titleView.setText(R.string.edit_not_admin_title);

        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        // The toolbar was installed as the action bar just above, so getSupportActionBar returns
        // it here. Its Up arrow is handled by onSupportNavigateUp.
        ab.setDisplayHomeAsUpEnabled(true);
    }

    public YourNotAnAdminActivity() {
        super("edit not an admin page");
    }

    private void onButtonClicked(View view) {
        closeScreen();
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
