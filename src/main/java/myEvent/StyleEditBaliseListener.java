/*
 * Callback contract through which listeners receive StyleEditBaliseEvent notifications via the
 * BaliseInserted method.
 */
package myEvent;

/******************************************************************************
 ******************** LISTENER **************************************
 *****************************************************************************/

public interface StyleEditBaliseListener {
    public void BaliseInserted(StyleEditBaliseEvent e);
}
