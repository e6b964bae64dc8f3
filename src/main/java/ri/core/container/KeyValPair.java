package ri.core.container;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Comparator;

import org.json.simple.JSONObject;

import ri.core.riri.RiriSep;
import ri.core.riri.RiriStreamable;
import ri.core.web.CanJson;
import ri.core.web.CanXml;

/**
 * Simple container class for a key and value pair, which can be parsed from
 * or written as a key=val string. Either the key or the value may be null.
 */
public class KeyValPair
	implements Comparable, RiriStreamable, Serializable, CanJson, CanXml
{
	protected int _ririLevel = 1;

	private String _key;
	private String _val;

	private static final Comparator<String> KEY_ORDER =
		Comparator.nullsFirst( Comparator.naturalOrder( ) );

	/**
	 * The key and value are the toString() of the objects passed in.
	 * @param key
	 * @param val
	 */
	public KeyValPair( Object key, Object val )
	{
		_key = ( key == null ) ? null : key.toString();
		_val = ( val == null ) ? null : val.toString();
	}

	/**
	 * Is just like the KeyValPair( String ) constructor below, except it is made static
	 * for situations where don't have (or want) an instance of this class.
	 */
	public static String getKeyFor( String s )
	{
		if ( s == null ) return null;
		int pos = s.indexOf( '=' );
		if ( pos < 0 ) return null;
		return s.substring( 0, pos );
	}

	/**
	 * Is just like the KeyValPair( String ) constructor below, except it is made static
	 * for situations where don't have (or want) an instance of this class.
	 */
	public static String getValueFor( String s )
	{
		if ( s == null ) return null;
		int pos = s.indexOf( '=' );
		if ( pos < 0 ) return s;
		if ( pos == s.length() - 1 ) return null;
		return s.substring( pos + 1 );
	}

	/**
	 * Parses a key=val string. The key is the text left of the first equal
	 * sign, the value the text right of it. Without an equal sign the key is
	 * null and the whole string is the value. A trailing equal sign gives a
	 * null value.
	 * @param s
	 */
	public KeyValPair( String s )
	{
		this( s, false );
	}

	/**
	 * Here you basically supply a key and a value.
	 * @param s
	 * @param v
	 */
	public KeyValPair( String s, String v )
	{
		_key = s;
		_val = v;
	}

	/**
	 * See KeyValPair( String s )
	 * @param uppercaseTheKey if true, the parsed key is uppercased
	 */
	public KeyValPair( String s, boolean uppercaseTheKey )
	{
		if ( s == null )
		{
			_key = null;
			_val = null;
		}
		else
		{
			int pos = s.indexOf( '=' );
			if ( pos < 0 )
			{
				_key = null;
				_val = s;
			}
			else
			{
				_key = s.substring( 0, pos );
				if ( uppercaseTheKey )
				{
					_key = _key.toUpperCase();
				}
				if ( pos == s.length() - 1 )
				{
					_val = null;
				}
				else
				{
					_val = s.substring( pos + 1 );
				}
			}
		}
	}

	/**
	 * Compares the keys. Note that if the passed in object is not a KeyValPair,
	 * its toString() is compared with the key. A null key comes before any other key.
	 * @param ob
	 * @return 0 if equal, positive if this is greater than passed in, else negative.
	 */
	public int compareTo( Object ob )
	{
		if ( ob == null ) return 1;
		if ( ob instanceof KeyValPair )
		{
			return KEY_ORDER.compare( _key, ( (KeyValPair)ob )._key );
		}
		return KEY_ORDER.compare( _key, ob.toString() );
	}

	public String getKey()
	{
		return _key;
	}

	public String getVal()
	{
		return _val;
	}

	public double getValAsDouble()
	{
		if ( _val == null )
		{
			return 0.0;
		}
		try
		{
			return Double.parseDouble( _val );
		}
		catch ( Exception e )
		{
			System.out.println( "KeyValPair.getValAsDouble(): " + e );
			return 0.0;
		}
	}

	public int getValAsInt()
	{
		if ( _val == null )
		{
			return 0;
		}
		try
		{
			return Integer.parseInt( _val );
		}
		catch ( Exception e )
		{
			System.out.println( "KeyValPair.getValAsInt(): " + e );
			return 0;
		}
	}

	/**
	 * @param out
	 * @throws IOException
	 */
	public void ririOut( OutputStream out )
		throws IOException
	{
		if ( _ririLevel > 0 ) out.write( RiriSep.getSepForLevel( _ririLevel ) );
		out.write( toString().getBytes() );
	}

	/**
	 * Sets the level of the separator written before this pair by ririOut.
	 */
	public void setRiriLevel( int level )
	{
		_ririLevel = level;
	}

	/**
	 * @return JSONObject
	 */
	public Object toJson()
	{
		JSONObject jobj = new JSONObject();
		jobj.put( getKey(), getVal() );
		return jobj;
	}

	/**
	 * Supplies XML output. Note that this currently does not make keys unique, nor
	 * does it supply illegal char substitutions.
	 * @return String
	 */
	public String toXml()
	{
		StringBuffer sb = new StringBuffer();
		if ( _key != null ) sb.append( "<key>" ).append( _key ).append( "</key>" );
		if ( _val != null ) sb.append( "<val>" ).append(  _val ).append( "</val>" );
		return sb.toString();
	}

	/**
	 * @return key=val, or just the value when there is no key
	 */
	public String toString()
	{
		if ( _key == null )
		{
			return ( _val == null ) ? "" : _val;
		}
		if ( _val == null )
		{
			return _key + "=";
		}
		return _key + "=" + _val;
	}


} // end of KeyValPair class definition
