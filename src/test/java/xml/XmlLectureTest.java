/*
 * Round-trips a style set through XML: builds a Style with font, size, colour, italic,
 * strike-through and a SemantiqueRule, writes it inside an EnsembleStyle to a temporary file,
 * reads it back with XmlLecture.lire and checks that each value survives. It ends with lookups of
 * unknown names.
 */
package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.io.File;
import java.io.PrintWriter;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.Balise;
import logique.EnsembleStyle;
import logique.SemantiqueRule;
import logique.Style;

import org.junit.Test;

public class XmlLectureTest
{
	@Test
	public void relitLeStyleGraphiqueEtLaRegle() throws Exception
	{
		Style s = new Style();
		SimpleAttributeSet a = s.getGraphicStyle().getAttributes();
		StyleConstants.setFontFamily(a, "Serif");
		StyleConstants.setFontSize(a, 18);
		StyleConstants.setForeground(a, new Color(0x12, 0x34, 0x56));
		StyleConstants.setItalic(a, true);
		StyleConstants.setStrikeThrough(a, true);
		// The second expression holds quotes, an asterisk and an ampersand, so the round trip must
		// escape and restore XML special characters.
		s.setSemantiqueStyle(new SemantiqueRule(false, false, false, true, true, false, "<p>", "\"fi*n\" & co"));
		EnsembleStyle es = new EnsembleStyle("joli");
		es.AddStyle("para", s);
		File f = File.createTempFile("style", ".xml");
		PrintWriter pw = new PrintWriter(f);
		es.WriteXML(pw);
		// Closing flushes the writer, so the whole document is on disk before it is read.
		pw.close();

		EnsembleStyle lu = (EnsembleStyle) XmlLecture.lire(f);
		assertEquals("joli", lu.getStyleName());
		Style l = lu.get("para");
		SimpleAttributeSet b = l.getGraphicStyle().getAttributes();
		assertEquals("Serif", StyleConstants.getFontFamily(b));
		assertEquals(18, StyleConstants.getFontSize(b));
		assertEquals(new Color(0x12, 0x34, 0x56), StyleConstants.getForeground(b));
		// The background was never set on a, yet it comes back as white.
		assertEquals(Color.white, StyleConstants.getBackground(b));
		assertEquals("true true false", StyleConstants.isItalic(b) + " " + StyleConstants.isStrikeThrough(b) + " " + StyleConstants.isBold(b));
		SemantiqueRule r = l.getSemantiqueStyle();
		assertEquals("true true false <p> \"fi*n\" & co", r.autourRegExp() + " " + r.AvantDebut() + " " + r.AvantFin() + " " + r.RegExp1() + " " + r.RegExp2());
		// An unknown name gives null from get, and changeStyle returns false for it.
		assertNull(lu.get("nope"));
		assertFalse(new Balise("para", false).changeStyle("nope"));
	}
}
