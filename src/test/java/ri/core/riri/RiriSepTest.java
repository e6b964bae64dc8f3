package ri.core.riri;

import static org.junit.Assert.*;

import org.junit.Test;

public class RiriSepTest
{
	@Test
	public void convertsBetweenAsciiRiriAndVisual( )
	{
		String riri = "\u001ctestexec\u001cload\u001dx=\u001ea\u001fb";
		assertEquals( riri, RiriSep.convertAsciiToRiri( "^testexec^load+x=~a`b" ) );
		assertEquals( "^testexec^load+x=~a`b", RiriSep.convertRiriToAscii( riri ) );
		assertEquals( "^testexec^load+x=~a`b", RiriSep.toString( riri ) );
		assertEquals( "plain", RiriSep.convertAsciiToRiri( "plain" ) );

		String visual = RiriSep.getVisualAsciiFromRiri( "\u001ca\u001db\u001dc~d" );
		assertEquals( "\n^a+b\n    +c~d", visual );
		assertEquals( "\u001ca\u001db\u001dc\u001ed", RiriSep.getRiriFromVisualAscii( visual ) );

		assertEquals( 0x1e, RiriSep.getSepForLevel( 3 ) );
		assertEquals( -1, RiriSep.getSepForLevel( 5 ) );
		assertEquals( 4, RiriSep.getLevelForSep( (byte)0x1f ) );
		assertEquals( -1, RiriSep.getLevelForSep( (byte)'x' ) );
		assertEquals( "+", RiriSep.getAsciiSepForLevel( 2 ) );
		assertEquals( "*", RiriSep.getAsciiSepForLevel( 5 ) );
		assertArrayEquals( new byte[]{ 3, 0x1c, 0x1d, 0x1e, 0x1f }, RiriSep.SEPARATORS );
		assertArrayEquals( new char[]{ 3, 0x1c, 0x1d, 0x1e, 0x1f }, RiriSep.CSEPARATORS );
	}

	@Test
	public void holdsOffAfterOneAndTwo( )
	{
		assertEquals( "\u0001^+~`\u001c", RiriSep.convertAsciiToRiri( "\u0001^+~`^" ) );
		assertEquals( "\u0002^^^^^^\u001c", RiriSep.convertAsciiToRiri( "\u0002^^^^^^^" ) );
	}

	@Test
	public void separatesAtLevel( )
	{
		assertArrayEquals( new String[]{ "", "a", "b\u001dc" },
			RiriSep.separateAtLevel( 1, "\u001ca\u001cb\u001dc" ) );
		assertArrayEquals( new String[]{ "a", "b\u001dc" },
			RiriSep.separateAtLevel( 1, "xy\u001ca\u001cb\u001dc", 2 ) );
		assertArrayEquals( new String[]{ "\"a", "b\"" },
			RiriSep.separateAtLevel( 2, "\"a\u001db\"", 0 ) );

		byte[] bytes = "\u001da\u001db\u001cc".getBytes( );
		assertArrayEquals( new String[]{ "a", "b\u001cc" }, RiriSep.separateAtLevel( 2, bytes ) );
		assertArrayEquals( new String[]{ "b\u001cc" }, RiriSep.separateAtLevel( 2, bytes, 2 ) );
		assertNull( RiriSep.separateAtLevel( 2, new byte[0] ) );
		assertArrayEquals( new String[]{ "" }, RiriSep.separateAtLevel( 2, new byte[]{ 0x1d } ) );
		assertArrayEquals( new String[]{ "" }, RiriSep.separateAtLevel( 2, bytes, bytes.length ) );
		assertArrayEquals( new String[]{ "a", "" }, RiriSep.separateAtLevel( 2, "a\u001d".getBytes( ) ) );
	}

} // end of RiriSepTest class definition
