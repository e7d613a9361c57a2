/*
 * Fills in the names and priority 7 that MessageBatcher requires; each create() call builds a new
 * batcher with its own handler thread.
 */
package app.batch;

import app.ui.gallery.Decryptor;
import app.info.AppInfo;

public class BatchSender extends MessageBatcher {

  public static BatchSender create() {
    return new BatchSender();
  }

  @Override
  public String getStoreName() {
    // Passed to ObjectFileStore when loading and checking events.
    return AppInfo.getName() + Decryptor.decode("Pg==") + Decryptor.decode("ABpmJgM+HAg=");
  }

  @Override
  public String getLabel() {
    return Decryptor.decode("ABpUCh4F");
  }

  @Override
  public String getBatchName() {
    return Decryptor.decode("DBpYJgkK");
  }

  @Override
  public int getPriority() {
    return 7;
  }
}
