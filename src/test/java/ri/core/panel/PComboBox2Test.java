/*
 * Checks that a PComboBox2 history outlives its instance by being kept in the user preferences.
 */
package ri.core.panel;

import static org.junit.Assert.*;

import org.junit.Test;

public class PComboBox2Test
{
	@Test
	public void keepsHistoryAcrossInstances( )
	{
		// A fresh name on each run means no history is kept yet, so the presets fill the box.
		String name = "history" + System.nanoTime( );
		PComboBox2 box = new PComboBox2( getClass( ), name, 3, "p1,p2" );
		assertEquals( "p1", box.getText( ) );
		box.setText( "a,1" );
		box.setText( "b" );
		box.setSelectedItem( "typed" );
		box.setText( "b" );
		assertEquals( "b", box.getText( ) );

		PComboBox2 again = new PComboBox2( getClass( ), name, 3, new String[]{ "p1" } );
		// With at most 3 entries the presets drop out, the most recent comes first, the entry with
		// a comma comes back whole, and the new presets go unused.
		assertEquals( 3, again.getItemCount( ) );
		assertEquals( "b", again.getItemAt( 0 ) );
		assertEquals( "typed", again.getItemAt( 1 ) );
		assertEquals( "a,1", again.getItemAt( 2 ) );
		assertEquals( "b", again.getText( ) );
	}

} // end of PComboBox2Test class definition
