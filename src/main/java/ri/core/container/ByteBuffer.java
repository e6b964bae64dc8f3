package ri.core.container;

import java.io.ByteArrayOutputStream;

/**
 * A growing buffer of bytes; toString() gives the bytes appended as a String.
 */
public class ByteBuffer
	extends ByteArrayOutputStream
{
	public void append( byte b )
	{
		write( b );
	}

} // end of ByteBuffer class definition
