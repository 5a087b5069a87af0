/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cz.pelvedex.praguepublictransport.models;

public class ProductsResponse {
}
