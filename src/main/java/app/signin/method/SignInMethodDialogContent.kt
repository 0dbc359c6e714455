/*
 * Renders the sign-in method dialog body: a title, the provider buttons, a privacy-help link and a
 * grey footer with terms, privacy and cookie links. SignInMethodDialogContent holds no state and
 * forwards every tap to a callback supplied by the caller. The footer builds three annotated link
 * strings, each tagged "clickable" with its own value. It hands them to format along with the
 * localized terms sentence. A tap on the resulting ClickableText goes to onAnnotationClick, which
 * maps the annotation under the tapped offset to the matching callback.
 */
package app.signin.method

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import app.resources3.ResourceIdsPrimary
import app.text.format
import app.util2.toNonBreaking
import com.alviRel.haystack.ui.signIn.providers.ProviderID

/**
 * The suppression keeps the PascalCase name that composable functions use.
 */
@Suppress("FunctionName")
@Composable
fun SignInMethodDialogContent(
    title: String,
    providers: List<ProviderID>,
    onProviderClick: (ProviderID) -> Unit,
    onPrivacyHelpClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onCookiePolicyClick: () -> Unit
) {
    Column {
        // This inner column holds the padded, centred content. The footer sits outside it, so its
        // grey background spans edge to edge without this padding.
        Column(
            modifier = Modifier.padding(start = 40.dp, top = 44.dp, end = 40.dp, bottom = 33.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                title,
                color = Color(0x8A000000),
                fontSize = 24.sp,
                textAlign = TextAlign.Center
            )
            // The spacer is square, but inside a Column only its 40dp height adds a vertical gap.
            Spacer(modifier = Modifier.size(40.dp))

            // SignInButtonLayout receives the caller's provider list and click callback unchanged,
            // and the button layout is decided there.
            SignInButtonLayout(providers, onProviderClick)

            Spacer(modifier = Modifier.size(33.dp))

            // The style is read before entering TextButton, which supplies its own button text
            // style to its content. Passing this captured style keeps the label in the surrounding
            // style, while the explicit 14sp fontSize still overrides its size.
            val textStyle = LocalTextStyle.current
            TextButton(
                onClick = onPrivacyHelpClick,
                modifier = Modifier.sizeIn(minHeight = 48.dp),
                colors = ButtonDefaults.textButtonColors(contentColor = Color(0x5C000000))
            ) {
                // The icon is decorative, so it has no content description; the text label beside
                // it carries the meaning.
                Icon(
                    painterResource(id = DrawableIds.ic_privacy_help),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 4.dp)
                        .size(16.dp)
                )
                Text(
                    stringResource(id = ResourceIdsPrimary.privacy_help),
                    fontSize = 14.sp,
                    style = textStyle
                )
            }
        }

        // The footer fills the width, is at least 72dp tall and centres the terms text inside it.
        Box(
            modifier = Modifier
                .background(Color(0xFFF1F1F1))
                .fillMaxWidth()
                .heightIn(min = 72.dp),
            contentAlignment = Alignment.Center
        ) {
            TermsAndConditionsText(
                onTermsAndConditionsClick = onTermsAndConditionsClick,
                onPrivacyPolicyClick = onPrivacyPolicyClick,
                onCookiePolicyClick = onCookiePolicyClick,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp)
            )
        }
    }
}

@Composable
private fun TermsAndConditionsText(
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onCookiePolicyClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only a colour is set, so the links differ from the body text by colour alone and keep the
    // base font, size and line height.
    val linkStyle = SpanStyle(
        color = Color(0x73000000)
    )

    // The style and annotation are left open and close at the end of the builder, so both cover
    // the whole appended link text. The value "terms" is what onAnnotationClick later matches
    // against.
    val termsText = buildAnnotatedString {
        pushStyle(linkStyle)
        pushStringAnnotation(tag = "clickable", annotation = "terms")
        append(stringResource(id = ResourceIdsPrimary.terms_and_conditions).toNonBreaking())
    }

    val privacyText = buildAnnotatedString {
        pushStyle(linkStyle)
        pushStringAnnotation(tag = "clickable", annotation = "privacy")
        append(stringResource(id = ResourceIdsPrimary.privacy_policy).toNonBreaking())
    }

    val cookiesText = buildAnnotatedString {
        pushStyle(linkStyle)
        pushStringAnnotation(tag = "clickable", annotation = "cookies")
        append(stringResource(id = ResourceIdsPrimary.cookie_policy).toNonBreaking())
    }

    val fullText = AnnotatedString(stringResource(id = ResourceIdsPrimary.terms_text))
    // format receives the link strings in terms, privacy, cookies order, and the click lookup
    // below relies on the annotations they carry into text.
    val text = fullText.format(termsText, privacyText, cookiesText)


    // This is the base style for the whole sentence; the link spans override only its colour.
    val textStyle = TextStyle(
        color = Color(0x33252525),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.SansSerif,
        textAlign = TextAlign.Center,
        lineHeight = 19.sp,
        lineHeightStyle = LineHeightStyle.Default
    )

    ClickableText(
        text = text,
        modifier = modifier,
        style = textStyle,
        onClick = { offset ->
            onAnnotationClick(text, "clickable", "terms", onTermsAndConditionsClick, "privacy", onPrivacyPolicyClick, "cookies", onCookiePolicyClick, offset)
        }
    )
}

// Runs the handler whose annotation value matches the annotation at the clicked offset.
private fun onAnnotationClick(
    text: AnnotatedString,
    tag: String,
    termsTag: String,
    onTermsAndConditionsClick: () -> Unit,
    privacyTag: String,
    onPrivacyPolicyClick: () -> Unit,
    cookiesTag: String,
    onCookiePolicyClick: () -> Unit,
    offset: Int
) {
    // A zero-width range at offset returns the annotations whose span covers that character. If
    // several overlap, the first one is used.
    val annotation =
        text.getStringAnnotations(tag = tag, start = offset, end = offset).firstOrNull()
    // A tap on plain text gives null, which matches no branch, so no handler runs. For example, a
    // tap inside the privacy link yields item "privacy" and calls onPrivacyPolicyClick.
    when (annotation?.item) {
        termsTag -> onTermsAndConditionsClick()
        privacyTag -> onPrivacyPolicyClick()
        cookiesTag -> onCookiePolicyClick()
    }
}
