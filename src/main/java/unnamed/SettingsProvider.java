/*
 * Supplies the current Selection3 value to callers.
 */
package unnamed;

public interface SettingsProvider {
    Selection3 getSelection();
}
