package share.wx;

import u917u941.u908u93fu93fu939u92fu93fu941u939.u92fu902u917u939u917u92f.u908u92fu917u92f_2;
import u917u941.u908u93fu93fu939u92fu93fu941u939.u939u917u908u92f.u939u93fu941;

public final class WeChatSharerFactory extends u908u92fu917u92f_2<WeChatSharer> implements u939u93fu941<WeChatSharer> {
  public static final WeChatSharerFactory INSTANCE = new WeChatSharerFactory();

  public WeChatSharerFactory() {
    super(0);
  }

  @Override
  public final WeChatSharer invoke() {
    return new WeChatSharer(null);
  }
}
