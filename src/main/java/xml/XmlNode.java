package xml;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import logique.Balise;
import logique.BaliseNode;
import logique.ListeTag;
import logique.Tag;

/**
 * Les deux extremites de chaque tag, dans l'ordre du document :
 * a un meme offset les fermetures avant les ouvertures, un tag exterieur
 * s'ouvre avant et se ferme apres un tag interieur, et des tags sur le meme
 * texte s'emboitent selon l'ordre de la DTD
 */
public class XmlNode implements Comparator
{
	protected BaliseNode[] _node = new BaliseNode[0];
	protected Hashtable _rang = new Hashtable();
	protected DTDTree _dtd;

	public void Init(ListeTag liste, DTDTree dtd)
	{
		_dtd = dtd;
		_node = new BaliseNode[liste.size() * 2];
		for (int i = 0; i < liste.size(); i++)
		{
			Tag t = liste.get(i);
			BaliseNode debut = new BaliseNode(t, true);
			BaliseNode fin = new BaliseNode(t, false);
			debut.SetSoeur(fin);
			fin.SetSoeur(debut);
			_node[2 * i] = debut;
			_node[2 * i + 1] = fin;
			_rang.put(t, new Integer(i));
		}
		Arrays.sort(_node, this);
	}

	public BaliseNode[] getNode()
	{
		return _node;
	}

	/** l'ordre de la balise du tag dans la DTD */
	protected int ordre(Tag t)
	{
		// The balise is looked up by name in the DTD. Without a DTD or a match, the tag's own
		// balise gives the order.
		Balise b = (_dtd == null) ? null : _dtd.getListeBalise().getBaliseByName(t.getBalise().getName());
		// The DTD order dominates and the rank in the list breaks ties. With 3 tags (_node.length
		// 6), order 2 and rank 1 give 2*6+1 = 13. The rank is always below the length, so no two
		// tags get the same key.
		return ((b == null) ? t.getBalise() : b).getOrder() * _node.length + ((Integer) _rang.get(t)).intValue();
	}

	public int compare(Object o1, Object o2)
	{
		BaliseNode a = (BaliseNode) o1, b = (BaliseNode) o2;
		if (a.getIndex() != b.getIndex())
			return a.getIndex() - b.getIndex();
		Tag ta = a.getTag(), tb = b.getTag();
		// 0 : fermeture d'un tag non vide, 1 : ouverture ou tag vide
		int ca = (!a.IsDebut() && ta.getTaille() > 0) ? 0 : 1;
		int cb = (!b.IsDebut() && tb.getTaille() > 0) ? 0 : 1;
		if (ca != cb)
			return ca - cb;
		if (ca == 0)
		{
			// At the same offset, the tag that started later closes first, so the inner one closes
			// before the outer one.
			if (ta.getDebut() != tb.getDebut())
				return tb.getDebut() - ta.getDebut();
			return ordre(tb) - ordre(ta);
		}
		// At the same offset, the tag that ends later opens first, so the outer one opens before
		// the inner one.
		if (ta.getFin() != tb.getFin())
			return tb.getFin() - ta.getFin();
		if (ta != tb)
			return ordre(ta) - ordre(tb);
		// Only the two ends of one tag remain here, and the start goes before the end.
		return (a.IsDebut() ? 0 : 1) - (b.IsDebut() ? 0 : 1);
	}
}
