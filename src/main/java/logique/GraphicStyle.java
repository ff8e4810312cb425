/*
 * Wraps a Swing SimpleAttributeSet that describes how text is drawn: font family and size,
 * foreground and background colours, and the underline, bold, italic, superscript, subscript and
 * strikethrough flags. The no-arg constructor starts with black text on white. WriteXML writes all
 * of these as attributes of one GraphicsStyle element, and lectXML parses that same attribute set
 * back and replaces the wrapped set. WriteStyleHTML emits a CSS declaration block from the same
 * set, but covers only the font, the colours, underline, italic and bold. IsMe lets a parser
 * create an instance when it meets an element named GraphicsStyle.
 */
package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.xml.sax.Attributes;

public class GraphicStyle implements XmlSerialisable
{

	private static final String style = "GraphicsStyle";
	private static final String fontname = "fontname";
	private static final String fontsize = "fontsize";
	private static final String underline = "underline";
	private static final String bold = "bold";
	private static final String italic = "italic";
	private static final String strikethrough = "strikethrough";
	private static final String subscript = "subscript";
	private static final String superscript = "superscript";
	private static final String foreground = "foreground";
	private static final String background = "background";
	
	protected SimpleAttributeSet _simple_attributeSet;
	

	/**
	 * Drops the first character, the '#', and parses the rest as hex RGB, so "#ff0000" gives red;
	 * malformed input throws NumberFormatException.
	 */
	private static Color htmlcolor2javacolor(String color){
		color =	color.substring(1);
		Color c = new Color(Integer.parseInt(color,16));
		return c;
	}

	public Object clone(){
		// Clones the attribute set so the copy can be changed without affecting this one.
		return new GraphicStyle((SimpleAttributeSet)_simple_attributeSet.clone());	
	}
	
	public GraphicStyle()
	{
		_simple_attributeSet = new SimpleAttributeSet();
		StyleConstants.setForeground(_simple_attributeSet, Color.black);
		StyleConstants.setBackground(_simple_attributeSet, Color.white);
	}
	
	/**
	 * Keeps the given set by reference.
	 */
	public GraphicStyle(SimpleAttributeSet s){
		_simple_attributeSet = s;
	}
	
	public SimpleAttributeSet getAttributes()
	{
		return _simple_attributeSet;
	}

	public void setAttributes(SimpleAttributeSet b)
	{
		this._simple_attributeSet = b;
	}

	
		
	public void WriteXML(PrintWriter pw){
		SimpleAttributeSet sas = this._simple_attributeSet;
		
		pw.write("<GraphicsStyle ");
		String ff = StyleConstants.getFontFamily(sas);
		pw.write(new String(fontname+"=\"" + ff + "\" "));
		// This local shadows the static field of the same name, which is why the next line
		// qualifies it with the class.
		int fontsize = StyleConstants.getFontSize(sas);
		pw.write(new String(GraphicStyle.fontsize+"=\"" + fontsize + "\" "));

		// getRGB carries alpha in the top byte, which the mask removes. toHexString drops leading
		// zeros, so blue is written as #ff and black as #0, and htmlcolor2javacolor still parses
		// both to the same colour.
		String for_color_string = new String("#"+Integer.toHexString(StyleConstants.getForeground(sas).getRGB() & 0x00ffffff));
		pw.write(new String(foreground+"=\"" + for_color_string + "\" "));

		String back_color_string = new String("#"+Integer.toHexString(StyleConstants.getBackground(sas).getRGB() & 0x00ffffff));
		pw.write(new String(background+"=\"" +back_color_string + "\" "));

		pw.write(new String(GraphicStyle.underline + "=\"" + StyleConstants.isUnderline(sas) + "\" "));
		pw.write(new String(GraphicStyle.bold + "=\"" + StyleConstants.isBold(sas) + "\" "));
		pw.write(new String(GraphicStyle.italic +"=\""+StyleConstants.isItalic(sas)+"\" "));
		pw.write(new String(GraphicStyle.superscript + "=\""+ StyleConstants.isSuperscript(sas)+"\" "));
		pw.write(new String(GraphicStyle.subscript + "=\"" + StyleConstants.isSubscript(sas)+"\" "));
		pw.write(new String(strikethrough + "=\""+ StyleConstants.isStrikeThrough(sas)+"\" "));
		
		pw.write("/>"+"\n");
		pw.flush();
	}
	
	public String getXMLName(){
		return GraphicStyle.style;
	}
	
	/**
	 * Unlike WriteXML's form, this pads each channel to two hex digits, so blue becomes #0000ff,
	 * the form CSS expects.
	 */
	private String getHtmlColor(Color c)
	{
		int r, b, g;
		String rs, bs, gs;
		r = c.getRed();
		b = c.getBlue();
		g = c.getGreen();
		rs = Integer.toHexString(r);
		bs = Integer.toHexString(b);
		gs = Integer.toHexString(g);
		if (rs.length() == 1){
			rs = "0"+rs;
		}
		if (bs.length() == 1){
			bs = "0"+bs;
		}
		if (gs.length() == 1){
			gs = "0"+gs;
		}
		return "#" + rs + gs + bs;
	}
	
	public void WriteStyleHTML(PrintWriter pw){
		SimpleAttributeSet	s = this._simple_attributeSet;
		pw.write(" { ");
		String ff = StyleConstants.getFontFamily(s);
		pw.write(new String("font-family:" + '"' + ff + '"' + ";"));
		int fontsize = StyleConstants.getFontSize(s);
		pw.write(new String("font-size:" + fontsize + ";"));
		String for_color_string = new String(getHtmlColor(StyleConstants.getForeground(s)));
		pw.write(new String("color:" + for_color_string + ";"));
		String back_color_string =new String(getHtmlColor(StyleConstants.getBackground(s)));
		// This declaration has no trailing ';', so each optional property after it starts with
		// one.
		pw.write(new String("background-color:" + back_color_string));

		if (StyleConstants.isUnderline(s)){
			pw.write(new String(";text-decoration:underline"));
		}
		if (StyleConstants.isItalic(s)){
			pw.write(new String(";font-style:italic"));
		}
		
		if (StyleConstants.isBold(s)){
			pw.write(new String(";font-weight:bold"));
		}

		pw.write("}"+"\n");
		pw.flush();
	}
	

	/**
	 * Returns a fresh black-on-white instance when the element name matches, and otherwise null so
	 * the caller can try another type.
	 */
	public static GraphicStyle IsMe(String s){
		
		if (s.equals(GraphicStyle.style)){
			return new GraphicStyle();
		}else{
			return null;
		}
	}

	
	/**
	 * Every one of the ten attributes must be present: Attributes.getValue returns null for a
	 * missing one, and parseInt, the colour parse or equals then throws. A flag is true only for
	 * the exact string "true".
	 */
	public void lectXML(Attributes in,Vector o_null){
		
		SimpleAttributeSet a = new SimpleAttributeSet();
		
		String ff = in.getValue(fontname);
		int fontsize = Integer.parseInt(in.getValue(GraphicStyle.fontsize));
		Color for_color =  htmlcolor2javacolor(in.getValue(foreground));
		Color back_color =  htmlcolor2javacolor(in.getValue(background));
		boolean underline = in.getValue(GraphicStyle.underline).equals("true");
		boolean bold = in.getValue(GraphicStyle.bold).equals("true");
		boolean italic = in.getValue(GraphicStyle.italic).equals("true");
		boolean superscript = in.getValue(GraphicStyle.superscript).equals("true");
		boolean subscript = in.getValue(GraphicStyle.subscript).equals("true");
		boolean strikethrough = in.getValue(GraphicStyle.strikethrough).equals("true");
		
		
		
		StyleConstants.setFontFamily(a, ff);
		StyleConstants.setBackground(a, back_color);
		StyleConstants.setForeground(a, for_color);
		StyleConstants.setFontSize(a, fontsize);
		StyleConstants.setUnderline(a, underline);
		StyleConstants.setBold(a, bold);
		StyleConstants.setItalic(a, italic);
		StyleConstants.setSuperscript(a, superscript);
		StyleConstants.setSubscript(a, subscript);
		StyleConstants.setStrikeThrough(a, strikethrough);
		
		// Replaces the whole set, so attributes other than these ten are dropped rather than
		// merged.
		this.setAttributes(a);
	}
}
