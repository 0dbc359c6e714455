/*
 * Wraps an annotation owner in lazily mapped annotations bound to this context.
 */
package app.annotations

import app.descriptors.Annotations
import app.javamodel.AnnotationOwner

fun AnnotationContext.createAnnotations(annotationsOwner: AnnotationOwner): Annotations {
  return LazyAnnotations(this, annotationsOwner)
}
