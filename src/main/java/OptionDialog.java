import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

// program options dialog

class OptionDialog extends JDialog {
    JOptionPane optionPane;
    private boolean ok;

    public OptionDialog (Frame frame, FurnMenuBar fmb)  {
        super(frame, true);
        setTitle("Furniture Mover Options");

        Container preparedGUI = new JPanel();

        preparedGUI.setLayout(new BoxLayout(preparedGUI, BoxLayout.Y_AXIS));

        Container leftPane     = new JPanel();
        Container rightPane    = new JPanel();
        Container showNamesPane = new JPanel();
        Container dirPane      = new JPanel();

        JLabel leftLabel = new JLabel("Left Pane's Background Color:");
        leftPane.add(leftLabel);

        final JLabel leftColorPreview = new JLabel();

        leftColorPreview.setBackground(fmb.leftBackColor);
        leftColorPreview.setOpaque(true);
        leftColorPreview.setPreferredSize(new Dimension(20, 20));

   // add select button

        AbstractButton leftSelectButton = new JButton("Select");

        leftSelectButton.addActionListener (
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // The chooser starts from the saved colour, not the preview, so a colour picked
              // earlier in this dialog but not yet applied is not the starting point.
              Color color = JColorChooser.showDialog(
                frame,
                 "Select Background Color",
                 fmb.leftBackColor) ;
             // A null return means the chooser was cancelled; the preview keeps its colour.
             if (color != null)
               leftColorPreview.setBackground(color) ;
           }
          }
        ) ;

        leftPane.add(leftSelectButton);
        leftPane.add(leftColorPreview);

        JLabel rightLabel = new JLabel("Right Pane's Background Color:");
        rightPane.add(rightLabel);

        final JLabel rightColorPreview = new JLabel();

        rightColorPreview.setBackground(fmb.rightBackColor);
        rightColorPreview.setOpaque(true);
        rightColorPreview.setPreferredSize(new Dimension(20, 20));

      // add "Select" button for "Right Pane's Background Color"
        AbstractButton rightSelectButton = new JButton("Select");

        rightSelectButton.addActionListener (
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            Color color = JColorChooser.showDialog(
                frame,
                "Select Background Color",
                fmb.rightBackColor) ;
            if (color != null)
              rightColorPreview.setBackground(color) ;
          }
        });

        rightPane.add(rightSelectButton);
        rightPane.add(rightColorPreview);

        JLabel showNamesLabel = new JLabel("Show Names in Right Pane:");
        showNamesPane.add(showNamesLabel);
        final JCheckBox showNamesBox  = new JCheckBox();

       // add check box for show names flag

        showNamesBox.setSelected(fmb.showNames);

        showNamesPane.add(showNamesBox);

        JLabel dirLabel = new JLabel("Working Directory:");

        dirPane.add(dirLabel);

        final JTextField dirText = new JTextField(20);

        // If the directory cannot be resolved, the field stays empty.
        try {
          File dir = fmb.getFileChooser().getCurrentDirectory();

          dirText.setText(dir.getCanonicalPath());
        }
        catch (Exception ex) { }

        AbstractButton browseButton = new JButton("Browse");

      // add "Browse" button for working directory

        browseButton.addActionListener (
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              JFileChooser fileChooser = fmb.getFileChooser();

              fileChooser.setDialogTitle("Browse");

              int retval = fileChooser.showDialog(frame, "Select");
              File file;

              if (retval == JFileChooser.APPROVE_OPTION) {
                file = fileChooser.getSelectedFile();

               // if a directory was selected, put that in the text field

                try {
                  // Only a directory is taken; a plain file selection leaves the field unchanged.
                  if (file.isDirectory())
                    dirText.setText(file.getCanonicalPath());
                }
                catch (Exception ex) { }
              }
            }
          });

      // add text field and "Browse" button for "Working Directory"

        dirPane.add(dirText);
        dirPane.add(browseButton);

      // add panels to the dialog content
        preparedGUI.add(leftPane);
        preparedGUI.add(rightPane);
        preparedGUI.add(showNamesPane);
        preparedGUI.add(dirPane);

      // Create an array specifying the number of dialog buttons
      // and their text.
        Object[] options = {"Apply", "Cancel"};

      // Create the JOptionPane.
      optionPane = new JOptionPane(preparedGUI,
                                    JOptionPane.PLAIN_MESSAGE,
                                    JOptionPane.OK_CANCEL_OPTION,
                                    null,
                                    options,
                                    options[0]);

      // Make this dialog display it.
      setContentPane(optionPane);

      // Handle window closing correctly.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

      // With DO_NOTHING_ON_CLOSE, closing the window becomes a CLOSED_OPTION value, which the
      // listener below treats like Cancel.
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent we) {
          // Instead of directly closing the window,
          // we're going to change the JOptionPane's
          // value property.
          optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
          }
      });

     // Register an event handler that reacts to option pane state
     // changes.

      optionPane.addPropertyChangeListener(
        new PropertyChangeListener() {

          public void propertyChange(PropertyChangeEvent e) {
            String prop = e.getPropertyName();

             // Reacts only while the dialog is shown and only to value changes from this pane.
             if (isVisible()
                     && (e.getSource() == optionPane)
                     && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                         prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                Object value = optionPane.getValue();

                // Skips the event caused by resetting the value just below.
                if (value == JOptionPane.UNINITIALIZED_VALUE) {
                   return;
                }

          // Reset the JOptionPane's value. If you don't do this,
          // then if the user presses the same button next time,
          // no property change event will be fired.

                optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

                // Only Apply copies the settings back; the previews hold the chosen colours.
                // Cancel and window close leave the settings unchanged. The working directory text
                // is never written back.
                if (value.equals("Apply")) {
                  fmb.showNames      = showNamesBox.isSelected();

                  fmb.leftBackColor  = leftColorPreview.getBackground();
                  fmb.rightBackColor = rightColorPreview.getBackground();

                  // ok records how the dialog ended, for callers that read isOK after it is
                  // hidden.
                  ok = true;
                  setVisible(false);
                }
                else {
                  ok = false;
                  setVisible(false);
                }
              }
            }
    });
  }  // end of constructor
// check return code of dialog

  public boolean isOK() {
    return ok;
  }

}  // end class OptionDialog
