/*
 * Supplies a list of waves.
 */
package app.gun;

import java.util.List;

public interface WaveListProvider {
    List getList();
}
