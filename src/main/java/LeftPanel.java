import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Left panel containing button for new, delete, properties, and add to room, containg the itemScrollPanel that lists all the items
class LeftPanel extends JPanel
{
	// buttons
	private JButton newButton, deleteButton;
	private JButton propertiesButton, addButton;
	
	// scroll panel for list of furniture items
	private ItemScrollPanel itemScrollPanel;
	
	// main frame
	private JFrame frame;
	
	// status bar
	JLabel status;
	
	// right panel
	private RightPanel rightPanel;
	
	// left panel constructor, takes main frame and status bar objects and create the buttons and lay them out
	// on the panel, along with the item scroll panel
	public LeftPanel(JFrame frame, JLabel status)
	{
		// set frame and status bar
		this.frame = frame;
		this.status = status;
		
		// create item scroll panel
		itemScrollPanel = new ItemScrollPanel(frame, status, this);
		
		// set initial width
		setPreferredSize(new Dimension(140, getHeight()));
		
		// load jar file
		// The relative name is resolved against the working directory, so furn.jar must sit where
		// the program is started from. Every icon below is loaded from it.
		JarResources jar = new JarResources(new File("furn.jar").getAbsolutePath());
		
		// set icon as image from jar resource file for new buttom, set tooltip, make it rollable
		ImageIcon newIcon = new ImageIcon(jar.getResource("new1.gif"));
		newButton = new JButton(newIcon);
		newButton.setToolTipText("New Item");
		// The rollover icon set below is shown only because rollover is enabled on this button.
		newButton.setRolloverEnabled(true);
		ImageIcon newRollIcon = new ImageIcon(jar.getResource("new2.gif"));
		newButton.setRolloverIcon(newRollIcon);
		
		// new button action event handler, create new item
		newButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The item panel is fetched at click time rather than stored, so the button always
				// acts on whatever panel the scroll panel holds now.
				itemScrollPanel.getItemPanel().addNewItem();
			}
		});
		
		// mouse listener for the new button, show create new item text
		newButton.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				status.setText(" Create New Furniture Item");
			}
			public void mouseExited(MouseEvent e)
			{
				// A single space rather than empty text keeps the status label from collapsing to
				// zero height.
				status.setText(" ");
			}
		});
		
		// set icon as image from jar for delete button, set tooltip, make it rollable
		ImageIcon deleteIcon = new ImageIcon(jar.getResource("delete1.gif"));
		deleteButton = new JButton(deleteIcon);
		deleteButton.setToolTipText("Delete Item");
		deleteButton.setRolloverEnabled(true);
		ImageIcon deleteRollIcon = new ImageIcon(jar.getResource("delete2.gif"));
		deleteButton.setRolloverIcon(deleteRollIcon);
		
		// delete button action event handler, delete the selected furniture item form the item list
		deleteButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				itemScrollPanel.getItemPanel().deleteItem();
			}
		});
		
		// mouse listener for the delete button, show delete furniture item status text
		deleteButton.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				status.setText(" Delete Selected Furniture Item");
			}
			public void mouseExited(MouseEvent e)
			{
				status.setText(" ");
			}
		});
		
		// set icon as image from jar for properties button, set tooltip, make it rollable
		ImageIcon propertiesIcon = new ImageIcon(jar.getResource("properties1.gif"));
		propertiesButton = new JButton(propertiesIcon);
		propertiesButton.setToolTipText("Properties");
		propertiesButton.setRolloverEnabled(true);
		ImageIcon propertiesRollIcon = new ImageIcon(jar.getResource("properties2.gif"));
		propertiesButton.setRolloverIcon(propertiesRollIcon);
		
		// properties button action event handler, show properties of selected item
		propertiesButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				itemScrollPanel.getItemPanel().viewItemProperties();
			}
		});
		
		// mouse listener for the properties button, show properties of furniture item text on status bar
		propertiesButton.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				status.setText(" View Properties of Selected Furniture Item");
			}
			public void mouseExited(MouseEvent e)
			{
				status.setText(" ");
			}
		});
		
		// set icon as image from jar for add button, set tooltip, make it rollable
		ImageIcon addIcon = new ImageIcon(jar.getResource("add1.gif"));
		addButton = new JButton(addIcon);
		addButton.setToolTipText("Add to Room");
		addButton.setRolloverEnabled(true);
		ImageIcon addRollIcon = new ImageIcon(jar.getResource("add2.gif"));
		addButton.setRolloverIcon(addRollIcon);
		
		// add button action event handler, add selected furniture item to room
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				itemScrollPanel.getItemPanel().addItemToRoom();
			}
		});
		
		// mouse listener for add button, show add furniture item text on status bar
		addButton.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				status.setText(" Add Selected Furniture Item to Room");
			}
			public void mouseExited(MouseEvent e)
			{
				status.setText(" ");
			}
		});
		
		// set button margins
		newButton.setMargin(new Insets(0, 2, 0, 2));
		// The small side margins and zero top and bottom margins keep all four buttons within the
		// 140 pixel width.
		deleteButton.setMargin(new Insets(0, 2, 0, 2));
		propertiesButton.setMargin(new Insets(0, 2, 0, 2));
		addButton.setMargin(new Insets(0, 2, 0, 2));
		
		// create gridbag layout and constraints
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		
		// anchor components to west, make them fill vertically
		gc.anchor = GridBagConstraints.WEST;
		// With weightx 1.0 on every button, extra horizontal space is shared among them. The WEST
		// anchor keeps each button at the left of its cell.
		gc.weightx = 1.0;
		// VERTICAL fill stretches the buttons to the row height but keeps their natural width.
		gc.fill = GridBagConstraints.VERTICAL;
		
		// add new button, and position it first
		gc.gridwidth = 1;
		// The layout must be set before any components are added so they are laid out by this
		// GridBagLayout.
		setLayout(gridBagLayout);
		gridBagLayout.setConstraints(newButton, gc);
		add(newButton);
		
		// add delete button next
		gridBagLayout.setConstraints(deleteButton, gc);
		add(deleteButton);
		
		// add properties button next
		gc.gridwidth = 1;
		gridBagLayout.setConstraints(propertiesButton, gc);
		add(propertiesButton);
		
		// add button as next-to-last component in its row
		gc.gridwidth = 0;
		gridBagLayout.setConstraints(addButton, gc);
		add(addButton);
		
		// let the scroll pane take up the remaining space in both directions
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.BOTH;
		// gridwidth is still 0 here, so the scroll panel also takes the whole width of its own row
		// below the buttons. weighty 1.0 gives it all the extra vertical space.
		gridBagLayout.setConstraints(itemScrollPanel, gc);
		add(itemScrollPanel);
	}
	
	// paint component
	public void paintComponent(Graphics g)
	{
		// default paint component
		super.paintComponent(g);
		
		// set panel width
		setPreferredSize(new Dimension(140, getHeight()));
		
		// set button margins
		newButton.setMargin(new Insets(0, 2, 0, 2));
		deleteButton.setMargin(new Insets(0, 2, 0, 2));
		propertiesButton.setMargin(new Insets(0, 2, 0, 2));
		addButton.setMargin(new Insets(0, 2, 0, 2));
	}
	
	// set right panel
	public void setRightPanel(RightPanel rightPanel)
	{
		this.rightPanel = rightPanel;
	}
	
	// get item panel (from the item scroll panel)
	public ItemPanel getItemPanel()
	{
		return itemScrollPanel.getItemPanel();
	}
	
	// get main panel (from the right panel)
	public MainPanel getMainPanel()
	{
		// rightPanel stays null until setRightPanel is called, so this throws a
		// NullPointerException if called before then.
		return rightPanel.getMainPanel();
	}
}
