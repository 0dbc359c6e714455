/*
 * Runs the card creation flow in one fragment container. It starts from email entry, or from the
 * preview of the card carried by newResumeIntent. Child fragments call back through the listener
 * interfaces, and each callback either swaps the container's content or finishes with a result.
 * RESULT_PREVIEW returns an itemHash and an editCard flag, while RESULT_DETAILS returns only the
 * itemHash. Back and the toolbar home button pop a step only when a CardDesignFragment is on top;
 * otherwise they close the whole flow.
 */
package com.alviRel.haystack.ui.createCard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.activity.injection.BaseActivity
import app.model.Card
import app.resources3.LayoutIds
import app.resources3.ResourceIds
import app.resources3.ResourceIdsPrimary
import app.util2.FragmentUtils
import app.cardui.CardDesignFragment
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

class CreateCardActivity : BaseActivity("create_card"),
    LinkInputFragment.CardListener,
    CreateCardPreviewFragment.CardNavigationListener,
    CreateCardFragment.CreateCardListener,
    CardDesignFragment.Listener,
    HasAndroidInjector {
    companion object {
        const val RESULT_PREVIEW = 1
        const val RESULT_DETAILS = 2

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, CreateCardActivity::class.java)
        }

        @JvmStatic
        fun newResumeIntent(context: Context, resumingItem: Card): Intent {
            val intent = newIntent(context)
            intent.putExtra(RESUMING_CARD_KEY, resumingItem)
            return intent
        }

        private fun readResumingItem(activity: CreateCardActivity): Card? {
            // Yields null when the activity was started with plain newIntent, since the extra is
            // then absent.
            return activity.intent.getSerializableExtra(RESUMING_CARD_KEY) as Card?
        }

        const val RESUMING_CARD_KEY = "resumingItem"
    }
    override fun showCardEditor(card: Card) {
        // Cards eligible for branding go to the editor first; all others go straight to the
        // preview.
        if (card.isBrandingEligible) {
            val fragment = CreateCardFragment()
            fragment.setCard(card)
            FragmentUtils.replaceFragmentInManager(supportFragmentManager, fragment, ResourceIds.fragment_container)
        } else {
            val fragment = CreateCardPreviewFragment.newInstance(card)
            FragmentUtils.replaceFragmentInManager(supportFragmentManager, fragment, ResourceIds.fragment_container)
        }
    }

    override fun onCardSelected(card: Card) {
        val fragment = CreateCardPreviewFragment.newInstance(card)
        FragmentUtils.replaceFragmentInManager(supportFragmentManager, fragment, ResourceIds.fragment_container)
    }

    override fun onCardSaved(card: Card) {
        val fragment = CreateCardPreviewFragment.newInstance(card)
        FragmentUtils.replaceFragmentInManager(supportFragmentManager, fragment, ResourceIds.fragment_container)
    }

    override fun openCard(itemHash: String, editOnFinish: Boolean) {
        val resultIntent = Intent()
        resultIntent.putExtra("itemHash", itemHash)
        resultIntent.putExtra("editCard", editOnFinish)
        setResult(RESULT_PREVIEW, resultIntent)
        finish()
    }

    override fun onReselectRequested() {
        // This uses the same back rule, so unless a CardDesignFragment is on top, asking to
        // reselect closes the activity.
        onBackPressed()
    }

    override fun showCardDetail(itemHash: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("itemHash", itemHash)
        setResult(RESULT_DETAILS, resultIntent)
        finish()
    }

    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        // Only the last fragment in the manager's list is checked; an empty list finishes the
        // flow.
        if (fragments.size > 0 && fragments[fragments.size - 1] is CardDesignFragment) {
            super.onBackPressed()
        } else {
            supportFinishAfterTransition()
        }
    }

    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    private val resumingItem: Card? by lazy { readResumingItem(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that dependencies are in place before any
        // restored fragments are attached.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_create_card)

        // On recreation the fragment manager restores the current fragment itself, so adding one
        // only on a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            val fragment = resumingItem?.let { CreateCardPreviewFragment.newInstance(it) }
                ?: LinkInputFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .add(ResourceIds.fragment_container, fragment)
                .commit()
        }

        supportActionBar?.setTitle(ResourceIdsPrimary.create_card_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through onBackPressed, so it follows the same pop-or-finish rule; the super
        // result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }
}
