/*
 * Enumerates three shape options: circle, rounded rectangle and plain rectangle.
 */
package cz.pelvedex.praguepublictransport.models.mapMarker

enum class MarkerShapeType {
    CIRCLE,
    ROUNDED_RECT,
    RECT
}
