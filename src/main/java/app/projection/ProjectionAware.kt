/*
 * Adds a nullable projection property to the two interfaces it extends.
 */
package app.projection

import mb.E0_2
import mb.y0_2
import qb.c_2

interface ProjectionAware : y0_2, c_2 {
    val projection: E0_2?
}
