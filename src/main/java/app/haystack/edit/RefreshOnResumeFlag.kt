/*
 * Flag key checked before refresh work is enqueued on lifecycle start.
 */
package app.haystack.edit

import app.featureflag.NamedFeatureFlagKey

object RefreshOnResumeFlag : NamedFeatureFlagKey("refresh_on_resume")
