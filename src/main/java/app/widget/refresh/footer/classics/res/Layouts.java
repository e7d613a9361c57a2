/*
 * Constant layout id for the classic refresh footer.
 */
package app.widget.refresh.footer.classics.res;

public final class Layouts {
  public static final int srl_classics_footer = 2131559721;
}
