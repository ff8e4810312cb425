package xml;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

import logique.AttributDecl;
import logique.Balise;
import logique.ListeBalise;

/**
 * Lit une DTD avec le gestionnaire de declarations SAX de Xerces :
 * une Balise par element, ses attributs, les fils que permet son modele,
 * la racine et un ordre (le pere avant le fils, depuis la racine)
 */
public class DTDTree extends DefaultHandler2
{
	protected String _file;
	protected ListeBalise _liste = new ListeBalise();
	protected Vector _noms = new Vector(10, 10);           // elements dans l'ordre de la DTD
	protected Hashtable _modeles = new Hashtable();        // nom -> modele de contenu
	protected Hashtable _fils = new Hashtable();           // nom -> Vector des noms des fils
	protected Hashtable _attributs = new Hashtable();      // nom -> Vector d'AttributDecl
	protected Balise _root;

	public DTDTree(String file) throws Exception
	{
		_file = file;
		SAXParser parser = new SAXParser();
		// Without this property the parser never calls elementDecl or attributeDecl.
		parser.setProperty("http://xml.org/sax/properties/declaration-handler", this);
		parser.setErrorHandler(this);
		String uri = new File(file).toURI().toString();
		// A one-element document whose DOCTYPE points at the file makes the parser read the DTD as
		// its external subset; only the declarations are used.
		parser.parse(new InputSource(new StringReader("<!DOCTYPE dtd SYSTEM \"" + uri + "\"><dtd/>")));
		// An empty DTD is rejected, so construit always has a first element to fall back on for
		// the root.
		if (_noms.size() == 0)
			throw new SAXException("Aucun element dans " + file);
		construit();
	}

	public void elementDecl(String name, String model)
	{
		if (!_noms.contains(name))
			_noms.add(name);
		// A repeated declaration keeps its first position but takes the last model.
		_modeles.put(name, model);
	}

	public void attributeDecl(String eName, String aName, String type, String mode, String value)
	{
		// 1 for #REQUIRED, 2 for #FIXED, 0 for anything else.
		int kind = 0;
		if ("#REQUIRED".equals(mode))
			kind = 1;
		if ("#FIXED".equals(mode))
			kind = 2;
		AttributDecl ad;
		if (type.indexOf('(') >= 0)
		{
			Vector valeurs = new Vector();
			// An enumerated type gives "None" then each value, e.g. "(a|b)" gives None, a, b; text
			// before the parenthesis is dropped.
			valeurs.add("None");
			StringTokenizer st = new StringTokenizer(type.substring(type.indexOf('(')), "(|) ");
			while (st.hasMoreTokens())
				valeurs.add(st.nextToken());
			ad = new AttributDecl(aName, kind, value, value, type, valeurs);
		}
		else
		{
			ad = new AttributDecl(aName, kind, value, value, type);
		}
		if (_attributs.get(eName) == null)
			_attributs.put(eName, new Vector(10, 10));
		((Vector) _attributs.get(eName)).add(ad);
	}

	/** cree les balises, leurs fils, la racine et l'ordre */
	protected void construit()
	{
		for (int i = 0; i < _noms.size(); i++)
		{
			String nom = (String) _noms.get(i);
			String modele = (String) _modeles.get(nom);
			Balise b = new Balise(nom, modele.equals("EMPTY"));
			if (_attributs.get(nom) != null)
				b.setListeAttribut((Vector) _attributs.get(nom));
			_liste.add(b);
			Vector fils = new Vector();
			// ANY allows every declared element, the element itself included.
			if (modele.equals("ANY"))
				fils.addAll(_noms);
			// Splitting on the model's punctuation leaves names and #PCDATA; only declared names
			// are kept, once each, e.g. "(a,(b|c)*)" gives a, b, c.
			StringTokenizer st = new StringTokenizer(modele, "()|,*+? ");
			while (st.hasMoreTokens())
			{
				String f = st.nextToken();
				if (_noms.contains(f) && !fils.contains(f))
					fils.add(f);
			}
			_fils.put(nom, fils);
		}
		// la racine : le premier element qui n'est le fils d'aucun autre
		for (int i = 0; i < _liste.size() && _root == null; i++)
		{
			Balise b = (Balise) _liste.get(i);
			boolean fils = false;
			for (int j = 0; j < _noms.size(); j++)
				if (j != i && getFils((String) _noms.get(j)).contains(b.getName()))
					fils = true;
			if (!fils)
				_root = b;
		}
		if (_root == null)
			_root = (Balise) _liste.get(0);
		// l'ordre : en largeur depuis la racine, puis le reste dans l'ordre de la DTD
		Vector ordre = new Vector();
		// Breadth first from the root: with r allowing a and b, and a allowing c, the order is r
		// 0, a 1, b 2, c 3. Elements not reached follow in DTD order.
		ordre.add(_root.getName());
		for (int i = 0; i < ordre.size(); i++)
		{
			Vector fils = getFils((String) ordre.get(i));
			for (int j = 0; j < fils.size(); j++)
				if (!ordre.contains(fils.get(j)))
					ordre.add(fils.get(j));
		}
		for (int i = 0; i < _noms.size(); i++)
			if (!ordre.contains(_noms.get(i)))
				ordre.add(_noms.get(i));
		for (int i = 0; i < ordre.size(); i++)
			_liste.getBaliseByName((String) ordre.get(i)).setOrder(i);
	}

	public ListeBalise getListeBalise()
	{
		return _liste;
	}

	public Balise getRoot()
	{
		return _root;
	}

	/** les noms des balises que le modele de l'element permet a l'interieur */
	public Vector getFils(String nom)
	{
		Vector v = (Vector) _fils.get(nom);
		return (v == null) ? new Vector() : v;
	}

	public String getFile()
	{
		return _file;
	}

	/** le texte de la DTD, pour le DOCTYPE du XML */
	public String getText() throws Exception
	{
		// Read as UTF-8 whatever encoding the DTD declares.
		return new String(Files.readAllBytes(new File(_file).toPath()), "UTF-8");
	}
}
