/*
 * Supplies the zero-argument function that the lazy WeChatSharer holder calls once to build its
 * single instance.
 */
package share.wx;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class WeChatSharerFactory extends Lambda<WeChatSharer> implements Function0<WeChatSharer> {
  public static final WeChatSharerFactory INSTANCE = new WeChatSharerFactory();

  public WeChatSharerFactory() {
    super(0);
  }

  @Override
  public final WeChatSharer invoke() {
    return new WeChatSharer(null);
  }
}
