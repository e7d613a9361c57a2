/*
 * Gives BaseSender a store name built from the app name, a thread label and priority 1; create()
 * returns a new instance each call.
 */
package app.batch;

import app.ui.gallery.Decryptor;
import app.info.AppInfo;

public class StorageSender extends BaseSender {

  public static StorageSender create() {
    return new StorageSender();
  }

  @Override
  public String getStoreName() {
    return AppInfo.getName() + Decryptor.decode("Pg==") + Decryptor.decode("AAhmMAE+HAg=");
  }

  @Override
  public String getLabel() {
    return Decryptor.decode("AAhmNgU=");
  }

  @Override
  public int getPriority() {
    return 1;
  }
}
