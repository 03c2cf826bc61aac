package app.gun;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Builds "Name{field=value, ..., method=value, ...}" from an object's public fields and the public
 * no-argument methods its class declares (by name). Private fields stay closed: Robocode's sandbox
 * refuses setAccessible.
 */
public final class ToStringHelper {

  private ToStringHelper() { }

  /** name null stands for the class's simple name. */
  public static String build(Object o, String name) {
    StringBuilder sb = new StringBuilder(name == null ? o.getClass().getSimpleName() : name).append('{');
    String sep = "";
    try {
      for (Field f : o.getClass().getFields()) {
        if (Modifier.isStatic(f.getModifiers())) continue;
        sb.append(sep).append(f.getName()).append('=').append(f.get(o));
        sep = ", ";
      }
      Method[] methods = o.getClass().getDeclaredMethods();
      Arrays.sort(methods, Comparator.comparing(Method::getName));
      for (Method m : methods) {
        int mod = m.getModifiers();
        if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || m.getParameterCount() != 0
            || m.getReturnType() == void.class || m.getName().equals("toString")
            || m.getName().equals("hashCode")) continue;
        sb.append(sep).append(m.getName()).append('=').append(m.invoke(o));
        sep = ", ";
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    return sb.append('}').toString();
  }
}
