package app.widget;

public final class GoalProgress {
  public double percent;
  public int surplus;
  public int deficit;
  public boolean onTrack;

  /**
   * d is the target share in percent. A total i2 of 0 or less gives percent -1 and counts as on
   * track.
   */
  public static GoalProgress compute(int i, int i2, double d) {
    GoalProgress msg = new GoalProgress();
    if (i2 <= 0) {
      msg.percent = -1f;
      msg.onTrack = true;
      return msg;
    }
    msg.percent = 100f * ((double) i) / ((double) i2);
    // Distance from the target in hundredths of a class. With a whole target it stays a whole
    // number, so no rounding in d / 100 tips a count that sits exactly on the line.
    double d3 = 100f * ((double) i) - ((double) i2) * d;
    if (d3 >= 0) {
      msg.onTrack = true;
      // Largest growth of the total, with i fixed, that stays on target: 8 of 10 at 70% gives
      // floor(100 / 70) = 1.
      msg.surplus = (int) Math.max(0, Math.floor(d3 / d));
      return msg;
    }
    msg.onTrack = false;
    // Amount to add to both i and i2 to reach the target: 5 of 10 at 70% gives ceil(200 / 30) = 7,
    // since 12/17 >= 0.7.
    msg.deficit = (int) Math.max(0, Math.ceil(-d3 / (100f - d)));
    return msg;
  }
}
