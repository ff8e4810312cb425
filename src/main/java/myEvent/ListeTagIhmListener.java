/*
 * Callback contract through which listeners receive ListeTagIhmEvent notifications.
 */
package myEvent;

public interface ListeTagIhmListener{
    public void ListeTagIhmChange(ListeTagIhmEvent e);
}
