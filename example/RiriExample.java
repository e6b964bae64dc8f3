// Calls the ri.core library from another program: parses a key=val pair and converts a command
// to and from its riri separators. Run: see README.md.

import ri.core.container.KeyValPair;
import ri.core.riri.RiriSep;

public class RiriExample
{
	public static void main( String[] args )
	{
		KeyValPair kv = new KeyValPair( args[0], true );
		System.out.println( "key " + kv.getKey( ) + ", value " + kv.getVal( ) + ", as int " + kv.getValAsInt( ) );
		System.out.println( "json " + kv.toJson( ) + ", xml " + kv.toXml( ) );

		String riri = RiriSep.convertAsciiToRiri( args[1] );
		String[] fields = RiriSep.separateAtLevel( 1, riri, 0 );
		System.out.println( fields.length + " fields at level 1, the last " + RiriSep.toString( fields[fields.length - 1] ) );
		System.out.println( "visual form:" + RiriSep.getVisualAsciiFromRiri( riri ) );
	}

} // end of RiriExample class definition
