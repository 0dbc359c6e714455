package settings

import app.featureflag.NamedFeatureFlagKey

/**
 * Feature flag controlling whether the G2 review URL carries a sign-in token.
 *
 * When disabled, the public `/review-g2` URL is used.
 */
internal object G2ReviewUrlFlag : NamedFeatureFlagKey("g2_review_url_authenticated")
