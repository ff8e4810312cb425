/*
 * Marks a two-line text with livre, chapitre, a mot and an empty image, then checks the exported
 * XML and its validation against the DTD. It also checks that a validation error colours its line
 * red, and that the HTML page has one style rule per balise.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

/** le XML et sa validation, la page HTML */
public class ExportTest extends Fenetre
{
	/**
	 * "Contes & légendes\n" is 18 long, so the image goes at the start of the second line and mot
	 * covers "mot" at [21,24].
	 */
	static final String TEXTE = "Contes & légendes\nUn mot ici";

	void marque() throws Exception
	{
		charge(TEXTE);
		place("livre", 0, TEXTE.length());
		place("chapitre", 0, TEXTE.length());
		place("mot", 21, 24);
		place("image", 18, 18);
		frame.getTag().get(0).setValue("titre", "Contes");
	}

	/**
	 * True when the validator's own document shows a red background at that offset.
	 */
	static boolean rouge(XmlValidator v, int pos)
	{
		StyledDocument d = v.m_monitor.getStyledDocument();
		return Color.red.equals(StyleConstants.getBackground(d.getCharacterElement(pos).getAttributes()));
	}

	@Test
	public void exporteLeXMLQuiEstValideAvecSaDTD() throws Exception
	{
		marque();
		frame.getTag().get(0).setValue("titre", "Contes & \"Co\" <1>");
		File f = new File(fichier("t", "").getParentFile(), "livre.xml");
		edt(() -> frame.ecrire(f, frame.getXML()));
		String xml = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE livre [\n<!ELEMENT livre"));
		// &, the quote and < are escaped while > is kept, the fixed auteur value is written out,
		// and the empty image becomes <image/>.
		assertTrue(xml.endsWith("]>\n<livre titre=\"Contes &amp; &quot;Co&quot; &lt;1>\"><chapitre auteur=\"moi\">Contes &amp; légendes\n"
			+ "<image/>Un <mot>mot</mot> ici</chapitre></livre>"));
		XmlValidator[] v = new XmlValidator[1];
		edt(() -> v[0] = frame.validate(xml, true));
		assertEquals("Perfect Compilation", v[0].m_monitor2.getText());
	}

	@Test
	public void laValidationMontreLErreurEtSaLigneEnRouge() throws Exception
	{
		marque();
		edt(() -> {
			// The livre added on [3,6] keeps the XML well formed, so only the validating pass
			// reports it.
			frame._text.m_monitor.select(3, 6);
			frame.UpDateChild(frame._listeBalise.getBaliseByName("livre"), null);
		});
		String xml = frame.getXML();
		XmlValidator[] v = new XmlValidator[2];
		edt(() -> v[0] = frame.validate(xml, false));
		assertEquals("Perfect Compilation", v[0].m_monitor2.getText());
		edt(() -> v[1] = frame.validate(xml, true));
		String message = v[1].m_monitor2.getText();
		assertTrue(message, message.contains("\"livre\"") && message.contains("ligne:"));
		// The message ends with the line number; the loop turns it into the offset where that line
		// starts, whose first character must be red and whose preceding newline must not.
		int ligne = Integer.parseInt(message.substring(message.indexOf("ligne:") + 6).trim());
		int debut = 0;
		for (int l = 1; l < ligne; l++)
			debut = xml.indexOf('\n', debut) + 1;
		assertFalse(rouge(v[1], debut - 1));
		assertTrue(rouge(v[1], debut));
	}

	@Test
	public void laLigneRougeEstCelleDeLErreur() throws Exception
	{
		XmlValidator v = new XmlValidator(null);
		v.Test("<a>\n<b>\n</a>\n<c/>\n<d/>\n", false);
		assertFalse(rouge(v, 7));
		assertTrue(rouge(v, 8));
		assertTrue(rouge(v, 11));
		assertFalse(rouge(v, 12));
	}

	@Test
	public void exporteUnePageHTMLAvecUneRegleParBalise() throws Exception
	{
		marque();
		String html = frame.getHTML();
		for (String b : new String[] { "livre", "chapitre", "mot", "image" })
			assertTrue(b, html.contains("\n" + b + " { font-family:"));
		assertTrue(html.contains("</style>\n</head>\n<body>\n<livre titre=\"Contes\"><chapitre"));
	}
}
