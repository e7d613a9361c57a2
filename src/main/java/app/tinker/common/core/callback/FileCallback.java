/*
 * Callback that receives one File per call through onFile.
 */
package app.tinker.common.core.callback;

import java.io.File;

public interface FileCallback {
  void onFile(File file);
}
