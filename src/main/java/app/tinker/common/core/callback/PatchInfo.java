/*
 * Exposes a patch id and a patch path as two string getters.
 */
package app.tinker.common.core.callback;

public interface PatchInfo {
  String getPatchId();

  String getPatchPath();
}
