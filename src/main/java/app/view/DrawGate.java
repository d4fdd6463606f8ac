/*
 * Declares one boolean query, canDraw, that implementers answer on demand.
 */
package app.view;

public interface DrawGate {
  boolean canDraw();
}
