package ri.core.web;

/**
 * An object that can supply itself as JSON.
 */
public interface CanJson
{
	public Object toJson();

} // end of CanJson interface definition
