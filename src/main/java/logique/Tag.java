package logique;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * classer une balise en java :
 * on doit avoir les attributs et sa valeur
 */
public class Tag  implements Serializable{
    /**
     * A Balise placed over [_debut,_fin] in the text, with one value per attribute the balise
     * declares.
     */
    protected  Balise _balise;
    protected int _debut;
    protected int _fin;
    protected boolean _isdead;
    protected Vector AttributValues; // vecteur d'association(nom,value)

    // suivi des nombre de ligne
    protected int _nb_ligne;   

 
    
  public  String toString()
  {
      return new String(_balise.toString()+" debut:"+_debut+" fin:"+_fin+"_nb_ligne"+this._nb_ligne);
  }
   
  
  public int nbAttribut()
     {
         return AttributValues.size();
     }
  
  
  /**
   * The field order must match readObject exactly.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
 
      out.writeObject(_balise);
      out.writeInt(_debut);
      out.writeInt(_fin);
      out.writeBoolean(_isdead);
      out.writeObject(AttributValues);
      out.writeInt(_nb_ligne);
  }
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
     
      
      _balise=(Balise)in.readObject();
      System.out.println("BALISE LUT"+_balise);
      _debut=in.readInt();
      _fin=in.readInt();
      _isdead=in.readBoolean();
      AttributValues=(Vector)in.readObject();
      this._nb_ligne=in.readInt();
      
      
      
  }
  
  public   Tag()
  {
      
  }
  
  public Tag(Balise b, int debut, int fin, int nb_ligne) {

        this._isdead=false;
        _balise = b;
        _debut = debut;
        _fin = fin;
        _nb_ligne=nb_ligne;

        // Every declared attribute starts with its declared value.
        Vector L = b.getListeAttribut();
        AttributValues=new Vector(0,0);
        for (int i = 0; i < L.size(); i++) {
            
            System.out.println(i);
            System.out.println(L.get(i));
            AttributDecl AD = ((AttributDecl) L.get(i));
            AttributValue AV=new AttributValue(AD.getName(),AD.getValue());
            AttributValues.add(AV);
        }     
         
    }

    public boolean IsDead() 
{
    return _isdead;
}

      public void SetDead(boolean d) 
{
    this._isdead=d;
}
    /**
     * mettre a jour le pointeur  _balise
     */


public void setBalise(Balise b)
    {
        
        // Rebuilds the values from the new balise's declarations and keeps old values whose name
        // still exists. Attributes no longer declared are dropped.
        Vector L = b.getListeAttribut();
        Vector newAttributvalues=new Vector(0,0);
        for (int i = 0; i < L.size(); i++) 
             {
                AttributDecl AD = ((AttributDecl) L.get(i));
                AttributValue AV=new AttributValue(AD.getName(),AD.getValue());
                newAttributvalues.add(AV);
                }   
          //copier les attribut
          for (int i = 0; i < AttributValues.size(); i++) 
          {
              AttributValue old_av=((AttributValue)AttributValues.get(i));
                 for (int j= 0; j < newAttributvalues.size(); j++)
                 {
                   //si l'attribut existait alors on lui donner sa valeur
                    if( ((AttributValue)newAttributvalues.get(j))._name.equals(old_av._name))
                    {((AttributValue)newAttributvalues.get(j))._value=old_av._value;break; } // trouver l'atttribut
                   
                 }
           }
          //tout les noueaux attributs ont ete cree.
          
          
          AttributValues=newAttributvalues;
          
        
          _balise=b; // change le pointer sur le tag_balise
        
    }   
     public Balise getBalise() {
        return _balise;

    }
    public int getDebut() {
        return _debut;

    }

    public int getFin() {
        return _fin;

    }
    public int getLigne()
    {
        return this._nb_ligne;
        
    }
    public boolean getTagAtDebutOrEnd(int offset) // est ce que offset marque le debut ou la fin ?
    {
        if (
            (offset==_debut) || (offset==_fin ))return true;
        return false;
    }
    
    public AttributValue get(int i )
    {
        return (AttributValue)AttributValues.get(i);
    }
    
    /**
 * 
 * recalculer le debut et la fin de la balise si jamais un texte est ajoute
 * @param offset position du debut du texte a inserer
 * @param lg longueur du texte a inserer
 */
//2  types d'insertion clavier/xml
    public void AddText(int offset, int lg, int nb_ligne,boolean adjust) {
       
       // Without adjust, text at the start pushes the tag and text at the end stays outside. With
       // adjust, only text before the start pushes it, and text at either bound goes inside.
       // Example: tag [5,10] with 3 chars at 10 stays [5,10] without adjust and becomes [5,13]
       // with it.
       if (!adjust)
       {
       System.err.println("Addtext :(debut,fin):"+this._debut+","+this._fin+" (offset taille ): "+offset+","+lg);
        if ( (offset <= _debut) ) // on tape juste avant le debut              
        {
            _debut += lg;
            _fin += lg;
        } else if ( (offset > _debut) && (offset < _fin) )  { // on tape a l'interieur de la balise
            _fin += lg; // et on garde le debut
            
        }
       }  else //on est l'appel d'un  UpDATE
       {
           System.err.println("Addtext byxml :(debut,fin):"+this._debut+","+this._fin+" (offset taille ): "+offset+","+lg);
          if ( (offset < _debut) )
          {
           _debut += lg;
         _fin += lg;  
          }
           else if ( offset>=_debut && offset<=_fin )
           
          { //ici on met pas a jour le debut
          _fin+=lg;    
          }
            
            
       }
    
        
    }
    
    /**
 * mettre a jour les balises si jamais le texte a ete suprimmer
 * @param offset
 * @param lg
 */
    public void RemoveText(int offset, int lg, int nb_ligne) {
        System.err.println("RemoveText Tag("+_debut+","+_fin+")RemoveText("+offset+","+lg+")");
        
        // Examples with tag [10,20]: removing 5 at 2 gives [5,15]; 5 at 8 gives [8,15]; 5 at 12
        // gives [10,15]; 10 at 15 gives [10,15]. A removal at or after the end changes nothing,
        // and one covering the whole tag marks it dead.
        if ((offset <= _debut) && offset+lg <=_debut) { // suppression entierement avant la balise
           System.err.println("cas1");
            _debut -= lg;
            _fin -= lg;
        } else if ((offset <= _debut) && (offset+lg < _fin) && offset+lg>_debut ) {
            //offset <= _debut < offset+lg < _fin ;
            System.err.println("cas2");
            _debut = offset;
            _fin-=lg;
            
        }
        else if ((offset > _debut) && (offset+lg < _fin)) { // suppression a l'interieur de la balise
            System.err.println("cas3");
            _fin-=lg;
           
        }
        else if ((offset > _debut) && (offset < _fin)) // suppression de l'interieur jusqu'a la fin
            _fin = offset;
        else if ((offset<=_debut) && (offset+lg>=_fin)) // la suppression recouvre toute la balise
        {
            System.err.println("cas4");
            SetDead(true);
        }
    }
    
  
    
    
    public AttributValue createAttributValue(String nom, String valeur )
    {
        return new AttributValue(nom,valeur );
                    
    }
    
    /**
     * 
     * @param start
     * @param end
     * @return si il recouvre compltement la balise
     */
    public boolean IsDead(int start,int end) 
{
    // end is a length, not a position: the result is true when [start,start+end] covers the whole
    // tag.
    return (start<= _debut)&&(start+end>= _fin);
}
    
    // modification des   valeurs des attributs
     public AttributValue get(String nom)
    {
         for (int i=0;i<AttributValues.size();i++) 
         {
             
             if( ((AttributValue)AttributValues.get(i))._name.equals(nom))
                     return (AttributValue)AttributValues.get(i);
         }
         
         return null;
                    
    }
     
     /**
      * An unknown name is silently ignored.
      */
     public void setValue(String nom, String valeur)
    {
         for (int i=0;i<AttributValues.size();i++) 
         {
             
             if( ((AttributValue)AttributValues.get(i))._name.equals(nom))
             { 
                 ((AttributValue)AttributValues.get(i))._value=new String(valeur);
                 return ;
             }
         }
         
           return ;
                    
    }

public boolean Inside(int start ,int end)
    {
       
        return (start<=this._debut) && (end >=this._fin);
    }

/**
 * True only for a partial overlap; containment either way and ranges that merely touch give false.
 * Example with [5,10]: (3,7) is true, while (3,5), (6,8) and (3,12) are false.
 */
public boolean recouvre(int start, int end)
{
    boolean recouvre = !(     (start<=_debut ) && (end>=_fin  )  //// 1
                            ||( start>=_debut ) && (end<=_fin)    //// 2
                            ||(start>=_fin   )&&( end>=_fin   )   //  3
                            ||(start<=_debut )&&( end<=_debut )      // 4
                                                                );
    
  
    return recouvre;
}


public boolean IsMe(int position)
{
    return (_debut<=position) && (position<=_fin) ;
}

public boolean IsMe(int start,int end)
{
    return (start>=_debut) && (end<=_fin) ;
}
public int getTaille()
{
   return this._fin-this._debut ;
}

/** le texte ecrit dans le XML : & et < echappes */
public static String echappe(String s)
{
  // & must be replaced first, or the & of &lt; would be escaped again.
  return s.replace("&", "&amp;").replace("<", "&lt;");
}

/** une valeur d'attribut ecrite dans le XML : &, < et " echappes */
public static String echappeAttribut(String s)
{
  // String.valueOf turns null into the text null.
  return echappe(String.valueOf(s)).replace("\"", "&quot;");
}

public String getDebutStringBalise()
{
  String s=new String("<"+this._balise.getName());
  for (int i=0;i<AttributValues.size();i++) 
         {
            s=s+((AttributValue)AttributValues.get(i)).toString(); 
         }
  s=s+">";
  return s;
  
    
}

public String getDebutFinStringBalise()
{
  // Same opening markup, closed as an empty element.
  String s=new String("<"+this._balise.getName());
  for (int i=0;i<AttributValues.size();i++) 
         {
            s=s+((AttributValue)AttributValues.get(i)).toString(); 
         }
  s=s+"/>";
  return s;
  
    
}
public String getFinStringBalise()
{
  String s=new String("</"+this._balise.getName()+">");
 
  return s;
  
    
}

/**
     * Classe interne pour represente un couple <nom, valeur> associe
     * a une balise
     */
public class AttributValue implements Serializable {
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        
        out.writeUTF(_name);
        // A null value is written as an empty string and reads back as ""; toString omits it
        // either way.
        out.writeUTF(_value == null ? "" : _value);
      
    }
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        
         this._name= in.readUTF();
        this._value = in.readUTF();
      
    }
    
    
    public String getName() {
            return _name;
        }

        public String getValue() {
            return _value;
        }

        public AttributValue( String nom, String valeur) {
            super();
            if (nom!=null)this._name = new String(nom);
            if (valeur!=null)this._value = new String (valeur);
        }

        public void setValue(String s) {
            this._value = new String(s);
        }

        public String toString() {
            // Attributes with a missing or empty value are left out of the markup.
            if (_name != null && _value != null && !_value.equals("")) {
                return new String(" " + _name + "=\"" + echappeAttribut(_value) + "\"");
            }
            else {
                return "";
            }
        }

        public String _name;
        public String _value;
    }

}
