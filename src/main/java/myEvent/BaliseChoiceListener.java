/*
 * Callback contract through which listeners receive BaliseChoiceEvent notifications.
 */
package myEvent;

public interface BaliseChoiceListener {
    public void BaliseChoiceChanged(BaliseChoiceEvent e);
}
