/*
 * Constant string resource ids for the classic footer, one for each named state: pulling, release,
 * loading, refreshing, finish, failed and nothing.
 */
package app.widget.refresh.footer.classics.res;

public final class Strings {
  public static final int srl_footer_failed = 2131887052;

  public static final int srl_footer_finish = 2131887053;

  public static final int srl_footer_loading = 2131887054;

  public static final int srl_footer_nothing = 2131887055;

  public static final int srl_footer_pulling = 2131887056;

  public static final int srl_footer_refreshing = 2131887057;

  public static final int srl_footer_release = 2131887058;
}
