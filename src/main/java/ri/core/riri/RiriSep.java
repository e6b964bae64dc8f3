package ri.core.riri;

import java.util.Arrays;

import ri.core.container.ByteBuffer;
import ri.core.util.Csv;

/**
 * Separator characters of the RIRI stream format for the levels 0 to 4,
 * and conversions between them and their visual ASCII stand-ins
 * (^, +, ~, ` for the levels 1 to 4).
 *
 * <b><i>One caveat is that this class should not be confused with
 * the Csv class however, as there are some methods that are similar.</i></b>
 */
public class RiriSep
{
	private RiriSep(){}

	public static final byte SEP0 = (byte)'\u0003';
	public static final byte SEP1 = (byte)'\u001c';
	public static final byte SEP2 = (byte)'\u001d';
	public static final byte SEP3 = (byte)'\u001e';
	public static final byte SEP4 = (byte)'\u001f';

	public static final char CSEP0 = '\u0003';
	public static final char CSEP1 = '\u001c';
	public static final char CSEP2 = '\u001d';
	public static final char CSEP3 = '\u001e';
	public static final char CSEP4 = '\u001f';

	public static final byte SEP_STREAM = SEP0;
	public static final char CSEP_STREAM = CSEP0;

	public static final byte[] SEPARATORS = { SEP0, SEP1, SEP2, SEP3, SEP4 };
	public static final char[] CSEPARATORS = { CSEP0, CSEP1, CSEP2, CSEP3, CSEP4 };

	public static final char GURU_OR = CSEP3;

	public static final String getAsciiSepForLevel( int level )
	{
		switch( level )
		{
			case 0: return "#";
			case 1: return "^";
			case 2: return "+";
			case 3: return "~";
			case 4: return "`";
		}
		return "*";
	}

	/**
	 * Takes an input string, and will convert it to RIRI's final form.
	 * In other words, the returned value is what should go into the
	 * riri stream, not necessarily what was there before.
	 * The characters following a \u0001 (4) or \u0002 (6) are copied unchanged.
	 * @param s
	 * @return
	 */
	public static String convertAsciiToRiri( String s )
	{
		int len = ( s == null ) ? 0 : s.length( );

		// Nothing to do if the string does not have any of the
		// ascii stand-ins for the separators.

		boolean nothingToDo = true;
		for( int i=0; i<len && nothingToDo; i++ )
		{
			switch( s.charAt( i ) )
			{
				case '`': nothingToDo = false; break;
				case '~': nothingToDo = false; break;
				case '^': nothingToDo = false; break;
				case '+': nothingToDo = false; break;
			}
		}

		if ( nothingToDo ) return s;

		StringBuffer sb = new StringBuffer( len );
		int holdOff = 0;

		for( int i=0; i<len; i++ )
		{
			char ch = s.charAt( i );

			if ( holdOff > 0 )
			{
				sb.append( ch );
				holdOff--;
				continue;
			}

			switch( ch )
			{
				case '`': sb.append( CSEP4 ); break;
				case '~': sb.append( CSEP3 ); break;
				case '^': sb.append( CSEP1 ); break;
				case '+': sb.append( CSEP2 ); break;

				case 1: holdOff = 4; sb.append( ch ); break;
				case 2: holdOff = 6; sb.append( ch ); break;

				default: sb.append( ch );
			}
		}

		return sb.toString( );
	}

	/**
	 * Inverse of getRiriFromVisualAscii
	 * @param s
	 * @return
	 */
	public static String getVisualAsciiFromRiri( String s )
	{
		int len = ( s == null ) ? 0 : s.length( );

		StringBuffer sb = new StringBuffer( len );

		boolean firstGs = false;
		for( int i=0; i<len; i++ )
		{
			char ch = s.charAt( i );
			switch( ch )
			{
				case CSEP1:
					sb.append( "\n^" );
					firstGs = true;
					break;
				case CSEP2:
					if ( firstGs )
					{
						firstGs = false;
						sb.append( '+' );
					}
					else
					{
						sb.append( "\n    +" );
					}
					break;
				case CSEP3: sb.append( '~' ); break;
				case CSEP4: sb.append( '`' ); break;

				default: sb.append( ch );
			}
		}

		return sb.toString( );

	}

	/**
	 * Inverse of getVisualAsciiFromRiri
	 * @param s
	 * @return
	 */
	public static String getRiriFromVisualAscii( String s )
	{
		String snew = s;
		do
		{
			s = snew;
			snew = s.replaceAll( "\n ", "\n" );
		}
		while( ! snew.equals( s ) );

		s = s.replaceAll( "\n", "" );
		return convertAsciiToRiri( s );
	}

	/**
	 * User friendly string of a riri entry, same as convertRiriToAscii.
	 * @param s - is a string
	 * @return
	 */
	public static String toString( String s )
	{
		return convertRiriToAscii( s );
	}

	/**
	 * Replaces the separators of the levels 1 to 4 in a riri stream by
	 * their ascii stand-ins.
	 * @param s - is a riri stream
	 * @return
	 */
	public static String convertRiriToAscii( String s )
	{
		int len = ( s == null ) ? 0 : s.length( );

		// Nothing to do if the string does not have extended separators
		boolean nothingToDo = true;
		for( int i=0; i<len && nothingToDo; i++ )
		{
			switch( s.charAt( i ) )
			{
				case CSEP1: nothingToDo = false; break;
				case CSEP2: nothingToDo = false; break;
				case CSEP3: nothingToDo = false; break;
				case CSEP4: nothingToDo = false; break;
			}
		}

		if ( nothingToDo ) return s;

		StringBuffer sb = new StringBuffer( len );

		for( int i=0; i<len; i++ )
		{
			char ch = s.charAt( i );
			switch( ch )
			{
				case CSEP1: sb.append( '^' ); break;
				case CSEP2: sb.append( '+' ); break;
				case CSEP3: sb.append( '~' ); break;
				case CSEP4: sb.append( '`' ); break;

				default: sb.append( ch );
			}
		}

		return sb.toString( );
	}

	/**
	 * Splits the string at the separator characters of the indicated level.
	 * @param level 0, 1, 2, 3, 4
	 * @param s to break apart
	 * @return String[] from the break
	 */
	public static final String[] separateAtLevel( int level, String s )
	{
		return Csv.toArrayIgnoreQuotes( s, (char)getSepForLevel( level ), -1 );
	}

	/**
	 * Splits the string at the separator characters of the indicated level,
	 * starting at startNdx. A separator right at startNdx is skipped.
	 * @param level 0, 1, 2, 3, 4
	 * @param s to break apart
	 * @return String[] from the break
	 */
	public static final String[] separateAtLevel( int level, String s,
		int startNdx )
	{
		char sep = (char)getSepForLevel( level );
		if ( s != null && s.length( ) > startNdx )
		{
			if ( s.charAt( startNdx ) == sep ) startNdx++;
		}

		return Csv.toArrayIgnoreQuotes( s, sep, startNdx );
	}

	public static final String[] separateAtLevel( int level, byte[] bytes )
	{
		return separateAtLevel( level, bytes, 0 );
	}

	public static final String[] separateAtLevel( int level, byte[] bytes,
		int offset )
	{
		int blen = ( bytes == null ) ? 0 : bytes.length;

		if ( blen == 0 ) return null;

		byte sep = getSepForLevel( level );

		if ( blen > offset && bytes[offset] == sep ) offset++;

		int fieldCnt = 0;
		for( int i=offset; i<blen; i++ )
		{
			if ( bytes[i] == sep ) fieldCnt++;
		}

		fieldCnt++;

		String[] outArray = new String[fieldCnt];
		Arrays.fill( outArray, "" );

		int whichArray = 0;
		for( int i=offset; i < blen; )
		{
			ByteBuffer bb = new ByteBuffer( );
			boolean done = false;
			do // for each byte until the separator or ending of array
			{
				byte b = bytes[i];
				if ( b == sep ) done = true;

				if ( ! done ) bb.append( b );

				if ( ++i >= blen )
				{
					done = true;
					i = Integer.MAX_VALUE;
				}
			}
			while( ! done );

			outArray[whichArray++] = bb.toString( );

			if ( i == Integer.MAX_VALUE ) break;
		}

		return outArray;
	}

	/**
	 * @param level 0, 1, 2, 3, 4
	 * @return the riri separator byte for the level, or -1 for any other level
	 */
	public static final byte getSepForLevel( int level )
	{
		switch ( level )
		{
			case 0: return SEP0;
			case 1: return SEP1;
			case 2: return SEP2;
			case 3: return SEP3;
			case 4: return SEP4;
		}
		return (byte)-1;
	}

	/**
	 * @param sepChar a riri separator byte
	 * @return the level 0 to 4 of the separator, or -1 if it is none
	 */
	public static final int getLevelForSep( byte sepChar )
	{
		switch ( sepChar )
		{
			case SEP0: return 0;
			case SEP1: return 1;
			case SEP2: return 2;
			case SEP3: return 3;
			case SEP4: return 4;
		}
		return -1;
	}

} // end of RiriSep class definition
