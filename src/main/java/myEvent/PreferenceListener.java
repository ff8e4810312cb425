/*
 * Callback contract through which listeners receive PreferenceEvent notifications.
 */
package myEvent;

public interface PreferenceListener {
    public void PreferenceChanged(PreferenceEvent e);
}
