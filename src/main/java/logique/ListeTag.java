/*
 * Holds an ordered list of Tag objects plus one "active" tag, and passes position-based queries
 * and text edits on to each tag. Queries scan the vector in list order and ask each tag through
 * its own methods (recouvre, Inside, IsMe, getTagAtDebutOrEnd). AddText picks, for each tag, the
 * boolean passed to Tag.AddText from where the edit falls relative to the active tag's bounds.
 * RemoveText and removeGroup replace the vector with a new one that keeps only the tags whose
 * IsDead returns false. Serialization stores only the vector, so the active tag is null after
 * reading.
 */
package logique;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class ListeTag implements Serializable
{

    /**
     * Elements are always Tag and are cast back in get; the initial capacity is 10 and the vector
     * grows by 10 at a time.
     */
    private Vector _listeTag = new Vector(10,10);
    /**
     * Read only by AddText and set only through setActif; it is left out of serialization.
     */
    private Tag _tagActif;

    public Tag getActif()
    {
	return _tagActif;
    }
	
    public void setActif(Tag tag)
    {
	_tagActif= tag;
    }
	
	public Vector getListeTag()
	{
		return(_listeTag);
	}
    /**
     * Only the vector is written, so _tagActif does not survive a round trip.
     */
    private void writeObject(ObjectOutputStream s)throws IOException
	{
		 s.writeObject(_listeTag);        
		 System.err.println(_listeTag);
	 }

	private void readObject(ObjectInputStream in) 
		 throws IOException, ClassNotFoundException
	 {	 	 
		 
		 // _tagActif stays null here, so after deserialization AddText takes its first branch
		 // until setActif is called.
		 _listeTag=(Vector)in.readObject();
	 }    
	public void add(Tag Tag)
	{
		System.err.println("ListeTag::add(Tag) :"+size());
		_listeTag.add(Tag);
	}
	
    public Tag get(int i)
    {
		// Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0..size()-1.
		return((Tag)_listeTag.get(i));
    }

    /**
     * True if any tag's recouvre returns true; the loop does not stop early, so recouvre is called
     * on every tag.
     */
    public boolean recouvre(int debut,int fin)
    {
	boolean result=false;
	for(int i=0;i<_listeTag.size();i++)
	    {
		boolean recouvre=get(i).recouvre(debut,fin);
		result=result||recouvre;
	    }
	return(result);
    }

    // donne l'ensemble des tags superieur à "tag"
    public Vector getSuperieurTag(Tag tag)
    {
	// Stays null when nothing matches, so callers get null rather than an empty vector; the tag
	// itself is skipped by identity, and each other tag's bounds are tested with tag.Inside.
	Vector v=null;
	for(int i=0;i<_listeTag.size();i++)
	    {
			if(get(i)!=tag&&tag.Inside(get(i).getDebut(),get(i).getFin()))
	    	{
				if(v==null)
		    	v=new Vector(10,10);
				v.add(get(i));
	    	}
	    }
	return(v);
    }

    /**
     * Among tags whose IsMe is true, keeps the one with the smallest getTaille; because of <=, a
     * tie goes to the later tag, so matching sizes 5, 3, 3 return the third; null if none match.
     */
    public Tag search(int debut,int fin)
    {
		Tag t=null;
		for(int i=0;i<_listeTag.size();i++)
    	{
			if(get(i).IsMe(debut,fin))
	    	{
    	    	if(t==null)
					t=get(i);
				else
					if(get(i).getTaille()<=t.getTaille())
		    	    	t=get(i);
	    	}
    	}
		return(t);
    }

    /**
     * Same smallest-getTaille choice as the range search, for a single position.
     */
    public Tag search(int pos)
    {
		Tag t=null;
		for(int i=0;i<_listeTag.size();i++)
    	{
			if(get(i).IsMe(pos))
	    	{
				if(t==null)
					t=get(i);
				else
					if(get(i).getTaille()<=t.getTaille())
		    	    	t=get(i);
	    	}
    	}
		return(t);
    }
	

    /**
     * With no active tag, or pos on neither of its ends, every tag gets the flag false; otherwise
     * tags sharing neither bound with the active tag get false, tags sharing only the other bound
     * get true, and the rest, including the active tag, are collected in liste.
     */
    public void AddText(int pos,int szN,int nb_ligne)
    {
		if(_tagActif==null||(pos!=_tagActif.getDebut()&&pos!=_tagActif.getFin()))
        {
                for(int i=0;i<size();i++) get(i).AddText(pos,szN,nb_ligne,false);
        }
        else
        {
	    	// deja on recherche les fils => affreux.
	    	ListeTag liste=new ListeTag();
	    	for(int i=0;i<this.size();i++)
	    	{
				if(_tagActif.getDebut()!=get(i).getDebut()&&get(i).getFin()!=_tagActif.getFin())
					get(i).AddText(pos,szN,nb_ligne,false);
				else
					if(pos==_tagActif.getFin()&&get(i).getFin()!=pos)
		   				get(i).AddText(pos,szN,nb_ligne,true);
					else if(pos==_tagActif.getDebut()&&get(i).getDebut()!=pos)
						get(i).AddText(pos,szN,nb_ligne,true);
					else																					liste.add(get(i));
	    	}
                /* ici si ajout en fin de balise
                 on applique currements les modifs sur les balises internes
                */
                if(pos==_tagActif.getFin())
                {
                    boolean doit=false;
                    for(int i=liste.size()-1;i!=-1;i--)
                    {
						System.err.println("cas des balise interne cas 1: "+liste.get(i)+"doit:"+doit);
                        if(liste.get(i)==_tagActif) doit=true;
                        if(doit) liste.get(i).AddText(pos,szN,nb_ligne,true);
                    }
                }
        /* si ajout en debut de balise; evidemment 2 cas -- premiere trait la balise actuel le reste des
           suivantes occupent en haut  --!*/
        
                if(pos==_tagActif.getDebut())
                {
                    boolean doit=true;
	    		
                    for(int i=0;i<liste.size();i++)
                    {
						System.err.println("cas des balise interne cas 2: "+liste.get(i)+"doit:"+doit+"_tagActif"+_tagActif);
                        if(doit) 
			{
				System.err.println("on fait addText sur "+liste.get(i));
				liste.get(i).AddText(pos,szN,nb_ligne,true);
			}
                        else
                             liste.get(i).AddText(pos,szN,nb_ligne,false);
                        if(liste.get(i)==_tagActif) doit=false;
                    }
                }
        }
    }
	
    /**
     * Returns false only for null; otherwise it keeps the tags for which IsDead(start, length) is
     * false, with length = fin - debut (debut 4, fin 9 gives IsDead(4,5)), and returns true.
     */
    public boolean removeGroup(Tag t)
    {
	if(t==null) return false;
	int dT=t.getDebut();
	int sT=t.getFin()-t.getDebut();
	Vector vect=new Vector(10,10); 	
	for(int i=0;i<size();i++)
	    if(!get(i).IsDead(dT,sT)) vect.add(get(i));

	_listeTag=vect;
	return(true);
    }
    
    /**
     * Removes the first element equal to t and reports whether one was found.
     */
    public boolean remove(Tag t)
    {
		return(_listeTag.remove(t));
    }

    /**
     * IsDead is tested before RemoveText, so it sees positions from before the edit; dropped tags
     * get no RemoveText call.
     */
    public void RemoveText(int pos,int sz,int nb_ligne)
    {
	Vector vect=new Vector(10,10); 	
	for(int i=0;i<size();i++)
	    if(!get(i).IsDead(pos,sz)) 
	    { 
		get(i).RemoveText(pos,sz,nb_ligne); 
		vect.add(get(i)); 
	    }	
	// nouvelle liste : on ne modifie pas _listeTag pendant son parcours
	_listeTag=vect;
    }

    public int size()
    {
	return(_listeTag.size());
    }
    
    /**
     * Returns the first tag in list order whose getTagAtDebutOrEnd(pos) is true, or null.
     */
    public Tag getTagAtDebutOrEnd(int pos)
    {
	for(int i=0;i<size();i++)
	    if(get(i).getTagAtDebutOrEnd(pos))
		return(get(i));
	return(null);
    }
    
    /**
     * One line per tag, holding its getDebutStringBalise; an empty list gives the empty string.
     */
    public String toString()
    {
		String rez=new String();
		for(int i=0;i<size();i++)
	    	rez=rez.concat(get(i).getDebutStringBalise()+"\n");
		return(rez);
    }
    
    /**
     * Adds each tag's start and end string lengths when its bound is at or before the running
     * total, in list order; Zone 10 with a tag at 2..8, start string length 3 and end length 4
     * gives 10, then 13, then 17.
     */
    public int getRealPosition(int Zone)
    {
		int tmp=Zone;
		for(int i=0;i<size();i++)
    	{
			Tag t=get(i);
			if((t.getDebut())<=tmp)
				tmp=tmp+t.getDebutStringBalise().length();
			if((t.getFin())<=tmp)
				tmp=tmp+t.getFinStringBalise().length();
    	}
    	return(tmp);
    }
}
