/*
 * Saves the current attributes of every Balise as a quick-access style and adds a toolbar button
 * that reapplies them. The Save action snapshots each entry of the ListeBalise into a BoutonStyle,
 * records it in bouton, and wires a new MyAction to a new JButton. Pressing that button pushes the
 * saved attribute sets back onto the list by position and repaints the main frame.
 */
package ihm;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.text.SimpleAttributeSet;

import logique.Balise;
import logique.ListeBalise;

public class StyleButton {

	ListeBalise _liste;
	/**
	 * BoutonStyle objects in creation order; each one's ID_bouton equals its index here.
	 */
	Vector bouton;
	JToolBar _toolbar;
	/**
	 * The most recently created action; it is null until Save has run once.
	 */
	MyAction _create;
	MainFrame _master;

	public Action getCreation()
	{
		return _create;
	}

	public StyleButton(ListeBalise balise,JToolBar toolbar,MainFrame master)
	{
		_liste = balise;
		_toolbar = toolbar;
		bouton = new Vector();
		_master =master;	
	}

    public AbstractAction Save()
    {
    	return new AbstractAction("Save This Style") 
	    {
		    public void actionPerformed(ActionEvent e)
	   	    {
	   	    	   // création d'un style pour le bouton d'accès rapide
	   		BoutonStyle bs = new BoutonStyle();
	   		for(int i=0; i<_liste.size();i++)
	   		{
	   	  		Balise be = (Balise)_liste.get(i);	   		
	   	  		bs.add(new BaliseStyle(be,
	   	    						be.getAttribut()
	   	    			));   	    	
	   		}
	   		// The first saved style gets 0, the second 1, and so on.
	   		bs.ID_bouton = bouton.size();
	   		bouton.add(bs);
	   	    _create = new MyAction(bs,_liste,_master);
	   	    _toolbar.add(new JButton(_create));
	   	}};
    }

    public class MyAction extends AbstractAction
        {
            BoutonStyle bs;
            ListeBalise b;
            MainFrame _master;
                   public MyAction(BoutonStyle bouton,ListeBalise balise,MainFrame master)
                   {
                   	super ("", 
                            new ImageIcon("toolStyle.gif"));
			bs = bouton;
   	    		b = balise;
		   	_master = master;
		   }
		   public void actionPerformed(ActionEvent e)
		   {
		   		System.out.println(e);
   	    		System.out.println(bs._balisestyle.size());
		   		// Styles are applied by position, so entry i of the list receives the attributes
		   		// saved from entry i; the list must still hold at least as many entries as were
		   		// saved.
		   		for(int i=0; i<bs._balisestyle.size();i++)
	   	    	{
	   	    		BaliseStyle be = bs.get(i);
   	    			System.out.println(be.attr);
					((Balise)b.get(i)).UpDateAttribut(bs.get(i).attr);
   	    		} 
   	    		_master.repaint_mypanel();  	    	
	   	    }
	   	
    }  

    public class BoutonStyle
    {
    	    public Vector _balisestyle;
    	    public int ID_bouton;
    	    public BoutonStyle()
    	    {
    	    	_balisestyle = new Vector();
    	    }
    	    public void add(BaliseStyle be)
    	    {
                _balisestyle.add(be);
    	    }
    	    public BaliseStyle get(int i)
    	    {
                return (BaliseStyle)_balisestyle.get(i);
    	    }
    }

    public class BaliseStyle
    {
    	    public Balise b;
    	    public SimpleAttributeSet attr;
    	    public BaliseStyle(Balise i_b,SimpleAttributeSet i_set)
    	    {
    	    	b = i_b;
    	    	// The set is copied so later changes to the Balise's attributes do not alter the
    	    	// saved style.
    	    	attr = new SimpleAttributeSet(i_set);
    	    }
    }
}
