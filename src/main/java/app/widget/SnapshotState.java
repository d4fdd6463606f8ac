/*
 * Mutable holder for a title, detail, date line and days-left count.
 */
package app.widget;

public final class SnapshotState {

  public String title;

  public String detail;

  public String dateLine;

  public int daysLeft;
}
