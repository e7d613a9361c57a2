/*
 * Constant view ids for the classic footer's arrow, progress indicator and title.
 */
package app.widget.refresh.footer.classics.res;

public final class Ids {
  public static final int srl_classics_arrow = 2131363509;

  public static final int srl_classics_progress = 2131363510;

  public static final int srl_classics_title = 2131363511;
}
