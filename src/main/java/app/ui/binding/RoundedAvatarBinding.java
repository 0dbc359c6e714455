/*
 * Binds rounded_avatar, whose children are inflated straight into a caller-supplied parent that
 * then serves as the binding's root. inflate requires that parent and delegates to bind. bind
 * finds the avatar, badge, name and subtitle views and throws on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.widget.RoundedImageView;

import com.alviRel.haystack.R;

public final class RoundedAvatarBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  private RoundedAvatarBinding(@NonNull View rootView, @NonNull RoundedImageView avatarImage,
      @NonNull ImageView badgeImage, @NonNull TextView nameText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static RoundedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent before inflating, despite the non-null annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the children are looked
    // up under parent itself, which becomes the root passed to bind.
    inflater.inflate(R.layout.rounded_avatar, parent);
    return bind(parent);
  }

  @NonNull
  public static RoundedAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatar_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is kept as a plain View without a cast, so any parent type is accepted.
      return new RoundedAvatarBinding(rootView, avatarImage, badgeImage, nameText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
