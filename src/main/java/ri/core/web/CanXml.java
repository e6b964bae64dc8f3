package ri.core.web;

/**
 * An object that can supply itself as XML.
 */
public interface CanXml
{
	public String toXml();

} // end of CanXml interface definition
