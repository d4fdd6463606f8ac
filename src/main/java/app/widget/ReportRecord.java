/*
 * Plain mutable record holding a name, detail text and a live flag.
 */
package app.widget;

public final class ReportRecord {

  public String name;

  public String detail;

  public boolean live;
}
