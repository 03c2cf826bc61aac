package app.gun;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builds "Name{field=value, ...}" from an object's instance fields, its class's own first.
 */
public final class ToStringHelper {

  private ToStringHelper() { }

  /** name null stands for the class's simple name. */
  public static String build(Object o, String name) {
    StringBuilder sb = new StringBuilder(name == null ? o.getClass().getSimpleName() : name).append('{');
    String sep = "";
    for (Class c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        if (Modifier.isStatic(f.getModifiers())) continue;
        f.setAccessible(true);
        try {
          sb.append(sep).append(f.getName()).append('=').append(f.get(o));
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
        sep = ", ";
      }
    }
    return sb.append('}').toString();
  }
}
