/*
 * Builds a modal dialog that shows one FurnItem's name, colour, shape, width and height, and
 * writes the edited values back into that same item when Apply is pressed. A JOptionPane supplies
 * the Apply and Cancel buttons, and a property-change listener on it does the work. Apply copies
 * every field into the item and hides the dialog if width and height are both nonzero. Cancel
 * or closing the window hides it with the OK flag false. Callers read isOK after the blocking
 * setVisible returns.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class ItemPropertiesDialog extends JDialog {
  
  JOptionPane optionPane;
  private boolean ok;
  
  // constructor
  public ItemPropertiesDialog(Frame frame, final FurnItem n) {
    // Modal, so a caller's setVisible(true) returns only after the dialog is hidden.
    super(frame, true);
    this.setTitle("Furniture Properties");  
    Container mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    
    // add separate components in component panels to mainPanel
    JPanel namePanel = new JPanel();
    JPanel colorPanel = new JPanel();
    JPanel widthPanel = new JPanel();
    JPanel heightPanel = new JPanel();
    JPanel shapePanel = new JPanel();
    
    JLabel nameLabel = new JLabel("Name:");
    namePanel.add(nameLabel);
    final JTextField name = new JTextField(20);
    name.setText(n.getName());
    namePanel.add(name);
    
    JLabel colorLabel = new JLabel("Color:");
    colorPanel.add(colorLabel);
    final JComboBox colorCB = new JComboBox(new String[] {"red", "orange", "yellow", "green",
        "cyan", "blue", "magenta", "pink", "white"});
    // A colour outside this list leaves the combo on its default first entry.
    if (n.getColor().equals(Color.red)) {
      colorCB.setSelectedIndex(0);
    } else if (n.getColor().equals(Color.orange)) {
      colorCB.setSelectedIndex(1);
    } else if (n.getColor().equals(Color.yellow)) {
      colorCB.setSelectedIndex(2);
    } else if (n.getColor().equals(Color.green)) {
      colorCB.setSelectedIndex(3);
    } else if (n.getColor().equals(Color.cyan)) {
      colorCB.setSelectedIndex(4);
    } else if (n.getColor().equals(Color.blue)) {
      colorCB.setSelectedIndex(5);
    } else if (n.getColor().equals(Color.magenta)) {
      colorCB.setSelectedIndex(6);
    } else if (n.getColor().equals(Color.pink)) {
      colorCB.setSelectedIndex(7);
    } else if (n.getColor().equals(Color.white)) {
      colorCB.setSelectedIndex(8);
    }
    colorPanel.add(colorCB);
    
    JLabel shapeLabel = new JLabel("Shape:");
    shapePanel.add(shapeLabel);
    final JComboBox shapeCB = new JComboBox(new String[] {"rectangle", "oval"});
    // The combo index doubles as the shape code, 0 for rectangle and 1 for oval, which Apply
    // writes back through getSelectedIndex.
    if (n.getShape() == FurnItem.RECT) {
      shapeCB.setSelectedIndex(0);
    } else if (n.getShape() == FurnItem.OVAL) {
      shapeCB.setSelectedIndex(1);
    }
    shapePanel.add(shapeCB);
    
    JLabel widthLabel = new JLabel("Width:");
    widthPanel.add(widthLabel);
    final WholeNumberField widthFeet = new WholeNumberField(2);
    // Sizes are stored in inches and split into feet and leftover inches, e.g. 66 gives 5 ft and 6
    // in.
    widthFeet.setText(Integer.toString(n.getWidth() / 12));
    widthPanel.add(widthFeet);
    JLabel widthFtLabel = new JLabel("ft.");
    widthPanel.add(widthFtLabel);
    final JComboBox widthInches = new JComboBox(new String[] {"0", "1", "2", "3", "4",
        "5", "6", "7", "8", "9", "10", "11"});
    widthInches.setSelectedIndex(n.getWidth() % 12);
    widthPanel.add(widthInches);
    JLabel widthInLabel = new JLabel("in.");
    widthPanel.add(widthInLabel);
    
    JLabel heightLabel = new JLabel("Height:");
    heightPanel.add(heightLabel);
    final WholeNumberField heightFeet = new WholeNumberField(2);
    heightFeet.setText(Integer.toString(n.getHeight() / 12));
    heightPanel.add(heightFeet);
    JLabel heightFtLabel = new JLabel("ft.");
    heightPanel.add(heightFtLabel);
    final JComboBox heightInches = new JComboBox(new String[] {"0", "1", "2", "3", "4",
        "5", "6", "7", "8", "9", "10", "11"});
    heightInches.setSelectedIndex(n.getHeight() % 12);
    heightPanel.add(heightInches);
    JLabel heightInLabel = new JLabel("in.");
    heightPanel.add(heightInLabel);
    
    mainPanel.add(namePanel);
    mainPanel.add(colorPanel);
    mainPanel.add(shapePanel);
    mainPanel.add(widthPanel);
    mainPanel.add(heightPanel);
    
    // set options for optionPane and add event handlers
    final Object[] options = {"Apply", "Cancel"};
    optionPane = new JOptionPane(mainPanel,
                                    JOptionPane.PLAIN_MESSAGE,
                                    JOptionPane.OK_CANCEL_OPTION,
                                    null,
                                    options,
                                    options[0]);
    this.setContentPane(optionPane);
    // Closing is routed through the option pane: the window listener sets CLOSED_OPTION, which the
    // listener below treats like Cancel.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
      }
    });
    // Pressing Enter in the name field acts like the Apply button.
    name.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        optionPane.setValue("Apply");
      }
    });
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        // Only value changes on this pane are handled, and only while the dialog is showing.
        if (isVisible() 
            && (e.getSource() == optionPane)
            && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
          Object value = optionPane.getValue();
          if (value == JOptionPane.UNINITIALIZED_VALUE) {
            //ignore reset
            return;
          }
          //Reset the JOptionPane's value.
          //If you don't do this, then if the user
          //presses the same button next time, no
          //property change event will be fired.
          optionPane.setValue(
                  JOptionPane.UNINITIALIZED_VALUE);
          if (value.equals("Apply")) {
            // Width in inches is feet times 12 plus the inch choice, e.g. 5 ft and 6 in give 66.
            int width = 12*widthFeet.getValue() +
                Integer.parseInt((String)widthInches.getSelectedItem());
            int height = 12*heightFeet.getValue() +
                Integer.parseInt((String)heightInches.getSelectedItem());
            // A zero width or height keeps the dialog open with ok false so the user can correct
            // it; the item is left unchanged until then.
            if (width != 0 && height != 0) {
              if (name.getText() != null) {
                n.setName(name.getText());
              }
              n.setColor((String)colorCB.getSelectedItem());
              n.setShape(shapeCB.getSelectedIndex());
              n.setWidth(width);
              n.setHeight(height);
              ok = true;
              ItemPropertiesDialog.this.setVisible(false);
            } else {
              ok = false;
            }
          } else {
            // Cancel and window closing both end here.
            ok = false;
            ItemPropertiesDialog.this.setVisible(false);
          }
        }
      }
    });
  }
  
  // returns true if the dialog was applied with a nonzero width and height, otherwise false
  public boolean isOK() {
    return ok;
  }
}
