/*
 * Checks that Emit lines queued from another thread reach the results area in call order, and that
 * clear empties it.
 */
package ri.core.panel;

import static org.junit.Assert.*;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class EmitTest
{
	@Test
	public void emitKeepsOrderAcrossThreads( )
		throws Exception
	{
		Emit.checkoutTextArea( true );
		Emit.clear( );
		Thread t = new Thread( ( ) -> { for( int i=0; i<50; i++ ) Emit.out( "" + i ); } );
		t.start( );
		t.join( );
		Emit.out( "end" );
		// An empty invokeAndWait returns only after every earlier queued task, so all the appends
		// and the clear have run by then.
		SwingUtilities.invokeAndWait( ( ) -> { } );
		StringBuilder expected = new StringBuilder( );
		for( int i=0; i<50; i++ ) expected.append( i ).append( '\n' );
		assertEquals( expected + "end\n", Emit.getTextArea( ).getText( ) );

		Emit.clear( );
		SwingUtilities.invokeAndWait( ( ) -> { } );
		assertEquals( "", Emit.getTextArea( ).getText( ) );
	}

} // end of EmitTest class definition
