package ri.core.panel;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The static output of a tool: its lines go to the one results text area
 * once a window has checked it out, and to System.out until then. The area
 * is only touched on the Swing event thread, in the order of the calls.
 */
public class Emit
{
	private static final JTextArea _tarea = new JTextArea( );
	private static boolean _checkedOut = false;

	private Emit(){}

	/**
	 * @param scrolled if true, the area comes in a scroll pane
	 * @return the results area to place in a window, or null if it was checked out already
	 */
	public static Component checkoutTextArea( boolean scrolled )
	{
		if ( _checkedOut ) return null;
		_checkedOut = true;
		return scrolled ? new JScrollPane( _tarea ) : _tarea;
	}

	public static JTextArea getTextArea( )
	{
		return _tarea;
	}

	public static void setTextAreaRows( int rows )
	{
		_tarea.setRows( rows );
	}

	public static void clear( )
	{
		SwingUtilities.invokeLater( new Runnable( )
		{
			public void run( )
			{
				_tarea.setText( "" );
			}
		} );
	}

	/**
	 * Appends the text as a line to the results area, from any thread.
	 * @param s
	 */
	public static void out( final String s )
	{
		if ( ! _checkedOut )
		{
			System.out.println( s );
			return;
		}
		SwingUtilities.invokeLater( new Runnable( )
		{
			public void run( )
			{
				_tarea.append( s + "\n" );
			}
		} );
	}

} // end of Emit class definition
