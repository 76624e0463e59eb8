/*
 * Declares a public class with no fields, constructors or methods.
 */
package art.library.osm;

public class Projection {
}
