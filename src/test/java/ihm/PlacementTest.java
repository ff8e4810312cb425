/*
 * Drives tag placement through the labels and the context menu, then checks colours, the tag list
 * and which labels are active. It also covers list clicks and scrolling, the attribute panel with
 * its delete buttons, and how editing the text moves tag bounds. TEXTE is 26 long: "il etait une
 * fois" ends at 17 with its newline, and "la suite" runs from 18 to 25.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.Tag;

import org.junit.Test;

/** placer un tag, la liste, les attributs, l'edition */
public class PlacementTest extends Fenetre
{
	static final String TEXTE = "il etait une fois\nla suite";

	Color couleur(int pos)
	{
		return StyleConstants.getForeground(frame._text.getStyledDocument().getCharacterElement(pos).getAttributes());
	}

	/**
	 * Builds a click inside the given row from row 0's bounds, which assumes every row has the
	 * same height, and sends it straight to the list's handler.
	 */
	void clicListe(int index) throws Exception
	{
		edt(() -> {
			java.awt.Rectangle r = frame._listeTagIhm._liste.getCellBounds(0, 0);
			frame._listeTagIhm.mouseClicked(new MouseEvent(frame._listeTagIhm._liste, MouseEvent.MOUSE_CLICKED,
				0, InputEvent.BUTTON1_MASK, r.x + 1, r.y + 1 + index * r.height, 1, false));
		});
	}

	@Test
	public void placeUnTagSurLaSelectionOuAuCurseur() throws Exception
	{
		charge(TEXTE);
		SimpleAttributeSet rouge = new SimpleAttributeSet();
		StyleConstants.setForeground(rouge, Color.red);
		// chapitre is coloured red before any chapitre tag exists, so the colour must reach the
		// text as soon as the tag is placed.
		frame._listeBalise.getBaliseByName("chapitre").UpDateAttribut(rouge);
		Tag livre = place("livre", 0, TEXTE.length());
		// Once livre is placed its label goes inactive, while chapitre, a child the DTD allows,
		// becomes active.
		assertFalse(etiquette("livre")._actif);
		assertTrue(etiquette("chapitre")._actif);
		Tag chapitre = place("chapitre", 0, 17);
		assertEquals("chapitre", chapitre.getBalise().getName());
		assertEquals(17, chapitre.getFin());
		// Offset 3 lies inside chapitre [0,17] and is red; offset 20, on the second line, is
		// outside it and stays black.
		assertEquals(Color.red, couleur(3));
		assertEquals(Color.black, couleur(20));
		assertEquals("  <livre>\n    <chapitre auteur=\"moi\">\n  </chapitre>\n</livre>\n", liste());
		// A zero-width selection gives an empty tag at 5, which becomes the third tag.
		place("image", 5, 5);
		assertEquals(5, frame.getTag().get(2).getDebut());
		assertTrue(frame.getTag().get(2).getBalise().IsEmptyBalise());

		edt(() -> frame._text.m_monitor.select(9, 12));
		// Inside chapitre, on "une" at [9,12], the context menu offers the balises allowed there.
		assertEquals("[mot, image[Empty]]", frame._particulier.toString());
		edt(() -> ((AbstractButton) new ContextMenu(frame, frame._particulier).getMenuComponent(0)).doClick());
		assertEquals("mot", frame.getTag().search(9, 12).getBalise().getName());
		// Inside mot, which holds only text, image cannot be placed.
		assertFalse(etiquette("image")._actif);

		// [10,20] crosses the end of mot [9,12] and of chapitre [0,17], so no label is active. The
		// click below adds nothing, and the count stays at four: livre, chapitre, image, mot.
		edt(() -> frame._text.m_monitor.select(10, 20));
		for (Object e : etiquettes())
			assertFalse(((StyleEditBalise.RTFLabel.NTextField) e)._actif);
		place("mot", 10, 20);
		assertEquals(4, frame.getTag().size());
		assertSame(livre, frame.getTag().get(0));
	}

	@Test
	public void laListeSelectionneEtActiveLesTags() throws Exception
	{
		charge(TEXTE);
		Tag livre = place("livre", 0, TEXTE.length());
		Tag chapitre = place("chapitre", 0, 17);
		Tag mot = place("mot", 3, 8);
		edt(() -> frame.setVisible(true));
		// With closing tags hidden, the list shows only openings, one row per tag.
		edt(() -> frame._listeTagIhm.setBoth(false));
		edt(() -> frame.UpDateListe());
		assertEquals("  <livre>\n    <chapitre auteur=\"moi\">\n      <mot>\n", liste());
		// Caret 5 lies inside mot [3,8], the third row, and the attribute panel shows mot.
		edt(() -> frame._text.setCaret(5));
		assertEquals(2, frame._listeTagIhm._liste.getSelectedIndex());
		assertSame(mot, frame._check._tag);

		// The first click on livre's row shows livre in the panel, turns its text white and
		// selects it to the end of the text. A second click makes livre the active tag, with a red
		// background. A third click clears it.
		clicListe(0);
		assertSame(livre, frame._check._tag);
		assertEquals(Color.white, couleur(1));
		assertEquals(TEXTE.length(), frame._text.get_fin());
		clicListe(0);
		assertSame(livre, frame.getTag().getActif());
		assertEquals(Color.red, StyleConstants.getBackground(frame._text.getStyledDocument().getCharacterElement(20).getAttributes()));
		clicListe(0);
		assertNull(frame.getTag().getActif());
		// Only three rows exist, so row 3 matches none and the selection is cleared.
		clicListe(3);
		assertEquals(-1, frame._listeTagIhm._liste.getSelectedIndex());
	}

	@Test
	public void laListeDefileJusquAuTagDuCurseur() throws Exception
	{
		// 30 lines of 6 characters give 180; each mot covers one "ligne".
		charge("ligne\n".repeat(30));
		place("livre", 0, 180);
		place("chapitre", 0, 180);
		for (int i = 0; i < 15; i++)
			place("mot", 6 * i, 6 * i + 5);
		edt(() -> frame.setVisible(true));
		edt(() -> frame._text.setCaret(6 * 5 + 2));
		int index = frame._listeTagIhm._liste.getSelectedIndex();
		// Caret 32 is in the sixth line, on mot i=5. With openings and closings both listed, livre
		// is row 0 and chapitre row 1, and each mot takes two rows from row 2, so mot 5 opens at
		// 2+2*5=12.
		assertEquals(12, index);
		java.awt.Rectangle ligne = frame._listeTagIhm._liste.getCellBounds(index, index);
		// The midpoint of that row must be visible, so the list has scrolled to it.
		assertTrue(frame._listeTagIhm._liste.getVisibleRect().contains(ligne.x, ligne.y + ligne.height / 2));
	}

	@Test
	public void lesAttributsEtLaSuppressionDesTags() throws Exception
	{
		charge(TEXTE);
		Tag livre = place("livre", 0, TEXTE.length());
		Tag chapitre = place("chapitre", 0, 17);
		place("mot", 3, 8);
		edt(() -> frame.select(chapitre));
		JComboBox genre = (JComboBox) composants(frame._check, JComboBox.class).get(0);
		JTextField auteur = (JTextField) composants(frame._check, JTextField.class).get(0);
		// The implied genre shows None, and the fixed auteur cannot be edited.
		assertEquals("None", genre.getSelectedItem());
		assertFalse(auteur.isEditable());
		edt(() -> genre.setSelectedItem("roman"));
		// The sleep and the empty event-thread call give the change time to reach the list before
		// it is read.
		Thread.sleep(300);
		edt(() -> { });
		assertTrue(liste().contains("<chapitre genre=\"roman\" auteur=\"moi\">"));
		edt(() -> genre.setSelectedItem("None"));
		// Choosing None stores an empty value.
		assertEquals("", chapitre.get("genre")._value);

		edt(() -> frame.select(livre));
		JTextField titre = (JTextField) composants(frame._check, JTextField.class).get(0);
		edt(() -> titre.setText("Contes"));
		assertEquals("Contes", livre.get("titre")._value);

		edt(() -> frame.select(chapitre));
		Vector boutons = composants(frame._check, AbstractButton.class);
		// The first button on chapitre's panel removes only that tag: three tags become two, and
		// the text is unchanged.
		edt(() -> ((AbstractButton) boutons.get(0)).doClick());
		assertEquals(2, frame.getTag().size());
		assertEquals(TEXTE, frame._text.getDocument());
		edt(() -> frame.select(livre));
		assertTrue(frame._check.getViewport().isVisible());
		assertSame(livre, frame._check._tag);
		Vector groupe = composants(frame._check, AbstractButton.class);
		// On livre's panel the second button removes livre together with the tags inside it, which
		// leaves none.
		edt(() -> ((AbstractButton) groupe.get(1)).doClick());
		assertEquals(0, frame.getTag().size());
	}

	@Test
	public void lEditionGardeLesTagsSurLeurTexte() throws Exception
	{
		charge(TEXTE);
		Tag livre = place("livre", 0, TEXTE.length());
		// The tag held in mot is a chapitre on [3,8].
		Tag mot = place("chapitre", 3, 8);
		edt(() -> {
			frame._text.getStyledDocument().insertString(5, "xx", null);
			frame._text.getStyledDocument().insertString(0, "y", null);
			// "xx" at 5, inside the tag, gives [3,10]; "y" at 0 shifts it to [4,11]; "z" at 11,
			// its end, leaves it alone because the tag is not active.
			frame._text.getStyledDocument().insertString(11, "z", null);
		});
		assertEquals(4, mot.getDebut());
		assertEquals(11, mot.getFin());
		frame.getTag().setActif(mot);
		// As the active tag, it grows by "fin" at its end, to 14.
		edt(() -> frame._text.getStyledDocument().insertString(11, "fin", null));
		assertEquals(14, mot.getFin());
		edt(() -> {
			frame._text.m_monitor.select(4, 14);
			// Cutting [4,14] takes the whole chapitre, and livre's end goes from 33 to 23.
			frame.actionPerformed(new ActionEvent(frame, 0, "Cut"));
		});
		assertEquals(1, frame.getTag().size());
		assertEquals(23, livre.getFin());
		edt(() -> {
			frame._text.setCaret(0);
			// Pasting the 10 cut characters at 0, before livre's start at 1, moves it to 11.
			frame.actionPerformed(new ActionEvent(frame, 0, "Paste"));
		});
		assertTrue(frame._text.getDocument().startsWith("etxxaitfinyil z une"));
		assertEquals(11, livre.getDebut());
	}
}
