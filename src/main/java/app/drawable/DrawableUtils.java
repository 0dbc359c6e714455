/*
 * Static pass-throughs to the platform Drawable API: one reads a TypedArray's configuration-change
 * mask, one inflates an existing drawable from an XML parser, and one builds a new drawable from
 * such a parser. None adds logic, so parser position, theme handling and thrown parse or I/O
 * errors are exactly those of the framework calls.
 */
package app.drawable;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DrawableUtils {
    public static int getChangingConfigurations(@NonNull final TypedArray array) {
        return array.getChangingConfigurations();
    }

    public static void inflateDrawable(final Drawable drawable,
                                       final Resources resources,
                                       final XmlPullParser parser,
                                       final AttributeSet attrs,
                                       @Nullable final Resources.Theme t)
        throws IOException, XmlPullParserException {
        drawable.inflate(resources, parser, attrs, t);
    }

    public static Drawable createDrawable(final @NonNull Resources resources,
                                          final @NonNull XmlPullParser parser,
                                          final @NonNull AttributeSet attrs,
                                          final @Nullable Resources.Theme t)
        throws IOException, XmlPullParserException {

        // Unlike inflateDrawable, the caller supplies no drawable here; the framework picks the
        // drawable class from the current XML tag.
        return Drawable.createFromXmlInner(resources, parser, attrs, t);
    }
}
