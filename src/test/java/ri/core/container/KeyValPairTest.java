/*
 * Checks KeyValPair through its results: parsing of key=value text, key and value lookups, numeric
 * reads, ordering, and riri, JSON and XML output.
 */
package ri.core.container;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class KeyValPairTest
{
	@Test
	public void parsesKeyEqualsVal( )
	{
		// With the flag true the test expects the key upper-cased in both getKey and toString,
		// while the one-argument form keeps it as typed.
		KeyValPair kv = new KeyValPair( "port=50050", true );
		assertEquals( "PORT", kv.getKey( ) );
		assertEquals( 50050, kv.getValAsInt( ) );
		assertEquals( "PORT=50050", kv.toString( ) );
		assertEquals( "port", new KeyValPair( "port=1" ).getKey( ) );
		// Only the first '=' splits, so the rest of the text, further signs included, is the
		// value.
		assertEquals( "a", KeyValPair.getKeyFor( "a=b=c" ) );
		assertEquals( "b=c", KeyValPair.getValueFor( "a=b=c" ) );
		assertTrue( new KeyValPair( "a=9" ).compareTo( new KeyValPair( "b=0" ) ) < 0 );
	}

	@Test
	public void keylessTrailingEqualsAndBadNumbers( )
	{
		// Text without '=' is all value with a null key, and such a keyless pair sorts before
		// keyed pairs and before a plain string.
		KeyValPair kv = new KeyValPair( "plain" );
		assertNull( kv.getKey( ) );
		assertEquals( "plain", kv.getVal( ) );
		assertNull( KeyValPair.getKeyFor( "plain" ) );
		assertTrue( kv.compareTo( new KeyValPair( "a=1" ) ) < 0 );
		assertTrue( new KeyValPair( "a=1" ).compareTo( kv ) > 0 );
		assertTrue( kv.compareTo( "a" ) < 0 );
		assertEquals( "plain", KeyValPair.getValueFor( "plain" ) );

		kv = new KeyValPair( "k=" );
		assertNull( kv.getVal( ) );
		assertNull( KeyValPair.getValueFor( "k=" ) );
		assertEquals( "k=", kv.toString( ) );
		assertEquals( 0, kv.getValAsInt( ) );

		assertEquals( 0, new KeyValPair( "n=abc" ).getValAsInt( ) );
		// A comma is not read as a decimal point: the expected double for 1,5 is 0.0, like the 0
		// expected for abc.
		assertEquals( 0.0, new KeyValPair( "n=1,5" ).getValAsDouble( ), 0 );
		assertEquals( 2.5, new KeyValPair( "n=2.5" ).getValAsDouble( ), 0 );
	}

	@Test
	public void ririJsonAndXmlOutput( )
		throws Exception
	{
		KeyValPair kv = new KeyValPair( "k", "v" );
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		kv.ririOut( out );
		kv.setRiriLevel( 3 );
		kv.ririOut( out );
		kv.setRiriLevel( 0 );
		kv.ririOut( out );
		// Three writes go to one stream: the default level puts 0x1c before the pair, level 3 puts
		// 0x1e, and level 0 puts nothing.
		assertEquals( "\u001ck=v\u001ek=vk=v", out.toString( ) );
		assertEquals( "{\"k\":\"v\"}", kv.toJson( ).toString( ) );
		assertEquals( "<key>k</key><val>v</val>", kv.toXml( ) );
		assertEquals( "<val>v</val>", new KeyValPair( "v" ).toXml( ) );
	}

} // end of KeyValPairTest class definition
