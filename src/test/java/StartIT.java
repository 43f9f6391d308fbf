/*
 * Checks the window that the Gui harness opens before each test. It should have a menu bar with
 * File then Help, a 16 px frame icon, 24 px normal and rollover icons on the four palette buttons,
 * and a 3 px/in zoom. Its panel colours and names flag should come from the options.dat in the run
 * folder, which MenuBarIT restores after changing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.Test;

public class StartIT extends Gui {

  @Test
  public void startOpensTheMainWindowWithOptionsFromItsRunFolder() throws Exception {
    assertTrue(frame.isShowing());
    assertEquals("File", frame.getJMenuBar().getMenu(0).getText());
    assertEquals("Help", frame.getJMenuBar().getMenu(1).getText());
    assertEquals(16, new ImageIcon(frame.getIconImage()).getIconWidth());
    List<JButton> buttons = all(frame.getContentPane(), JButton.class);
    for (String tip : new String[] {"New Item", "Delete Item", "Properties", "Add to Room"}) {
      // get throws when no button has this tooltip, which fails the test.
      JButton button = buttons.stream().filter(b -> tip.equals(b.getToolTipText())).findFirst().get();
      assertEquals(24, button.getIcon().getIconWidth());
      assertEquals(24, button.getRolloverIcon().getIconWidth());
    }
    assertEquals("3 px/in", find(frame, JComboBox.class, c -> true).getSelectedItem());
    // options.dat: true . 120 0 120 0 120 120
    assertEquals(new Color(120, 0, 120), itemPanel.getBackground());
    assertEquals(new Color(0, 120, 120), mainPanel.getBackground());
    assertTrue(showNames());
  }
}
