package ri.core.panel;

import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;

/**
 * Model of a PComboBox2: a most recent first history of at most maxEntries
 * strings without duplicates, kept across starts in the user preferences
 * under the class and the name. The presets fill it while nothing is kept yet.
 */
public class PComboBox2_Model
	extends DefaultComboBoxModel
{
	private Preferences _prefs;
	private int _maxEntries;

	public PComboBox2_Model( Class clazz, String name, int maxEntries, String[] presets )
	{
		_prefs = Preferences.userNodeForPackage( clazz ).node( clazz.getSimpleName( ) + "." + name );
		_maxEntries = maxEntries;
		int cnt = _prefs.getInt( "count", -1 );
		for( int i=0; i<cnt; i++ )
		{
			addItem( _prefs.get( "" + i, "" ), false, false );
		}
		if ( cnt < 0 )
		{
			for( String s : presets ) addItem( s, false, false );
		}
	}

	/**
	 * @param csvPresets comma separated presets, "" for none
	 */
	public PComboBox2_Model( Class clazz, String name, int maxEntries, String csvPresets )
	{
		this( clazz, name, maxEntries,
			csvPresets.isEmpty( ) ? new String[0] : csvPresets.split( "," ) );
	}

	/**
	 * Adds the string, or moves it if it is there already.
	 * @param s
	 * @param first if true it goes to the top, else to the bottom
	 * @param keep if true the history is kept now
	 */
	public void addItem( String s, boolean first, boolean keep )
	{
		removeElement( s );
		if ( first )
		{
			insertElementAt( s, 0 );
		}
		else
		{
			addElement( s );
		}
		while( getSize( ) > _maxEntries ) removeElementAt( getSize( ) - 1 );

		if ( keep )
		{
			_prefs.putInt( "count", getSize( ) );
			for( int i=0; i<getSize( ); i++ )
			{
				_prefs.put( "" + i, getElementAt( i ).toString( ) );
			}
		}
	}

	/**
	 * A string entered in the editor that the list lacks joins the history at the top.
	 */
	@Override
	public void setSelectedItem( Object ob )
	{
		if ( ob != null && getIndexOf( ob ) < 0 ) addItem( ob.toString( ), true, true );
		super.setSelectedItem( ob );
	}

} // end of PComboBox2_Model class definition
