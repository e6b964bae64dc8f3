package ri.core.panel;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;

/**
 * Editable combo box backed by a PComboBox2_Model.
 */
public class PComboBox2
 extends JComboBox
{
	public PComboBox2( PComboBox2_Model model )
	{
		super( model );
		init();
	}
	
	public PComboBox2( Class clazz, String name, int maxEntries, String[] presets )
	{
		super( new PComboBox2_Model( clazz, name, maxEntries, presets ) );
		init();
	}
	
	public PComboBox2( Class clazz, String name, int maxEntries, String csvPresets )
	{
		super( new PComboBox2_Model( clazz, name, maxEntries, csvPresets ) );
		init();
	}
	
	private void init()
	{
		setEditable(true);
		if ( getItemCount() > 0 )
		{
			setSelectedIndex( 0 );
		}
	}

	/**
	 * @return the current text of the editor, or an empty string if the
	 * editor holds no item.
	 */
	public String getText()
	{
		ComboBoxEditor ed = getEditor();
		Object ob = ed.getItem();
		return (ob==null)?"":ob.toString();
	}
	
	/**
	 * Same as setFirstItem.
	 * @param s
	 */
	public void setText( String s )
	{
		setFirstItem( s );		
	}

	/**
	 * Adds the string to the model and selects it. A null string is
	 * treated as an empty one.
	 * @param s
	 */
	public void setFirstItem( String s )
	{
		if ( s == null ) s = "";
		PComboBox2_Model model = (PComboBox2_Model)getModel();
		model.addItem( s, true, true );
		model.setSelectedItem( s );		
	}

	
} // end of PComboBox2 class definition
