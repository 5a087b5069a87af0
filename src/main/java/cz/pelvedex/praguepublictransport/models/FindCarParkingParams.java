/*
 * Declares an empty parameter type with no fields or methods.
 */
package cz.pelvedex.praguepublictransport.models;

public class FindCarParkingParams {
}
