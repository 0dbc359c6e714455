/*
 * Exposes a Java annotation owner's annotations as descriptors, mapping each raw annotation only
 * when it is asked for. Both lookup and iteration go through one memoized mapper, then fall back
 * to or append the mapped deprecated annotation.
 */
package app.annotations

import app.builtins.BuiltinNames
import app.collections.asLazySequence
import app.descriptors.AnnotationDescriptor
import app.descriptors.Annotations
import app.javamodel.AnnotationOwner
import app.javamodel.AnnotationValue
import app.mapping.JavaAnnotationMapper
import app.names.FqName
import app.sequences.filterNonNull
import app.sequences.mapItems
import app.sequences.plusItem
import app.storage.MemoizedFunction

class LazyAnnotations(
  private val context: AnnotationContext,
  private val annotationOwner: AnnotationOwner,
  private val inherited: Boolean = false) : Annotations {

  /**
   * Keyed by annotation value, with the inherited flag passed to every mapping.
   */
  private val annotationCache: MemoizedFunction<AnnotationValue, AnnotationDescriptor?> =
      context.components().storageManager().createMemoizedFunction { annotation ->
        JavaAnnotationMapper.mapAnnotation(annotation, context, inherited)
      }

  override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
    val annotation: AnnotationValue? = annotationOwner.findAnnotation(fqName)
    if (annotation != null) {
      val descriptor = annotationCache.invoke(annotation)
      if (descriptor != null) {
        return descriptor
      }
    }
    // Reached when the owner lacks the annotation or its mapping is null, so mapped names can
    // still resolve from the owner.
    return JavaAnnotationMapper.findMappedAnnotation(fqName, annotationOwner, context)
  }

  /**
   * A deprecated owner counts as non-empty, matching the deprecated descriptor that iterator
   * appends.
   */
  override fun isEmpty(): Boolean {
    return annotationOwner.annotations.isEmpty() && !annotationOwner.isDeprecated
  }

  override fun iterator(): Iterator<AnnotationDescriptor> {
    // Null results, from the cache or the deprecated lookup, are dropped by filterNonNull.
    return annotationOwner.annotations.asLazySequence()
        .mapItems(annotationCache)
        .plusItem(JavaAnnotationMapper.findMappedAnnotation(BuiltinNames.FqNames.deprecated, annotationOwner,
            context))
        .filterNonNull()
        .iterator()
  }
}
