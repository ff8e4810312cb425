/*
 * Rebuilds an object tree from an XML file with a SAX parser. startElement finds the prototype in
 * _types whose getXMLName equals the element name, creates a fresh instance through its
 * no-argument constructor, and pushes it with a copy of its attributes and an empty child list.
 * endElement pops that entry and hands it its attributes and children through lectXML. It then
 * appends the object to its parent's child list or, for the outermost element, keeps it as the
 * result that lire returns. Children are therefore complete before their parent reads them.
 */
package xml;

import java.io.File;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import logique.Balise;
import logique.CoupleHash;
import logique.EnsembleStyle;
import logique.GraphicStyle;
import logique.ListeBalise;
import logique.Preference;
import logique.SemantiqueRule;
import logique.Style;
import logique.XmlSerialisable;
import logique.myColor;

/**
 * Relit un fichier ecrit par WriteXML : chaque element devient l'objet
 * XmlSerialisable de meme nom (getXMLName), qui recoit par lectXML ses
 * attributs et les objets de ses elements fils ; renvoie l'objet du haut
 */
public class XmlLecture extends DefaultHandler
{
	/**
	 * The prototypes are used only for their XML name and class. The loop does not stop at the
	 * first match, so if two prototypes share a name the later one wins. An element with no
	 * matching prototype aborts the parse.
	 */
	protected static XmlSerialisable[] _types = { new EnsembleStyle(), new CoupleHash(), new Style(),
		new GraphicStyle(), new SemantiqueRule(), new Preference(), new myColor(), new ListeBalise(), new Balise() };

	/**
	 * Each entry is an Object[3]; the last entry is the innermost element still open.
	 */
	protected Vector _pile = new Vector();     // les elements ouverts : {objet, attributs, fils}
	protected XmlSerialisable _resultat;

	public static XmlSerialisable lire(File f) throws Exception
	{
		XmlLecture lecture = new XmlLecture();
		SAXParser parser = new SAXParser();
		parser.setContentHandler(lecture);
		parser.setErrorHandler(lecture);
		parser.parse(new InputSource(f.toURI().toString()));
		return lecture._resultat;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws org.xml.sax.SAXException
	{
		XmlSerialisable objet = null;
		try
		{
			for (int i = 0; i < _types.length; i++)
				if (_types[i].getXMLName().equals(qName))
					objet = _types[i].getClass().getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new org.xml.sax.SAXException(e);
		}
		if (objet == null)
			throw new org.xml.sax.SAXException("Element inconnu : " + qName);
		// The attributes are copied because a SAX parser may reuse the Attributes object once
		// startElement returns.
		_pile.add(new Object[] { objet, new AttributesImpl(attributes), new Vector() });
	}

	public void endElement(String uri, String localName, String qName)
	{
		Object[] element = (Object[]) _pile.remove(_pile.size() - 1);
		XmlSerialisable objet = (XmlSerialisable) element[0];
		objet.lectXML((Attributes) element[1], (Vector) element[2]);
		// An empty stack after the pop means the root element has just closed.
		if (_pile.isEmpty())
			_resultat = objet;
		else
			((Vector) ((Object[]) _pile.lastElement())[2]).add(objet);
	}
}
