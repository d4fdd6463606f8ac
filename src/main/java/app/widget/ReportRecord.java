package app.widget;

/**
 * Plain mutable holder; fields stay null or false until assigned.
 */
public final class ReportRecord {

  public String title;

  public String message;

  public boolean enabled;
}
