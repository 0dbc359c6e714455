/*
 * Renders provider sign-in buttons in Jetpack Compose, in a compact "half" size and a full size.
 * Each styled entry point turns a SignInButtonStyle into concrete values: its label text, icon,
 * colour and outline flag. It passes them to a matching text variant. The text variant picks a
 * filled Button or an OutlinedButton and fills it through a private RowScope content function,
 * which draws the icon and then the label. signInStyle chooses which SignInButtonStyle a given
 * ProviderID gets.
 */
package app.signin.method

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alviRel.haystack.R
import com.alviRel.haystack.ui.signIn.providers.ProviderID

// Half sign in button using predefined style
@Composable
fun halfSignInButtonStyled(
  style: SignInButtonStyle,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // Quantity 1 selects the singular form of the plural label resource. The half button takes the
  // Small text and icon resources of the style, not the full-size ones.
  halfSignInButtonText(
    text = pluralStringResource(style.signInTextResSmall, 1),
    iconRes = style.iconResSmall,
    color = colorResource(style.colorRes),
    outlined = style.outline,
    onClick = onClick,
    modifier = modifier
  )
}

@Composable
fun halfSignInButtonText(
  text: String,
  iconRes: Int,
  color: Color,
  outlined: Boolean,
  onClick: () -> Unit,
  modifier: Modifier
) {
  // defaultMinSize sets only a floor on height, so callers can still make the button taller
  // through their modifier.
  val buttonModifier = modifier
    .defaultMinSize(minHeight = dimensionResource(R.dimen.half_sign_in_button_height))

  // Both branches share the same content. A filled button paints the style colour as its
  // background with white content. An outlined button keeps a transparent background and uses the
  // style colour for its content instead.
  if (!outlined) {
    Button(
      onClick = onClick,
      modifier = buttonModifier,
      colors = ButtonDefaults.buttonColors(
        backgroundColor = color,
        contentColor = Color.White
      ),
      shape = RoundedCornerShape(4.dp)
    ) {
      halfButtonContent(iconRes, outlined, text)
    }
  } else {
    OutlinedButton(
      onClick = onClick,
      modifier = buttonModifier,
      colors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = Color.Transparent,
        contentColor = color
      )
    ) {
      halfButtonContent(iconRes, outlined, text)
    }
  }
}

@Composable
private fun RowScope.halfButtonContent(
  iconRes: Int,
  outlined: Boolean,
  text: String
) {
  // Merging the content colour with the current content alpha lets the icon tint match the label.
  // Inside an outlined button that colour is the style colour. The tint is applied only when
  // outlined, so filled buttons keep the icon's own colours.
  val placeholderColor = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)

  Image(
    painter = painterResource(iconRes),
    modifier = Modifier.size(16.dp),
    contentDescription = null,
    // Outlined buttons tint the icon with the current content color
    colorFilter = if (outlined) ColorFilter.tint(placeholderColor) else null
  )

  // Aligning through RowScope centres the label vertically beside the fixed 16 dp icon. The 8 dp
  // start padding is the gap between icon and text.
  Text(
    text = text,
    modifier = Modifier
      .align(alignment = Alignment.CenterVertically)
      .padding(start = 8.dp),
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    textAlign = TextAlign.Center,
    style = TextStyle.Default
  )
}

// Style for the sign in button using predefined style
@Composable
fun signInButtonStyled(
  style: SignInButtonStyle,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  textAlign: TextAlign = TextAlign.Center,
  textSize: TextUnit = 16.sp
) {
  // Unlike the half variant, this uses the full-size text and icon resources and also forwards the
  // caller's text alignment and size.
  signInButtonText(
    text = pluralStringResource(style.signInTextRes, 1),
    iconRes = style.iconRes,
    color = colorResource(style.colorRes),
    outlined = style.outline,
    onClick = onClick,
    modifier = modifier,
    textAlign = textAlign,
    textSize = textSize
  )
}

/**
 * Sign in button with the color, text, iconRes, outlined and onClick.
 * On top of the provided modifier the width and then the height are set to intrinsic max.
 */
@Composable
fun signInButtonText(
  text: String,
  iconRes: Int,
  color: Color,
  outlined: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  textAlign: TextAlign = TextAlign.Center,
  textSize: TextUnit = 16.sp
) {
  // Intrinsic max height gives the row a bounded height equal to its tallest child, the label.
  // Without it the icon's fillMaxHeight would have no finite height to fill and could not size
  // itself as a square.
  val buttonModifier = modifier
    .width(IntrinsicSize.Max)
    .height(IntrinsicSize.Max)

  // One dp of content padding replaces the Material default, so the icon sits almost at the button
  // edge.
  val paddingValues = PaddingValues(1.dp)

  if (!outlined) {
    Button(
      onClick = onClick,
      modifier = buttonModifier,
      colors = ButtonDefaults.buttonColors(
        backgroundColor = color,
        contentColor = Color.White
      ),
      contentPadding = paddingValues
    ) {
      signInButtonContent(
        iconRes,
        outlined,
        text,
        textSize,
        textAlign
      )
    }
  } else {
    OutlinedButton(
      onClick = onClick,
      modifier = buttonModifier,
      colors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = Color.Transparent,
        contentColor = color
      ),
      contentPadding = paddingValues
    ) {
      signInButtonContent(
        iconRes,
        outlined,
        text,
        textSize,
        textAlign
      )
    }
  }
}

@Composable
private fun RowScope.signInButtonContent(
  iconRes: Int,
  outlined: Boolean,
  text: String,
  textSize: TextUnit,
  textAlign: TextAlign
) {
  // The icon Box below paints with sizeToIntrinsics false, so the drawable's own size is ignored.
  // The box is sized only by fillMaxHeight and aspectRatio 1: a 48 dp tall button yields a 48 by
  // 48 dp icon area with the drawable fitted inside.
  val placeholderColor = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)

  // Square icon as tall as the button
  Box(
    modifier = Modifier
      .fillMaxHeight()
      .aspectRatio(1f)
      .paint(
        painter = painterResource(iconRes),
        sizeToIntrinsics = false,
        contentScale = ContentScale.Fit,
        colorFilter = if (outlined) ColorFilter.tint(placeholderColor) else null
      )
  )

  // fillMaxWidth gives the label all the width left after the icon. textAlign then positions the
  // text within that space, inset 20 dp on each side.
  Text(
    modifier = Modifier
      .fillMaxWidth()
      .align(alignment = Alignment.CenterVertically)
      .padding(horizontal = 20.dp),
    text = text,
    fontSize = textSize,
    fontWeight = FontWeight.Medium,
    textAlign = textAlign,
    style = TextStyle.Default
  )
}

/**
 * Extension for getting the sign in button appearance based on provider
 * @param isPlain whether the plain style is used for the Haystack provider
 */
@Composable
fun ProviderID.signInStyle(isPlain: Boolean = false): SignInButtonStyle {
  // The when has no else branch, so any new ProviderID value needs its own style branch here
  // before this compiles.
  return when (this) {
    ProviderID.FACEBOOK -> SignInButtonStyle.dualIconStyle
    ProviderID.GOOGLE -> SignInButtonStyle.defaultStyle
    ProviderID.HAYSTACK -> {
      // isPlain matters only for HAYSTACK. ProviderID.HAYSTACK.signInStyle(true) gives plainStyle,
      // while the default false gives outlinedStyle.
      if (isPlain) {
        SignInButtonStyle.plainStyle
      } else {
        SignInButtonStyle.outlinedStyle
      }
    }
    ProviderID.MICROSOFT -> SignInButtonStyle.smallStyle
  }
}
