/*
 * Names shot records under a second type; adds nothing to FireRecord.
 */
package app.gun;

public interface FireInfo extends FireRecord {
}
