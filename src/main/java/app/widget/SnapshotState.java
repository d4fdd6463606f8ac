package app.widget;

/**
 * Plain mutable holder; fields stay null or zero until assigned.
 */
public final class SnapshotState {

  public String tag;

  public String name;

  public String body;

  public int count;
}
