package ri.tool.smbridge;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import ri.core.display.SmallButton;
import ri.core.panel.Emit;
import ri.core.panel.PComboBox2;
import ri.core.riri.RiriSep;

/**
 * Test dialog that sends text mode commands over a socket and shows
 * what is received.
 */
public class RemoteControlSimulator extends JDialog
{
	/**
	 * Printed to the results area when the dialog opens and again by the Usage button.
	 */
	private static final String INSTRUCTIONS
		= "\n\nThis utility is used for testing of the SM Bridge or DB Manager text mode socket interface.\n"
	    + "Guru separators 0x1c, 1d, 1e, 1f can be substituted\n"
	    + "by the characters ^, +, ~, ` respectively.\n\n"
	    + "Examples:\n"
	    + "        ^testexec^subscribe\n"
        + "        ^testexec^load+guruAttributes=~ri.sys.Title=Simple DC Offsets\n"
        + "        ^testexec^start+lotname=ABCD 1234+stdfoptions=SBLOT_ID=1234~LOT_ID=ABCD~NODE_NAM=Node #1\n"
        + "        ^testexec^unload\n\n"
 	;

	private PComboBox2 _tfldCmd	= new PComboBox2( getClass(), "cmd", 30,
		"" );
	private PComboBox2 _tfldIp = new PComboBox2( getClass(), "guruip", 30,
		"localhost,192.168.1.143,guru.host.example" );
	private PComboBox2 _tfldTcpPort = new PComboBox2( getClass(), "textTcpPort", 3,
		"" );

	/**
	 * Holds the host and port field text as "host:port", and is set only after a connect succeeds.
	 * doIssueCmd compares it with the current fields, so an empty port field gives "host:" here
	 * even though the socket used port 50050.
	 */
	private String _connectedTo = null;
	/**
	 * A null parent marks a standalone run; processWindowEvent then exits the JVM on close.
	 */
	private Object _parent = null;

	/**
	 * The receive thread reads these enclosing fields directly, so doConnect assigns them before
	 * starting it.
	 */
	private Socket _socket = null;
	private OutputStream _dout = null;
	private InputStream _din = null;
	private RcvThread _rcvThread = null;

	/**
	 * @param parent
	 */
	public RemoteControlSimulator( JFrame parent )
	{
		super( parent, "RI Remote Control Interface Test Tool", false );
		_parent = parent;
		// Window events must be enabled here so that processWindowEvent sees WINDOW_CLOSING.
		enableEvents( AWTEvent.WINDOW_EVENT_MASK );
		guiInit( );
		pack( );
		if ( parent != null )
		{
			setLocationRelativeTo( parent );
		}
		else
		{
			setLocation( 100, 100 );
		}

		Emit.out( 	INSTRUCTIONS );
	}

	private void guiInit( )
	{
		SmallButton butnIssueCmd = new SmallButton( "Send", true );
		SmallButton butnClearCmd = new SmallButton( "Clear", true );
		JPanel pnlNE = new JPanel( new GridLayout( 0, 1 ) );
		pnlNE.add( butnIssueCmd );
		pnlNE.add( butnClearCmd );

		JPanel pnlN = new JPanel( new BorderLayout( ) );
		pnlN.setBorder( new TitledBorder( "Output Command:" ) );
		JPanel pnlNa = new JPanel( new BorderLayout( ) );
		pnlNa.add( _tfldCmd, BorderLayout.NORTH );
		pnlN.add( pnlNa, BorderLayout.CENTER );
		pnlN.add( pnlNE, BorderLayout.EAST );

		JButton butnConnect = new JButton( "Connect" );
		JButton butnClearTarea = new JButton( "Clear Results" );
		JButton butnUsage = new JButton( "Usage" );

		_tfldCmd.setToolTipText( "A command to issue via the SM Bridge textmode socket interface" );
		_tfldIp.setToolTipText( "IP Address to connect to" );
		_tfldTcpPort.setToolTipText( "50050 for alpha port, 50060 for beta port" );
		butnConnect.setToolTipText( "Connects to the indicated IP address" );
		butnClearTarea.setToolTipText( "Clear the text area" );
		butnUsage.setToolTipText( "Show the usage instructions" );
		butnIssueCmd.setToolTipText( "Issue command to the SM Bridge text mode interface" );
		butnClearCmd.setToolTipText( "Clears the entry field." );

		JPanel pnlS = new JPanel( );
		pnlS.add( new JLabel( "Connect to:" ) );
		pnlS.add( _tfldIp );
		pnlS.add( _tfldTcpPort );
		pnlS.add( butnConnect );
		pnlS.add( butnClearTarea );
		pnlS.add( butnUsage );

		getContentPane( ).setLayout( new BorderLayout( ) );
		getContentPane( ).add( pnlN, BorderLayout.NORTH );

		// When Emit supplies no component, the dialog has no results pane.
		Component emit = Emit.checkoutTextArea( true );

		if ( emit != null )
		{
			getContentPane( ).add( emit, BorderLayout.CENTER );
			Emit.getTextArea( ).setBorder( new TitledBorder( "Results:" ) );
			Emit.setTextAreaRows( 20 );
		}

		getContentPane( ).add( pnlS, BorderLayout.SOUTH );

		butnConnect.addActionListener( new ActionListener( )
		{
			public void actionPerformed( ActionEvent e )
			{
				doConnect( );
			}
		} );
		butnClearTarea.addActionListener( new ActionListener( )
		{
			public void actionPerformed( ActionEvent e )
			{
				Emit.clear( );
			}
		} );
		butnUsage.addActionListener( new ActionListener( )
		{
			public void actionPerformed( ActionEvent e )
			{
				Emit.out( 	INSTRUCTIONS );
			}
		} );
		butnClearCmd.addActionListener( new ActionListener( )
		{
			public void actionPerformed( ActionEvent e )
			{
				_tfldCmd.setText( "" );
			}
		} );
		butnIssueCmd.addActionListener( new ActionListener( )
		{
			public void actionPerformed( ActionEvent e )
			{
				doIssueCmd( );
			}
		} );
		// Pressing Enter in the command editor sends the command, just like the Send button.
		_tfldCmd.getEditor( ).addActionListener( new ActionListener( )
		{
			public void actionPerformed( ActionEvent e )
			{
				doIssueCmd( );
			}
		} );
	}

	class RcvThread extends Thread
	{
		/**
		 * Volatile because stopIt runs on the event thread while run reads this flag on the
		 * receive thread.
		 */
		private volatile boolean _keepGoing = true;

		public RcvThread( )
		{
			// As a daemon, this thread does not keep the JVM alive after the dialog is gone.
			setDaemon( true );
		}

		public void stopIt( )
		{
			_keepGoing = false;
		}

		public void run( )
		{
			Emit.out( "Started socket receive thread." );

			int len;
			try
			{
				len = _socket.getReceiveBufferSize( );
			}
			catch( Exception e )
			{
				len = 4096;
			}

			// The buffer follows the socket's receive buffer size, or 4096 if that query fails,
			// and is capped at 16384 bytes.
			if ( len > 16384 ) len = 16384;

			byte buf[] = new byte[len];
			try
			{
				while( _keepGoing )
				{
					// This call blocks, so stopIt alone does not end the thread. doConnect closes
					// the socket first, which makes this read throw an exception whose message
					// contains "Socket closed".
					int cnt = _din.read( buf );

					if ( cnt < 0 )
					{
						// end of stream, the other side closed the connection
						_keepGoing = false;
						continue;
					}

					// Each read is printed as its own bracketed line, so one reply may show up
					// split across several lines.
					String s = new String( buf, 0, cnt );
					Emit.out( ">["
						+ RiriSep.convertRiriToAscii( s )
						+ "]" );
				}
			}
			catch ( IOException e )
			{
				// ignore if the socket was just closed
				if ( ! e.getMessage( ).contains( "Socket closed" ) )
				{
					Emit.out(
						"Error in receive thread: " + e );
					e.printStackTrace( );
				}
			}
			Emit.out( "Socket receive thread ended." );
		}
	}
	private void doConnect( )
	{
		String hostUrl = _tfldIp.getText( );

		// The old socket is closed before a new one opens, and any error from close is ignored.
		if ( _socket != null )
		{
			try
			{
				_socket.close( );
			}
			catch ( Exception e )
			{
			}
			_socket = null;
		}

		_dout = null;
		_din = null;

		if ( _rcvThread != null ) _rcvThread.stopIt( );
		_rcvThread = null;

		try
		{
			int tcpPort;
			try
			{
				// An empty or non-numeric port field falls back to 50050.
				tcpPort = Integer.parseInt( _tfldTcpPort.getText( ) );
			}
			catch ( Exception e )
			{
				tcpPort = 50050;
			}

			_socket = new Socket( hostUrl, tcpPort );
			_dout = _socket.getOutputStream( );
			_din = _socket.getInputStream( );

			Emit.out( "Connected to " + hostUrl );

			_rcvThread = new RcvThread( );
			_rcvThread.start( );

			_connectedTo = hostUrl + ":" + _tfldTcpPort.getText( );
		}
		catch ( IOException e )
		{
			Emit.out( "Could not connect to " + hostUrl
				+ " because " + e );
		}
	}

	/**
	 * Action Method for the Issue Command button
	 */
	private void doIssueCmd( )
	{
		Emit.clear();

		// Reconnects when there is no socket or thread, or when the fields changed. For example,
		// switching the host field from localhost to another address makes the "host:port" text
		// differ from _connectedTo.
		if ( _socket == null
			|| _rcvThread == null
			|| ! ( _tfldIp.getText( ) + ":" + _tfldTcpPort.getText( ) ).equals( _connectedTo ) )
		{
			doConnect( );
		}

		// The send loop below still runs with no connection. The failing write then triggers one
		// more connect attempt.
		if ( _dout == null )
		{
			Emit.out( "No Connection" );
		}

		boolean tryAgain = true;
		boolean keepGoing = true;
		while( keepGoing )
		{
			try
			{
				String cmd = _tfldCmd.getText( );
				// Commands shorter than two characters, such as an empty field, are not sent.
				if ( cmd.length( ) < 2 ) return;

				// Looks like some tokens were entered in ascii
				cmd = RiriSep.convertAsciiToRiri( cmd );

				_dout.write( cmd.getBytes( ) );
				// Every command is terminated with CRLF.
				_dout.write( "\r\n".getBytes( ) );
				_dout.flush( );

				Emit.out( "Sent: [" + RiriSep.convertRiriToAscii( cmd ) + "]" );
				keepGoing = false;
			}
			catch ( Exception e )
			{
				// Only one retry is made: after 100 ms the dialog reconnects and loops. A second
				// failure is reported and ends the loop.
				if ( tryAgain )
				{
					try
					{
						Thread.sleep( 100 );
					}
					catch ( Exception e1 )
					{
					}
					tryAgain = false;
					doConnect( );
				}
				else
				{
					Emit.out( "Unable to send because: " + e );
					keepGoing = false;
				}
			}
		}
	}

	@Override
	protected void processWindowEvent( WindowEvent e )
	{
		super.processWindowEvent( e );
		if ( e.getID() == WindowEvent.WINDOW_CLOSING )
		{
			// Only a standalone dialog, with no parent frame, ends the JVM when it closes.
			if ( _parent == null ) System.exit( 0 );
		}
	}

	public static void main( String[] args )
	{
		// built and shown on the event thread, where Emit writes its lines
		SwingUtilities.invokeLater( new Runnable( )
		{
			public void run( )
			{
				new RemoteControlSimulator( null ).setVisible( true );
			}
		} );
	}
}
