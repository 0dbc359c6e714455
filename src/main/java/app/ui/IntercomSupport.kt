/*
 * Routes support actions to the Intercom SDK. Articles are presented directly by id. Opening or
 * contacting support first makes sure the user is logged in to Intercom and then shows its home
 * space. The running login attempt is held in a view model, so later calls on the same activity
 * can find it and replace it.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.intercom.IntercomService
import app.resources3.ResourceIdsPrimary
import app.util2.Result
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent
import io.intercom.android.sdk.IntercomSpace
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class IntercomSupport(
    private val intercom: Intercom.Companion,
    private val intercomService: IntercomService,
) : ComponentInjector {

    override fun openSupport(context: ComponentActivity) {
        contactSupport(context)
    }

    override fun openDefaultArticle(context: Context) {

        val articleId = context.getString(ResourceIdsPrimary.o3)

        intercom.client().presentContent(IntercomContent.Article(articleId))
    }

    override fun contactSupport(context: ComponentActivity) {

        // JobHolder is scoped to the activity, so each call from the same activity sees the job
        // started by the previous call.
        val jobHolder = context.viewModels<JobHolder>()

        // Cancel any pending login attempt.
        jobHolder.value.job?.cancel()

        val thisJob =
            context.lifecycleScope.launch {
                when (val result = intercomService.ensureUserIsLoggedIn()) {
                    is Result.Success -> {
                        intercom.client().present(IntercomSpace.Home)
                    }

                    is Result.Failure -> {

                        Toast.makeText(context, ResourceIdsPrimary.C, Toast.LENGTH_SHORT).show()
                    }
                }
            }.also { launched ->
                launched.invokeOnCompletion {
                    // The identity check stops a replaced job, which finishes after being
                    // cancelled, from clearing the newer job stored in its place.
                    if (jobHolder.value.job === launched) jobHolder.value.job = null
                }
            }

        jobHolder.value.job = thisJob
    }

    /**
     * Helper view model that keeps track of the running login job.
     */
    class JobHolder : ViewModel() {
        var job: Job? = null
    }

    override fun openArticle(context: Context, id: String) {
        intercom.client().presentContent(IntercomContent.Article(id))
    }
}
