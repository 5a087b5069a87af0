/*
 * Declares an empty type with no fields or behavior of its own.
 */
package cz.pelvedex.praguepublictransport.models;

public class TicketsAndPassesDbResult
{
}
