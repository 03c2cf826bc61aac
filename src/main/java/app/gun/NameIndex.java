package app.gun;

/**
 * Robot names by slot index.
 */
public interface NameIndex {

  /** The name's index; a new name gets the next one. */
  int indexOf(String name);

  String nameAt(int index);
}
