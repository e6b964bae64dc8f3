package ri.core.riri;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An object that can write itself to a riri stream.
 */
public interface RiriStreamable
{
	public void ririOut( OutputStream out )
		throws IOException;

} // end of RiriStreamable interface definition
