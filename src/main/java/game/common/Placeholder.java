/*
 * Declares an empty class with no fields or methods.
 */
package game.common;

public class Placeholder {

}
