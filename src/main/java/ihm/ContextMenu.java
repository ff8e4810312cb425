package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;

import logique.Balise;
import logique.ListeBalise;

/*** le menu qui va etre cree au clic droit de la souris sur une zone confine
	elle herite de la classe JMenu
*/

public class ContextMenu extends JMenu 
{
	protected MainFrame _moteur;
	/*** permet de definir l'action pour chaque objet de type Balise
		@param b la Balise qui servira pour determiner l'action
		@return l'action qui servira pour la Balise b en parametre
	*/
	protected Action OnClickMenu(Balise b)
	{
		// Each entry is labelled with the Balise's toString and places that balise on the current
		// selection.
		return new BaliseAction(this,b,_moteur);
	}
	/** Constructeur du context menu
		c'est ici que l'on ajoute tous les choix possible de Tag a partir 
		d'un confine
			
		@param particulier la ListeBalise qui contiendra tous les elements de type Balise du menu 
	*/
	public ContextMenu(MainFrame master,ListeBalise particulier)
	{
		super("Choix de La Balise");
		_moteur = master;
		// One entry per Balise of particulier, in list order. An empty list gives an empty
		// submenu.
		int l = particulier.size();
		for (int i=0;i<l;i++)
			add(OnClickMenu((Balise)particulier.get(i)));
	}
	/*** la classe intermediaire permettant de definir l'action associee a chaque element du menu
		elle herite de la classe Abstract Action
	*/
	public static class BaliseAction extends AbstractAction 
	{ 
		protected Balise _balise;
		protected MainFrame _master;
		
		/**
			constructeur de l'action
			@param ceci le JComponent associer a l'action
			@param balise la balise associer a l'action
		*/
		public BaliseAction(ContextMenu ceci,Balise balise,MainFrame master) 
		{ 
			super(balise.toString());
			_master = master;
			_balise = balise;
		} 
		/**
			ici on precise que ce qui se produit quand l'element est clique
		*/
		public void actionPerformed(ActionEvent e)
		{
			// Same path as an insertion from the style panel: the balise goes on the selection
			// with its own attribute set.
			_master.UpDateChild(_balise,_balise.getAttribut());
			System.out.println(_balise+"Clicked");
		}	
	} 
}
