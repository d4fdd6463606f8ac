/*
 * Mutable pair of a name and its GoalProgress, with no behaviour.
 */
package app.widget;

public final class ResultHolder {

  public String name;

  public GoalProgress progress;
}
