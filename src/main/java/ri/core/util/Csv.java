package ri.core.util;

import java.util.regex.Pattern;

/**
 * Splitting of separated values.
 */
public class Csv
{
	private Csv(){}

	/**
	 * @param s to break apart
	 * @param sep the separator character
	 * @param startNdx where to start reading, -1 for the start
	 * @return the fields between the separators, quote characters being plain text
	 */
	public static String[] toArrayIgnoreQuotes( String s, char sep, int startNdx )
	{
		if ( s == null ) return null;
		return s.substring( Math.max( startNdx, 0 ) ).split( Pattern.quote( String.valueOf( sep ) ), -1 );
	}

} // end of Csv class definition
