/*
 * Gives robot names slots in the order they are first seen, kept in a list.
 */
package app.gun;

import java.util.ArrayList;
import java.util.List;

public final class NameList implements NameIndex {

  private final List<String> names = new ArrayList<>();

  private final String unknown;

  /** unknown is the name of an index no name has. */
  public NameList(String unknown) {
    this.unknown = unknown;
  }

  @Override
  public final int indexOf(String name) {
    // The lookup is linear. A new name is appended, so its slot is the old size: the third
    // distinct name gets 2.
    int i = names.indexOf(name);
    if (i < 0) {
      names.add(name);
      i = names.size() - 1;
    }
    return i;
  }

  @Override
  public final String nameAt(int index) {
    // An index out of range, including a negative one, gives the unknown name instead of throwing.
    return index >= 0 && index < names.size() ? names.get(index) : unknown;
  }
}
