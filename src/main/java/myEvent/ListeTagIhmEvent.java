/*
 * Event carrying a Tag, a row index and a semantic code, read back through getAttribute, getLigne
 * and getSemantic. Both constructors mark it consumed and give it the id RESERVED_ID_MAX+300.
 */
package myEvent;

import java.awt.AWTEvent;

import logique.Tag;

/******************************************************************************
 ******************** LISTE TAG IHM **************************************
 *****************************************************************************/
/******************************************************************************
 ******************** EVENT **************************************
 *****************************************************************************/

public class ListeTagIhmEvent extends AWTEvent{
    Tag request;
    int ligne;
    int sem;
    /**
     * Semantic codes meant for the int arguments; their values 0, 3, 1 and 4 are public and not
     * final, so any code can reassign them.
     */
    public static int SEMANTIQUE_ACTIF=0;
    public static int SEMANTIQUE_ACTIF2=3;
    public static int SEMANTIQUE_SELECTIONNE=1;
    public static int SEMANTIQUE_NONSELECTIONNE=4;
    static final int BUTTON_CLICK_EVENT=AWTEvent.RESERVED_ID_MAX+300;


    /**
     * The single int becomes the semantic code, so the Tag stays null and the row stays 0, and
     * paramString then starts with "null".
     */
    public ListeTagIhmEvent(Object source,int l) {
        super(source,BUTTON_CLICK_EVENT);
        sem=l;
        consumed=true;
    }
    public ListeTagIhmEvent(Object source,Tag _request,int l,int s) {
        super(source,BUTTON_CLICK_EVENT);
        request=_request;
        ligne=l;
        sem=s;
        consumed=true;
    }
    public int getLigne(){
        return ligne;
    }
    public int getSemantic(){
        return sem;
    }
    public Tag getAttribute() {
        return request;
    }

    public String paramString() {
        return getAttribute()+super.paramString();
    }
}
