package ri.core.display;

import java.awt.Insets;

import javax.swing.JButton;

/**
 * A JButton that can be made compact, with narrow margins.
 */
public class SmallButton
	extends JButton
{
	public SmallButton( String text, boolean small )
	{
		super( text );
		if ( small ) setMargin( new Insets( 1, 4, 1, 4 ) );
	}

} // end of SmallButton class definition
