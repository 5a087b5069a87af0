/*
 * An empty class that declares no fields or methods of its own.
 */
package cz.pelvedex.praguepublictransport.models;

public class PassesResponse {
}
