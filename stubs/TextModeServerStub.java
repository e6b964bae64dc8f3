// Stand-in for the bridge's text-mode socket server, which is not part of this project.
// It listens on loopback only, serves each client that connects, and writes back each line
// it receives, separators unchanged, CRLF-ended. Run: java stubs/TextModeServerStub.java [port]

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class TextModeServerStub
{
	public static void main( String[] args )
		throws Exception
	{
		int port = ( args.length > 0 ) ? Integer.parseInt( args[0] ) : 50050;
		ServerSocket server = new ServerSocket( port, 50, InetAddress.getLoopbackAddress( ) );
		System.out.println( "Text-mode server stand-in listening on " + server.getLocalSocketAddress( ) );
		while( true )
		{
			final Socket socket = server.accept( );
			new Thread( new Runnable( )
			{
				public void run( )
				{
					try ( socket )
					{
						BufferedReader in = new BufferedReader( new InputStreamReader(
							socket.getInputStream( ), StandardCharsets.ISO_8859_1 ) );
						OutputStream out = socket.getOutputStream( );
						String line;
						while( ( line = in.readLine( ) ) != null )
						{
							out.write( ( line + "\r\n" ).getBytes( StandardCharsets.ISO_8859_1 ) );
							out.flush( );
						}
					}
					catch ( Exception e )
					{
						System.out.println( "Client ended: " + e );
					}
				}
			} ).start( );
		}
	}

} // end of TextModeServerStub class definition
