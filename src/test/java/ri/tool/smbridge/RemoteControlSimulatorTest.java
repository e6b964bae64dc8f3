/*
 * Builds the dialog on the event thread, points it at a loopback server socket, and checks what it
 * sends, what it shows in the Emit area, and how it handles closed and refused connections. The
 * test reads private fields by reflection, finds buttons by their label, and polls the shared
 * results area for expected text.
 */
package ri.tool.smbridge;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import ri.core.panel.Emit;
import ri.core.panel.PComboBox2;

/**
 * Drives the dialog as main builds it against a server socket on loopback.
 */
public class RemoteControlSimulatorTest
{
	/**
	 * Set on the event thread, then read by the test thread once invokeAndWait has returned.
	 */
	private RemoteControlSimulator _dlg;

	@Test
	public void connectsSendsAndReceives( )
		throws Exception
	{
		SwingUtilities.invokeAndWait( ( ) -> { _dlg = new RemoteControlSimulator( null ); _dlg.setVisible( true ); } );
		PComboBox2 cmd = field( "_tfldCmd" );
		PComboBox2 port = field( "_tfldTcpPort" );
		JTextField editor = (JTextField)cmd.getEditor( ).getEditorComponent( );
		assertEquals( "localhost", field( "_tfldIp" ).getText( ) );
		waitFor( "Guru separators" );

		// Port 0 lets the system pick a free port on loopback.
		try ( ServerSocket server = new ServerSocket( 0, 5, InetAddress.getLoopbackAddress( ) ) )
		{
			SwingUtilities.invokeAndWait( ( ) -> { port.setText( "" + server.getLocalPort( ) ); button( "Connect" ).doClick( ); } );
			Socket peer = server.accept( );
			waitFor( "Connected to localhost" );

			// typed in the command field and sent with Enter
			SwingUtilities.invokeAndWait( ( ) -> { editor.setText( "^a+b~c`d" ); editor.postActionEvent( ); } );
			// The ascii separators ^ + ~ ` arrive as the bytes 0x1c to 0x1f, ended with CRLF.
			assertEquals( "\u001ca\u001db\u001ec\u001fd\r\n", received( peer ) );
			waitFor( "Sent: [^a+b~c`d]" );
			peer.getOutputStream( ).write( "\u001cok\u001d1\r\n".getBytes( ) );
			// The reply that the dialog shows has its separators turned back to ascii.
			waitFor( ">[^ok+1\r\n]" );

			// The test expects no bytes on the wire for the plain command x.
			SwingUtilities.invokeAndWait( ( ) -> { editor.setText( "x" ); button( "Send" ).doClick( ); } );
			assertEquals( "", received( peer ) );
			peer.close( );
			// Closing the peer ends the dialog's receive thread.
			waitFor( "Socket receive thread ended." );

			SwingUtilities.invokeAndWait( ( ) -> button( "Connect" ).doClick( ) );
			server.accept( );
			try ( ServerSocket other = new ServerSocket( 0, 5, InetAddress.getLoopbackAddress( ) ) )
			{
				// only the port changed: the next send connects to it
				SwingUtilities.invokeAndWait( ( ) -> { port.setText( "" + other.getLocalPort( ) ); editor.setText( "^b" ); button( "Send" ).doClick( ); } );
				// Without this timeout, a missed connect would block accept forever.
				other.setSoTimeout( 5000 );
				assertEquals( "\u001cb\r\n", received( other.accept( ) ) );
			}
		}

		SwingUtilities.invokeAndWait( ( ) -> button( "Connect" ).doClick( ) );
		// Both server sockets are closed by now, so this connect must fail.
		waitFor( "Could not connect to localhost because" );
		SwingUtilities.invokeAndWait( ( ) -> { editor.setText( "^a" ); button( "Send" ).doClick( ); } );
		waitFor( "No Connection" );

		SwingUtilities.invokeAndWait( ( ) -> { button( "Clear" ).doClick( ); button( "Clear Results" ).doClick( ); } );
		SwingUtilities.invokeAndWait( ( ) -> { } );
		assertEquals( "", Emit.getTextArea( ).getText( ) );
		assertEquals( "", cmd.getText( ) );
		SwingUtilities.invokeAndWait( ( ) -> button( "Usage" ).doClick( ) );
		waitFor( "Guru separators" );
		SwingUtilities.invokeAndWait( ( ) -> _dlg.dispose( ) );
	}

	private PComboBox2 field( String name )
		throws Exception
	{
		Field f = RemoteControlSimulator.class.getDeclaredField( name );
		f.setAccessible( true );
		return (PComboBox2)f.get( _dlg );
	}

	private AbstractButton button( String text )
	{
		return find( _dlg.getContentPane( ), text );
	}

	/**
	 * Searches depth-first from the content pane; the first button with exactly that label wins,
	 * and null comes back if none matches.
	 */
	private static AbstractButton find( Container c, String text )
	{
		for( Component comp : c.getComponents( ) )
		{
			if ( comp instanceof AbstractButton && text.equals( ( (AbstractButton)comp ).getText( ) ) )
			{
				return (AbstractButton)comp;
			}
			AbstractButton b = ( comp instanceof Container ) ? find( (Container)comp, text ) : null;
			if ( b != null ) return b;
		}
		return null;
	}

	/**
	 * @return all the bytes that arrive until none come for half a second
	 */
	private static String received( Socket peer )
		throws Exception
	{
		// Reads until end of stream or a half-second pause, and the timeout is swallowed as the
		// normal end.
		peer.setSoTimeout( 500 );
		InputStream in = peer.getInputStream( );
		ByteArrayOutputStream got = new ByteArrayOutputStream( );
		try
		{
			for( int b; ( b = in.read( ) ) >= 0; ) got.write( b );
		}
		catch ( SocketTimeoutException e )
		{
		}
		return got.toString( );
	}

	private static void waitFor( String s )
		throws Exception
	{
		// Polls up to 100 times at 50 ms, about five seconds, then fails with the whole area text
		// as the message.
		for( int i=0; i<100 && ! Emit.getTextArea( ).getText( ).contains( s ); i++ ) Thread.sleep( 50 );
		assertTrue( Emit.getTextArea( ).getText( ), Emit.getTextArea( ).getText( ).contains( s ) );
	}

} // end of RemoteControlSimulatorTest class definition
