/*
 * Holds one attribute declaration: a name, an int kind that getTypeS renders as IMPLIED, REQUIRED
 * or FIXED, default and current values, a clause string, and, for enumerated attributes, a Vector
 * of allowed values. The two constructors differ only in whether they set that vector and the enum
 * flag. Custom serialization writes each string field with writeUTF, turning null into an empty
 * string. readObject reads the fields back in the same order and turns empty strings back into
 * null.
 */
package logique;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class AttributDecl implements Serializable
{

	protected String _aname;

	protected int _type;

	protected String _valueDefault;

	protected String _value;

	protected Vector _valueVect;

	protected String _clause;

	/**
	 * True only when the object is built through the constructor that takes a value vector;
	 * setValueListe does not change it.
	 */
	protected boolean _enum;

	public AttributDecl(String name, int type, String valueDefault, String value, String clause)
	{

		if (name != null)
		{
			_aname = new String(name);
		}
		_type = type;
		if (valueDefault != null)
		{
			_valueDefault = new String(valueDefault);
		}
		if (value != null)
		{
			_value = new String(value);
		}

		if (clause != null)
		{
			_clause = new String(clause);
		}

		_enum = false;
	}

	public AttributDecl(String name, int type, String valueDefault, String value, String clause, Vector valv)
	{
		if (name != null)
		{
			_aname = new String(name);
		}
		_type = type;
		if (valueDefault != null)
		{
			_valueDefault = new String(valueDefault);
		}
		if (value != null)
		{
			_value = new String(value);
		}

		if (clause != null)
		{
			_clause = new String(clause);
		}

		// The vector is kept by reference, so later changes the caller makes to it show through
		// getValueListe.
		_valueVect = valv;
		_enum = true;
	}

	public String getValueDefault()
	{
		return _valueDefault;
	}

	/**
	 * Maps 0, 1 and 2 to IMPLIED, REQUIRED and FIXED; any other int, such as 5 or -1, also yields
	 * IMPLIED.
	 */
	public static String getTypeS(int type)
	{
		switch (type)
		{
			case 0 : return new String("IMPLIED"); 
			case 1 : return new String("REQUIRED");
			case 2 : return new String("FIXED");
			default: return new String("IMPLIED");
		}
	}

	public String getName()
	{
		return _aname;
	}

	public int getType()
	{
		return _type;
	}

	public String getValue()
	{
		return _value;
	}

	public String getClause()
	{
		return _clause;
	}


	public boolean getEnum()
	{
		return _enum;
	}
	

	public Vector getValueListe()
	{
		return _valueVect;
	}
	

	public void setValueListe(Vector valv)
	{
		_valueVect = valv;
	}
	

	/**
	 * Appends bracketed pieces and skips null fields; name "id", type 1, no default and value "x"
	 * give [id][1][x]. The clause and the value list are never included.
	 */
	public String toString()
	{
		String s = new String();
		if (_aname != null)
		{
			s += "[" + _aname + "]";
		}
		s += "[" + _type + "]";
		if (_valueDefault != null)
		{
			s += "[" + _valueDefault + "]";
		}
		if (_value != null)
		{
			s += "[" + _value + "]";
		}

		return s;
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// writeUTF cannot take null, so null strings are written as empty ones; the write order
		// here must match readObject exactly.
		out.writeUTF(_aname == null ? "" : _aname);
		out.writeInt(_type);
		out.writeUTF(_valueDefault == null ? "" : _valueDefault);
		out.writeUTF(_value == null ? "" : _value);
		out.writeUTF(_clause == null ? "" : _clause);
		out.writeBoolean(_enum);
		out.writeObject(_valueVect);


	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		_aname = in.readUTF();
		_type = in.readInt();
		_valueDefault = in.readUTF();
		_value = in.readUTF();
		_clause = in.readUTF();
		_enum = in.readBoolean();
		// The vector goes through ordinary object serialization, so its elements must be
		// serializable too.
		_valueVect = (Vector) in.readObject();

		// Restores the nulls that were written as empty strings; a field that really held an empty
		// string also comes back as null.
		if (_aname.length() == 0){
			_aname = null;
		}
		if (_valueDefault.length() == 0){
			_valueDefault = null;
		}
		if (_value.length() == 0){
			_value = null;
		}
		if (_clause.length() == 0){
			_clause = null;
		}

	}
}
