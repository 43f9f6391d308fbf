/*
 * Exercises the room panel: the item and wall right-click menus, the zoom box, and dragging. Mouse
 * positions are in pixels and room values are in inches, divided by the scale. For example, the
 * desk at 10, 10 sized 24 by 36 covers pixels 30 to 102 across and 30 to 138 down, so a click at
 * 50, 50 lands on it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

/** The room: its item menu, wall menu, zoom and dragging. The scale starts at 3 px/in. */
public class RoomIT extends Gui {

  @Test
  public void itemMenuRotatesEditsRemovesAndDestroys() throws Exception {
    load("<item> chair red 12 12 20 20 0 </item>\n", "",
        "<item> desk red 24 36 10 10 0 </item>\n<item> bed blue 12 12 60 60 0 </item>\n");
    menu(mainPanel, 50, 50, "Rotate");
    // Rotate swaps the two sizes.
    assertTrue(room().contains("<item> desk red 36 24 10 10 0 </item>"));

    menu(mainPanel, 50, 50, "Properties");
    Dialog dialog = dialog("Furniture Properties");
    onEdt(() -> { find(dialog, JTextField.class, f -> true).setText("work desk"); return null; });
    press(dialog, "Apply");
    // The space typed in the name is saved as an underscore.
    assertTrue(room().contains("<item> work_desk red 36 24 10 10 0 </item>"));

    menu(mainPanel, 50, 50, "Destroy");
    // Destroy asks first, and No must keep the item.
    press(dialog("Double Check"), "No");
    assertTrue(room().contains("work_desk"));
    menu(mainPanel, 50, 50, "Destroy");
    press(dialog("Double Check"), "Yes");
    assertFalse(room().contains("work_desk"));

    // The bed at 60, 60 in starts at 180 px, so 185 is inside it.
    menu(mainPanel, 185, 185, "Remove from Room");
    assertFalse(room().contains("bed"));
    // under the chair: 20 + 12 in * 3 + 20
    assertTrue(palette().endsWith("<item> bed blue 12 12 20 76 0 </item>\n</items>\n</itemPanel>\n"));
  }

  @Test
  public void wallMenuAddsInsertsAndDeletesCorners() throws Exception {
    // Each position is divided by 3: 60, 60 becomes corner 20, 20; 240, 60 becomes 80, 20; and
    // 240, 180 becomes 80, 60.
    menu(mainPanel, 60, 60, "New corner");
    menu(mainPanel, 240, 60, "New corner");
    menu(mainPanel, 240, 180, "New corner");
    assertTrue(room().contains("<walls>\n<corner> 20 20 </corner>\n<corner> 80 20 </corner>\n"
        + "<corner> 80 60 </corner>\n</walls>"));
    // 150 / 3 = 50 and 61 / 3 = 20 by integer division. That point lies on the wall from 20, 20 to
    // 80, 20, and it must be inserted between those corners rather than appended.
    menu(mainPanel, 150, 61, "New corner");
    assertTrue(room().contains("<walls>\n<corner> 20 20 </corner>\n<corner> 50 20 </corner>\n"
        + "<corner> 80 20 </corner>\n<corner> 80 60 </corner>\n</walls>"));
    // 100, 100 in is near no corner, so nothing may be deleted.
    menu(mainPanel, 300, 300, "Delete corner");
    assertTrue(room().contains("<corner> 50 20 </corner>"));
    menu(mainPanel, 150, 60, "Delete corner");
    assertTrue(room().contains("<walls>\n<corner> 20 20 </corner>\n<corner> 80 20 </corner>\n"
        + "<corner> 80 60 </corner>\n</walls>"));
  }

  @Test
  public void zoomSetsTheRoomScale() throws Exception {
    load("", "", "<item> desk red 12 12 10 10 0 </item>\n");
    // At 3 px/in the desk covers 30 to 66 px, so 100, 100 misses it; at 6 px/in it covers 60 to
    // 132 px and is hit as index 0.
    assertEquals(-1, mainPanel.getSelectedItem(100, 100));
    onEdt(() -> { find(frame, JComboBox.class, c -> true).setSelectedItem("6 px/in"); return null; });
    assertEquals(0, mainPanel.getSelectedItem(100, 100));
  }

  @Test
  public void draggingMovesItemsToTheTopAndMovesCorners() throws Exception {
    load("", "<corner> 50 50 </corner>\n",
        "<item> desk red 12 12 0 0 0 </item>\n<item> bed blue 12 12 20 20 0 </item>\n");
    // The desk at 0, 0 covers 0 to 36 px and the bed covers 60 to 96 px, so 65, 65 grabs only the
    // bed. The dragged item must then come first in the saved list.
    drag(mainPanel, 65, 65, 96, 81);
    // the grab point stays 5 px inside: (96 - 5) / 3 = 30, (81 - 5) / 3 = 25
    assertTrue(room().contains("<items>\n<item> bed blue 12 12 30 25 0 </item>\n<item> desk"));
    // The corner at 50, 50 in sits at 150 px. Moving to 180, 121 gives 180 / 3 = 60 and 121 / 3 =
    // 40.
    drag(mainPanel, 150, 150, 180, 121);
    assertTrue(room().contains("<walls>\n<corner> 60 40 </corner>\n</walls>"));
  }
}
