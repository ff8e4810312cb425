/*
 * Marks one boundary of a Tag, its start or its end, and stores that boundary's position as index;
 * nodes are chained one to the next through _soeur by callers using SetSoeur.
 */
package logique;

public class BaliseNode
{
	private BaliseNode _soeur;
	private Tag _tag;
	private boolean _debut;
	private int index;

	
    public BaliseNode(Tag t,boolean deb)
	{
		_tag=t;
		_debut=deb;
		if (_debut)
		{
			index=t.getDebut();
		}else
		{
			index=t.getFin();
		}
	}
	public BaliseNode getSoeur()
	{
		return _soeur;
	}
	
	public void SetSoeur(BaliseNode b){
		_soeur=b;
	}
	
	
	public int getIndex()
	{
		return index;
	}
	
	
    public boolean IsDebut(){
		return _debut;
	}
    
	public Tag getTag(){
		return _tag;
	}

	
	public String toString(){
		String b = new String("("+_debut+","+index+")");
		return b;
	}
	
	
	
}
