/*
 * Describes a completion rule: whether anything is done, and whether the insertion goes around a
 * balise, paragraph or document, or between two regular expressions with a before/after flag for
 * each. Two static helpers find match positions with gnu.regexp in Emacs syntax; they return -1
 * when nothing matches or an exception is thrown. The rule is written as a "completion" element,
 * and lectXML turns the attributes back into one setRule call.
 */
package logique;

import gnu.regexp.RE;
import gnu.regexp.REMatch;
import gnu.regexp.RESyntax;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Vector;

import org.xml.sax.Attributes;

public class SemantiqueRule implements XmlSerialisable
{
  private boolean do_something;
  private boolean autour_balise;
  private boolean autour_paragraphe;
  private boolean autour_document;
  private boolean autour_regexp;
  private boolean debut_avant; //uniquement pour les regexp
  private boolean fin_avant;
  private String _regexp1;
  private String _regexp2;

  // pas de completion automatique
  public SemantiqueRule()
  {
    do_something=false;
    autour_balise=false;
    autour_paragraphe=false;
    autour_document=false;
    autour_regexp=false;
    debut_avant=false;
    _regexp1=null;
    _regexp2=null;
    fin_avant=false;
  }
 
  /**
   * Sets do_something to true; the regexps are copied only when bexp is true, which then requires
   * both to be non-null, and otherwise they stay null.
   */
  public SemantiqueRule(boolean bB,boolean bP,boolean bD,boolean bexp,boolean da,boolean fa,String regexp1,String regexp2)
  {
    do_something=true;
    autour_balise=bB;
    autour_paragraphe=bP;
    autour_document=bD;
    autour_regexp=bexp;
    debut_avant=da;
    fin_avant=fa;
    if(this.autour_regexp) _regexp1=new String(regexp1);
    if(this.autour_regexp) _regexp2=new String(regexp2); 
  }

  /**
   * When bexp is false, the regexps set earlier are kept, not cleared.
   */
  public void setRule(boolean bB,boolean bP,boolean bD,boolean bexp,boolean da,boolean fa,String regexp1,String regexp2)
  {
    do_something=true;
    autour_balise=bB;
    autour_paragraphe=bP;
    autour_document=bD;
    autour_regexp=bexp;
    debut_avant=da;
    fin_avant=fa;
    if(this.autour_regexp) _regexp1=new String(regexp1);
    if(this.autour_regexp) _regexp2=new String(regexp2); 
  }
  
  public void setSomething(boolean b)
  {
    do_something=b;
  }
  
  public void setautourBalise(boolean autour_balise)
  {
    this.autour_balise=autour_balise;
  }

  public void setautourParagraphe(boolean autour_paragraphe)
  {
    this.autour_paragraphe=autour_paragraphe;
  }
  
  public void setautourDocument(boolean autour_document)
  {
    this.autour_document=autour_document;
  }

  public void setautourRegExp(boolean autour_regexp)
  {
    this.autour_regexp=autour_regexp;
  }
  
  public void setAvantDebut(boolean debut_avant)
  {
    this.debut_avant=debut_avant;
  }
  
  public void setAvantFin(boolean fin_avant)
  {
    this.fin_avant=fin_avant;
  }
   
  public void setRegExp1(String regexp)
  {
    _regexp1=new String(regexp);
  }
  
  public void setRegExp2(String regexp)
  {
    _regexp2=new String(regexp);
  }
  
  /**
   * Builds a new rule field by field and copies the strings, so changing the clone does not touch
   * this rule.
   */
  public Object clone()
  {
    SemantiqueRule s=new SemantiqueRule();
    s.do_something=do_something;
    s.autour_balise=autour_balise;
    s.autour_paragraphe=autour_paragraphe;
    s.autour_document=autour_document;
    s.autour_regexp=autour_regexp;
    s.debut_avant=debut_avant;
    s.fin_avant=fin_avant;
    if(_regexp1!=null) s._regexp1=new String(_regexp1);
    if(_regexp2!=null) s._regexp2=new String(_regexp2);
    return(s);
  }
  
  public boolean doSomething()
  {
    return(do_something);
  }
  
  public boolean autourBalise()
  {
    return(autour_balise);
  }
  public boolean autourParagraphe()
  {
    return(autour_paragraphe);
  }
  public boolean autourDocument()
  {
    return(autour_document);
  }
  public boolean autourRegExp()
  {
    return(autour_regexp);
  }
  public boolean AvantDebut()
  {
    return(debut_avant);
  }
  public boolean AvantFin()
  {
    return(fin_avant);
  }
  public String RegExp1()
  {
    return(_regexp1);
  }
  public String RegExp2()
  {
    return(_regexp2);
  }

  



  /**
   * Searches from start and returns the smallest start index (before) or end index of all matches;
   * matches at [5,8) and [12,15) with before false give 8.
   */
  public static int getEndRegexp(String exp,String text,int start,boolean before)
  {
    try{
    
      RE re=new RE(exp,0,RESyntax.RE_SYNTAX_EMACS); 
      
      REMatch[] ma=re.getAllMatches(text,start);
      System.err.println("GETENDREGEXP"+ma);
      if(ma.length==0) return(-1);  
      
      int[] posi=new int[ma.length];
      for(int i=0;i<ma.length;i++)
	if(before)
	  posi[i]=ma[i].getStartIndex();
	else
	  posi[i]=ma[i].getEndIndex();
      Arrays.sort(posi);
      return(posi[0]);
    }
    catch(Exception e)
    {
      System.err.println(e); 
    }
    return(-1);
  }
  
  /**
   * Searches the whole text, keeps the matches that end at or before start, and returns the
   * largest chosen index; start 10 with matches [2,4), [6,9), [9,12) and before true gives 6.
   */
  public static int getBeginRegexp(String exp,String text,int start,boolean before)
  {
    try{
      
      RE re=new RE(exp,0,RESyntax.RE_SYNTAX_EMACS); 
      
      REMatch[] ma=re.getAllMatches(text);      
      
      if(ma.length==0) return(-1);
      
      int nbre=0;
      
      for(int i=0;i<ma.length;i++)
      {
	
	if(ma[i].getStartIndex()<start&&ma[i].getEndIndex()<=start) nbre++; // je dois etre avant le curseur
      }
      
      int[] posi=new int[nbre];
      
      int tmp=0;
      for(int i=0;i<ma.length;i++)
	if(ma[i].getStartIndex()<start&&ma[i].getEndIndex()<=start) 
	  {
	    if(before)
	      posi[tmp]=ma[i].getStartIndex();	
	    else
	      posi[tmp]=ma[i].getEndIndex();
	    tmp++;
	   
	  }
      Arrays.sort(posi);
      // With no qualifying match, nbre is 0, posi[-1] throws, and the catch turns that into -1.
      return(posi[nbre-1]);
    }
    catch(Exception e)
    {
      System.err.println(e);
    }
    return(-1);
  }
  
  public String getXMLName()
  {
    return("completion");
  }
  
  /**
   * The first true among balise, paragraph and document wins; if none is true, the expression form
   * is written whatever autour_regexp holds.
   */
  public void WriteXML(PrintWriter out)
  {
    if(doSomething())
    {
      out.print("<completion action=\""+doSomething()+"\" ");
      if(autourBalise()) 
	out.print("insert=\"balise\"/>\n");
      else
	if(autourParagraphe())
	   out.print("insert=\"paragraphe\"/>\n");
	else
	   if(autourDocument())
	     out.print("insert=\"document\"/>\n");
	   else
	   {
	     out.print("insert=\"expression\" ");
	     out.print("avant1=\""+AvantDebut()+"\" ");
	     out.print("regexp1=\""+Tag.echappeAttribut(RegExp1())+"\" ");
	     out.print("avant2=\""+AvantFin()+"\" ");
	     out.print("regexp2=\""+Tag.echappeAttribut(RegExp2())+"\" />\n");
	   }
    }
    else
    {
      out.print("<completion action=\"false\" />\n");
    }
    out.flush();
  }
  
  public void lectXML(Attributes attr,Vector l)
  {
  
    // Needs the action attribute; when it is false, the method returns and leaves the rule
    // unchanged.
    boolean action=attr.getValue("action").equals("true");
    if(action) System.err.println("Action"+action);    
    if(action==false) return;

    // An insert value other than these four leaves every flag false.
    boolean isBalise=attr.getValue("insert").equals("balise");
    boolean isParagraphe=attr.getValue("insert").equals("paragraphe");
    boolean isDoc=attr.getValue("insert").equals("document");
    boolean isReg=attr.getValue("insert").equals("expression");
    boolean ava=false,avf=false;
    String reg1=null,reg2=null;
    if(isReg)
    {
      ava=attr.getValue("avant1").equals("true");
      avf=attr.getValue("avant2").equals("true");
      reg1=new String(attr.getValue("regexp1"));
      reg2=new String(attr.getValue("regexp2"));
    }
    System.err.println("SemantiqueRule("+isBalise+","+isParagraphe+","+isDoc+","+isReg+","+ava+","+avf+","+reg1+","+reg2+")"); 
	    
    setRule(isBalise,isParagraphe,isDoc,isReg,ava,avf,reg1,reg2);
    setSomething(true);
    
    
  }
}
