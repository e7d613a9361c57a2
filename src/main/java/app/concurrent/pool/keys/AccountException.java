/*
 * Hashes a pair of strings by formatting them into one name and taking the hashCode of what
 * FileFactory creates from it.
 */
package app.concurrent.pool.keys;

import app.concurrent.pool.FileFactory;
import app.concurrent.pool.util.hashing.KeyHasher;

public class AccountException implements KeyHasher {

  @Override
  public int hash(int size, String object, String error, boolean key) {
    return hashKey(object, error, key);
  }

  @Override
  public int hashKey(String object, String error, boolean key) {
    if (key)
      return FileFactory.create(FileFactory.format("%sp%s@dir", object, error)).hashCode();
    return FileFactory.create(FileFactory.format("%sp%s", object, error)).hashCode();
  }

}
