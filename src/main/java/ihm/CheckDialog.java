/*
 * Builds a scrollable form for one tag: for each attribute declaration of a Balise it adds a row
 * with the attribute name, an icon for its obligation kind, and either a text field or a combo
 * box, placed in three parallel grid columns. Each edit in a row writes the new value straight
 * into the shared Tag's attribute entry, then starts a thread that calls the MainFrame's
 * UpDateListe. Two buttons ask the MainFrame to remove the tag or its group, then hide the
 * viewport. The constructor only prepares an empty viewport, so init must be called to show a
 * form.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import logique.AttributDecl;
import logique.Balise;
import logique.Tag;

//page contenant les attributs a remplir du tag choisi

public class CheckDialog extends JScrollPane{
	/**
	 * MainFrame that receives the removal requests and the list refreshes.
	 */
	private MainFrame _master;
	private JViewport _window;
	/**
	 * Tag being edited, set by init; the button listeners and every row's listeners read it and
	 * write into its attribute entries.
	 */
	Tag _tag;
	
	/**
	 * One LigneAttributIHM per declared attribute, in declaration order, refilled by each init.
	 */
	private Vector LigneAttributIHMListe;
	
	public CheckDialog(MainFrame master)
	{
		//appel du constructeur de la classe ancetre
		super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		setSize(300,300);
		_master = master;
		// init adds the whole form to this viewport; adding to a JViewport replaces its previous
		// view, so a repeated init swaps in the new form.
		_window = new JViewport();
		this.setViewportView(_window);
	}
	
	/** 
	 * Fonction d'initialisation du JScollPane
	 *@param bed Balise decrivant tous les attributs du Tag
	 *@param tag le Tag choisi
	 */
	public void init(Balise bed,Tag tag)
	{
		Vector listeAttribut = bed.getListeAttribut();
		_tag = tag;
		Container container = new JPanel();
		container.setLayout(new BorderLayout());
		JPanel p=new JPanel(new BorderLayout());
		// Three one-column grids with one row per attribute: names (west), icons (east), editors
		// (center); each row constructor adds one component to each, so rows line up by index.
		// With no attributes the row count is 0, which GridLayout treats as any number of rows.
		JPanel JO=new JPanel(new GridLayout(listeAttribut.size(),1,10,2));
		JPanel JOTEXTE=new JPanel(new GridLayout(listeAttribut.size(),1,10,2));
		JPanel JT=new JPanel(new GridLayout(listeAttribut.size(),1,10,2));

		LigneAttributIHMListe = new Vector(10,10);
		p.setBorder(new TitledBorder(new EtchedBorder(),bed.toString()));

		LigneAttributIHM LigneAttributIHMTemp;
		for (int i=0; i<listeAttribut.size();i++)
		{
			AttributDecl decl = (AttributDecl) listeAttribut.get(i);
			// The tag's entry for this attribute name supplies the initial value shown in the
			// editor.
			Tag.AttributValue value = tag.get(decl.getName());
			// Enumerated attributes get a combo box of the allowed values, the others a text
			// field; the declared type is passed on as obli to choose the icon and editability.
			if (!decl.getEnum())
			{
				LigneAttributIHMTemp = new LigneAttributIHM(_master,decl.getName(),value._value,decl.getType(),JO,JOTEXTE,JT);
			}
			else
			{
				LigneAttributIHMTemp = new LigneAttributIHM(_master,decl.getName(),value._value,decl.getType(),decl.getValueListe(),JO,JOTEXTE,JT);
			}
			LigneAttributIHMListe.add(LigneAttributIHMTemp);
		}
		p.add(JO,BorderLayout.WEST);
		p.add(JOTEXTE,BorderLayout.EAST);
		p.add(JT,BorderLayout.CENTER);
		Container container2 = new JPanel(new GridLayout(1,2,10,2));
		JButton button2 = new JButton("Delete Tag Group");
		button2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println(_master.removeGroup(_tag));
				// The viewport is hidden so the form of the removed tag is no longer shown; init
				// shows it again for the next tag.
				getViewport().setVisible(false);
			}
		});
		JButton button3 = new JButton("Delete current Tag");
		button3.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println(_master.remove(_tag));
				getViewport().setVisible(false);
			}
		});
		container2.add(button3);
		container2.add(button2);
		container.add(container2,BorderLayout.SOUTH);
		container.add(p,BorderLayout.NORTH);
		_window.add(container);
		getViewport().setVisible(true);
		// Hiding and reshowing the pane makes Swing lay it out and repaint it around the new form.
		setVisible(false);
		setVisible(true);
	}
	
	//class qui va gerer la mise en place des labels
	public class LigneAttributIHM
	{
		/**
		 * Attribute name, used as the key into the shared tag on every edit.
		 */
		String _name;
		/**
		 * Latest value shown in the editor; stays null when the initial value is null.
		 */
		String _value;
		JTextField _textfield;
		MainFrame _master;
		
		//transformer un texte en une chaine de taille donnee
		private String  extend(String S,int taille)
		{
			// Pads with underscores up to taille characters, e.g. "id" with taille 5 gives
			// "id___"; a string already that long or longer comes back unchanged.
			int tailleactu = S.length();
			String S1 = new String(S);
			if (tailleactu < taille)
			{
				
				for (int i=tailleactu;i<taille;i++)
					S1+=new String("_");
				return S1;
			}
			else
				return S1;
		}
		
		public LigneAttributIHM(MainFrame master,String Nom,String Valeur,int obli,JPanel JO,JPanel JOTEXTE,JPanel JT)
		{
			_name = new String(Nom);
			_master = master;
			if (Valeur!=null)
				_value = new String(Valeur);
			JLabel JL= new JLabel(_name);
			JO.add(JL);
			_textfield = new JTextField(Valeur,25);
			// Type code 2 marks a fixed value, so the field is read-only; 1 gets the required icon
			// and any other code the implied icon.
			if (obli == 2)
				_textfield.setEditable(false);
			// All three callbacks copy the whole field text into the tag entry; typing "abc" fires
			// three insert events and so starts three refresh threads.
			_textfield.getDocument().addDocumentListener(new DocumentListener()
			{
				public void changedUpdate(DocumentEvent de)
				{
					_value = new String(_textfield.getText());
					_tag.get(_name)._value = _value;
					
					// The refresh runs on its own thread, so the event handler returns without
					// waiting for it.
					Thread t = new Thread()
					{
						public void run()
						{
							_master.UpDateListe();
						}
					};
					t.start();
				}
				public void insertUpdate(DocumentEvent de)
				{
					System.out.println(de.toString());
					_value = new String(_textfield.getText());
					System.out.println("Valeur "+_value);
					_tag.get(_name)._value = _value;
					Thread t = new Thread()
					{
						public void run()
						{
							_master.UpDateListe();
						}
					};
					t.start();
				}
				public void removeUpdate(DocumentEvent de)
				{
					System.out.println(de.toString());
					_value = new String(_textfield.getText());
					System.out.println("Valeur "+_value);
					_tag.get(_name)._value = _value;
					Thread t = new Thread()
					{
						public void run()
						{
							_master.UpDateListe();
						}
					};
					t.start();
				}
			});
			JLabel JL2;
			//On distingue les differents cas 
			if (obli==1)  
				JL2 = new JLabel(new ImageIcon("required.gif"));
			else
			{
				if (obli==2)
					JL2 = new JLabel(new ImageIcon("fixed.gif"));
				else
					JL2 = new JLabel(new ImageIcon("implied.gif"));
			}
			JOTEXTE.add(JL2);
			JT.add(_textfield);
		}
		//pour les enum 
		public LigneAttributIHM(MainFrame master,String Nom,String Valeur,int obli,Vector Liste,JPanel JO,JPanel JOTEXTE,JPanel JT)
		{
			_master = master;
			String Temp = null;
			_name = new String(Nom);
			if (Valeur!=null)
				_value = new String(Valeur);
			JLabel JL= new JLabel(_name);
			JO.add(JL);
			final JComboBox box = new JComboBox(Liste);
			// Stops at the first entry equal to Valeur; with no match Temp is left on the last
			// entry, hence the second check below. Example: list [a, b] and Valeur "c" leave Temp
			// "b", the check fails and the combo keeps its default selection.
			for (int i=0;i<Liste.size();i++)
			{
				Temp = (String) Liste.get(i);
				if (Temp.equals(Valeur))
					break;
			}
			if (Temp!=null && Temp.equals(Valeur))
				box.setSelectedItem(Temp);
			box.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					_value = new String((String)box.getSelectedItem());
					// Choosing "None" stores an empty string in the tag instead of the literal
					// text.
					if (_value.equals("None"))
						_tag.get(_name)._value = new String();
					else
						_tag.get(_name)._value = _value;
					Thread t = new Thread()
					{
						public void run()
						{
							System.out.println("On update avec "+_value);
							_master.UpDateListe();
						}
					};
					t.start();
				}
			});
			JLabel JL2;
			if (obli==1) 
				JL2 = new JLabel(new ImageIcon("required.gif"));
			else
			{
				if (obli==2)
					JL2 = new JLabel(new ImageIcon("fixed.gif"));
				else
					JL2 = new JLabel(new ImageIcon("implied.gif"));
			}
			JOTEXTE.add(JL2);
			JT.add(box);
		}
	}
}
