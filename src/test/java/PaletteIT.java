/*
 * Exercises the palette panel: new items from the properties dialog, the four toolbar buttons
 * acting on the item picked by a left click, the right-click menu, scrolling, and the status-bar
 * hints. Every check reads the palette() text, so the expected y values show how items are
 * restacked after an edit, delete or move. Each gap is 20 px plus the item's second size times 3,
 * as in 56 = 12 × 3 + 20 between A, B and C.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JViewport;

import org.junit.Test;

/** The palette: its four buttons, their hints and its menu. Items 12 in high stack 56 px apart. */
public class PaletteIT extends Gui {
  /**
   * Name, colour, two sizes, x, y and a last field; x and y are the palette position in pixels.
   */
  static final String A = "<item> a red 12 12 20 20 0 </item>\n";
  static final String B = "<item> b red 12 12 20 76 0 </item>\n";
  static final String C = "<item> c red 12 12 20 132 0 </item>\n";

  @Test
  public void newItemIsAddedBelowTheLastOnlyWithASize() throws Exception {
    load(A, "", "");
    press(frame, "New Item");
    Dialog dialog = dialog("Furniture Properties");
    onEdt(() -> {
      List<JTextField> fields = all(dialog, JTextField.class);
      List<JComboBox> boxes = all(dialog, JComboBox.class);
      // Fields and boxes are taken in component order: name, colour, shape, then one text field
      // and one box together giving the first size, and a text field for the second.
      fields.get(0).setText("big sofa");
      boxes.get(0).setSelectedItem("blue");
      boxes.get(1).setSelectedItem("oval");
      fields.get(1).setText("3");
      boxes.get(2).setSelectedItem("6");
      fields.get(2).setText("2");
      return null;
    });
    press(dialog, "Apply");
    assertFalse(dialog.isShowing());
    // The space in the name becomes an underscore, and 42 and 24 equal 3 × 12 + 6 and 2 × 12. The
    // item goes at y 76, one 56 px step below A.
    assertEquals(paletteOf(A + "<item> big_sofa blue 42 24 20 76 1 </item>\n"), palette());

    String before = palette();
    press(frame, "New Item");
    Dialog zero = dialog("Furniture Properties");
    // Only a name is set and the sizes keep their starting values. Apply must then leave the
    // dialog open and add nothing.
    onEdt(() -> { all(zero, JTextField.class).get(0).setText("flat"); return null; });
    press(zero, "Apply");
    assertTrue(zero.isShowing());
    press(zero, "Cancel");
    assertFalse(zero.isShowing());
    assertEquals(before, palette());
  }

  @Test
  public void buttonsEditDeleteAndMoveTheSelectedItem() throws Exception {
    load(A + B + C, "", "");
    click(itemPanel, 30, 80, InputEvent.BUTTON1_DOWN_MASK);
    press(frame, "Properties");
    Dialog zero = dialog("Furniture Properties");
    // A zero in the first size field makes Apply refuse. Cancel then closes the dialog, and the
    // palette stays as loaded.
    onEdt(() -> { all(zero, JTextField.class).get(1).setText("0"); return null; });
    press(zero, "Apply");
    press(zero, "Cancel");
    assertEquals(paletteOf(A + B + C), palette());

    click(itemPanel, 30, 80, InputEvent.BUTTON1_DOWN_MASK);
    press(frame, "Properties");
    Dialog dialog = dialog("Furniture Properties");
    onEdt(() -> { all(dialog, JTextField.class).get(2).setText("2"); return null; });
    press(dialog, "Apply");
    // b's second size doubles to 24, so c moves from 132 to 76 + 24 × 3 + 20 = 168.
    assertEquals(paletteOf(A + "<item> b red 12 24 20 76 0 </item>\n<item> c red 12 12 20 168 0 </item>\n"),
        palette());

    // y 30 hits a. Deleting it moves b up to 20 and c up by 56 to 112.
    click(itemPanel, 30, 30, InputEvent.BUTTON1_DOWN_MASK);
    press(frame, "Delete Item");
    assertEquals(paletteOf("<item> b red 12 24 20 20 0 </item>\n<item> c red 12 12 20 112 0 </item>\n"),
        palette());

    click(itemPanel, 30, 115, InputEvent.BUTTON1_DOWN_MASK);
    // Adding c to the room takes it out of the palette and places it at 0, 0 in the room.
    press(frame, "Add to Room");
    assertEquals(paletteOf("<item> b red 12 24 20 20 0 </item>\n"), palette());
    assertTrue(room().contains("<items>\n<item> c red 12 12 0 0 0 </item>\n</items>"));
  }

  @Test
  public void thePaletteScrollsToEveryItem() throws Exception {
    load("<item> wide red 100 12 20 20 0 </item>\n" + B, "", "");
    robot.waitForIdle();
    // The wide item reaches x 20 + 100 × 3, so the panel must be at least 320 px wide.
    assertTrue(onEdt(itemPanel::getWidth) >= 20 + 300);

    StringBuilder items = new StringBuilder();
    // Twelve items at y 20 up to 636, one 56 px step apart.
    for (int i = 0; i < 12; i++)
      items.append("<item> i red 12 12 20 " + (20 + 56 * i) + " 0 </item>\n");
    load(items.toString(), "", "");
    robot.waitForIdle();
    JViewport view = (JViewport) itemPanel.getParent();
    onEdt(() -> { view.setViewPosition(new Point(0, 150)); return null; });
    robot.waitForIdle();
    // click uses the panel's own screen position, which already moves with the scroll. So y 473
    // lands on the ninth item at 468, and after the delete the view must stay at 150 rather than
    // jump back.
    click(itemPanel, 30, 25 + 56 * 8, InputEvent.BUTTON1_DOWN_MASK);
    press(frame, "Delete Item");
    assertEquals(150, onEdt(view::getViewPosition).y);
  }

  @Test
  public void menuAddsDeletesAndEditsTheItemUnderTheCursor() throws Exception {
    load(A + B + C, "", "");
    // y 80 hits b. After the delete, c moves up to 76, and once a goes to the room, c is alone at
    // 20, which is why y 30 then opens c's properties.
    menu(itemPanel, 30, 80, "Delete");
    assertEquals(paletteOf(A + "<item> c red 12 12 20 76 0 </item>\n"), palette());
    menu(itemPanel, 30, 30, "Add to Room");
    assertTrue(room().contains("<item> a red 12 12 0 0 0 </item>"));
    menu(itemPanel, 30, 30, "Properties");
    Dialog dialog = dialog("Furniture Properties");
    onEdt(() -> { all(dialog, JTextField.class).get(0).setText("cc"); return null; });
    press(dialog, "Apply");
    assertEquals(paletteOf("<item> cc red 12 12 20 20 0 </item>\n"), palette());
  }

  @Test
  public void buttonsShowTheirHintsInTheStatusBar() throws Exception {
    // The status bar is the label whose grandparent is the content pane.
    JLabel status = find(frame, JLabel.class, l -> l.getParent().getParent() == frame.getContentPane());
    String[][] hints = {{"New Item", " Create New Furniture Item"},
        {"Delete Item", " Delete Selected Furniture Item"},
        {"Properties", " View Properties of Selected Furniture Item"},
        {"Add to Room", " Add Selected Furniture Item to Room"}};
    for (String[] hint : hints) {
      JButton button = find(frame, JButton.class, b -> hint[0].equals(b.getToolTipText()));
      Point p = onEdt(button::getLocationOnScreen);
      robot.mouseMove(p.x + 5, p.y + 5);
      robot.waitForIdle();
      assertEquals(hint[1], onEdt(status::getText));
      // Moving 200 px below the button must reset the bar to a single space, not to an empty
      // string.
      robot.mouseMove(p.x + 5, p.y + 200);
      robot.waitForIdle();
      assertEquals(" ", onEdt(status::getText));
    }
  }
}
