/*
 * Drives the File and Help menus through the Gui harness, with each check made on the saved text
 * of the palette and the room. Saving is checked against palette() plus room(), along with the
 * error for a missing folder, the overwrite question, New emptying both panels and Open restoring
 * them. The Options dialog is checked to write options.dat in the run folder, which a restarted
 * window must read back, while Cancel changes nothing. The Help dialogs are checked for their text
 * and icons. Tests that write files use a temporary folder that JUnit makes fresh for each test
 * and deletes afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The File and Help menus. */
public class MenuBarIT extends Gui {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Waits for the dialog with this title and finds its file chooser. It then sets the file and
   * approves it on the event thread, which is what the approve button would do. waitForIdle lets
   * the save or open run before the caller asserts.
   */
  void chooseFile(String title, File file) throws Exception {
    JFileChooser chooser = find(dialog(title), JFileChooser.class, c -> true);
    onEdt(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); return null; });
    robot.waitForIdle();
  }

  @Test
  public void saveNewAndOpenKeepTheLayout() throws Exception {
    // One palette item, two corners and one room item, enough to tell a saved layout from an empty
    // one.
    load("<item> big_sofa blue 42 24 20 20 1 </item>\n", "<corner> 10 10 </corner>\n<corner> 50 10 </corner>\n",
        "<item> low_table green 24 24 15 15 0 </item>\n");
    String palette = palette(), room = room();
    // Confirms that the load took effect before the saved file is compared with these strings.
    assertTrue(palette.contains("big_sofa blue") && room.contains("low_table green"));
    Path file = folder.getRoot().toPath().resolve("room.furn");

    press(frame, "Save");
    // The name is given without an extension, and the assertion reads room.furn, so saving is
    // expected to add ".furn".
    chooseFile("Save File", folder.getRoot().toPath().resolve("room").toFile());
    assertEquals(palette + room, Files.readString(file));

    press(frame, "Save");
    // The folder "gone" does not exist, so the write fails and an error with the chooser's title
    // must name the path.
    chooseFile("Save File", folder.getRoot().toPath().resolve("gone/room.furn").toFile());
    Dialog error = dialog("Save File");
    assertTrue(find(error, JOptionPane.class, p -> true).getMessage().toString().contains("gone"));
    press(error, "OK");

    press(frame, "New");
    assertEquals(paletteOf(""), palette());
    assertEquals(roomOf("", ""), room());

    press(frame, "Save");
    chooseFile("Save File", file.toFile());
    // The file now exists, so saving asks first. Answering No must leave the earlier layout in the
    // file, not the empty one that New left.
    press(dialog("I Have a Question"), "No");
    assertEquals(palette + room, Files.readString(file));

    press(frame, "Open");
    chooseFile("Open File", file.toFile());
    assertEquals(palette, palette());
    assertEquals(room, room());
  }

  /**
   * press takes the first button labelled Select in component order, and the test then expects the
   * palette panel's background to take the picked colour.
   */
  void pickLeftColour(Dialog options, Color colour) throws Exception {
    press(options, "Select");
    Dialog picker = dialog("Select Background Color");
    onEdt(() -> { find(picker, JColorChooser.class, c -> true).setColor(colour); return null; });
    press(picker, "OK");
  }

  @Test
  public void optionsApplyIsWrittenAndReadAtTheNextStartAndCancelChangesNothing() throws Exception {
    // options.dat is shared with every test that starts the window. Its shipped text is kept here
    // and written back in finally, so StartIT still sees the original values.
    Path options = Path.of("options.dat");
    String shipped = Files.readString(options);
    Color colour = new Color(10, 20, 30);
    try {
      press(frame, "Options");
      Dialog dialog = dialog("Furniture Mover Options");
      pickLeftColour(dialog, colour);
      onEdt(() -> { find(dialog, JCheckBox.class, c -> true).setSelected(false); return null; });
      press(dialog, "Apply");
      assertEquals(colour, itemPanel.getBackground());
      // The room colour is left alone and keeps the shipped 0, 120, 120.
      assertEquals(new Color(0, 120, 120), mainPanel.getBackground());
      assertFalse(showNames());
      String written = Files.readString(options);
      // The file is tab-separated: it starts with the unchecked box's false and ends with the
      // palette colour 10 20 30, then the room colour 0 120 120, then a newline.
      assertTrue(written, written.startsWith("false\t") && written.endsWith("\t10\t20\t30\t0\t120\t120\n"));

      press(frame, "Options");
      Dialog again = dialog("Furniture Mover Options");
      pickLeftColour(again, Color.white);
      // After Cancel, neither the panel nor the file may show the white that was just picked.
      press(again, "Cancel");
      assertEquals(colour, itemPanel.getBackground());
      assertEquals(written, Files.readString(options));

      // stop disposes every window and start builds a new one, so the applied colour and hidden
      // names must come back from the written file.
      stop();
      start();
      assertEquals(colour, itemPanel.getBackground());
      assertFalse(showNames());
    } finally {
      Files.writeString(options, shipped);
    }
  }

  @Test
  public void helpShowsTheInstructionsAndAbout() throws Exception {
    press(frame, "Instructions");
    Dialog instructions = dialog("Instructions for Furniture Mover");
    JEditorPane page = find(instructions, JEditorPane.class, p -> true);
    // The page text may arrive after the dialog shows, so this polls for up to 50 times 100 ms.
    for (int i = 0; i < 50 && !onEdt(page::getText).contains("Palette buttons"); i++)
      Thread.sleep(100);
    assertTrue(onEdt(page::getText).contains("Palette buttons"));
    assertEquals(32, find(instructions, JOptionPane.class, p -> true).getIcon().getIconWidth());
    press(instructions, "OK");

    press(frame, "About");
    JOptionPane about = find(dialog("About Furniture Mover"), JOptionPane.class, p -> true);
    // The message is compared by equals with the static text FurnMenuBar exposes.
    assertEquals(FurnMenuBar.aboutMessage, about.getMessage());
    assertEquals(32, about.getIcon().getIconWidth());
  }
}
