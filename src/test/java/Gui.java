import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/** Starts the program in its run folder as MainWindow joins it, and drives it as a user would. */
public abstract class Gui {
  protected JFrame frame;
  protected ItemPanel itemPanel;
  protected MainPanel mainPanel;
  protected final Robot robot;

  protected Gui() {
    try {
      robot = new Robot();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  @Before
  public void start() throws Exception {
    onEdt(() -> { new MainWindow().createFrame(); return null; });
    frame = MainWindow.frame;
    itemPanel = find(frame, ItemPanel.class, p -> true);
    mainPanel = find(frame, MainPanel.class, p -> true);
    robot.waitForIdle();
  }

  @After
  public void stop() throws Exception {
    onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); return null; });
  }

  static <T> T onEdt(Callable<T> call) throws Exception {
    FutureTask<T> task = new FutureTask<>(call);
    SwingUtilities.invokeAndWait(task);
    return task.get();
  }

  static <T extends Component> List<T> all(Container root, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component c : root.getComponents()) {
      if (type.isInstance(c)) found.add(type.cast(c));
      if (c instanceof JMenu) found.addAll(all(((JMenu) c).getPopupMenu(), type));
      if (c instanceof Container) found.addAll(all((Container) c, type));
    }
    return found;
  }

  static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
    return all(root, type).stream().filter(test).findFirst().orElse(null);
  }

  /** Presses the button, menu item or left-panel button with this text or tooltip. */
  void press(Container root, String text) throws Exception {
    AbstractButton button = onEdt(() -> find(root, AbstractButton.class,
        b -> text.equals(b.getText()) || text.equals(b.getToolTipText())));
    assertNotNull(text, button);
    SwingUtilities.invokeLater(button::doClick);
    robot.waitForIdle();
  }

  /** The showing dialog with this title, waited for. */
  Dialog dialog(String title) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows())
        if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
          return (Dialog) w;
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog " + title);
  }

  /** A real mouse press and release at x, y of the component. */
  void click(Component c, int x, int y, int buttonMask) throws Exception {
    Point p = onEdt(c::getLocationOnScreen);
    robot.mouseMove(p.x + x, p.y + y);
    robot.mousePress(buttonMask);
    robot.mouseRelease(buttonMask);
    robot.waitForIdle();
  }

  /** Right-clicks at x, y and picks the item with this text from the menu that opens. */
  void menu(Component c, int x, int y, String item) throws Exception {
    click(c, x, y, InputEvent.BUTTON3_DOWN_MASK);
    MenuElement[] open = onEdt(() -> MenuSelectionManager.defaultManager().getSelectedPath());
    assertTrue("no menu opened", open.length > 0);
    AbstractButton choice = find((JPopupMenu) open[0], AbstractButton.class, b -> item.equals(b.getText()));
    click(choice, 5, 5, InputEvent.BUTTON1_DOWN_MASK);
  }

  void drag(Component c, int x, int y, int toX, int toY) throws Exception {
    Point p = onEdt(c::getLocationOnScreen);
    robot.mouseMove(p.x + x, p.y + y);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseMove(p.x + toX, p.y + toY);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    robot.waitForIdle();
  }

  boolean showNames() throws Exception {
    java.lang.reflect.Field showNames = MainPanel.class.getDeclaredField("showNames");
    showNames.setAccessible(true);
    return showNames.getBoolean(mainPanel);
  }

  /** Loads a layout, given as the lines between the tags of a .furn file. */
  void load(String paletteItems, String corners, String roomItems) throws Exception {
    BufferedReader in = new BufferedReader(new StringReader(paletteOf(paletteItems) + roomOf(corners, roomItems)));
    onEdt(() -> { itemPanel.loadPanel(in); mainPanel.loadPanel(in); return null; });
  }

  /** A palette's part of a .furn file. */
  static String paletteOf(String items) {
    return "<itemPanel>\n<items>\n" + items + "</items>\n</itemPanel>\n";
  }

  /** A room's part of a .furn file. */
  static String roomOf(String corners, String items) {
    return "<mainPanel>\n<walls>\n" + corners + "</walls>\n<items>\n" + items + "</items>\n</mainPanel>\n";
  }

  /** The palette as a .furn file holds it. */
  String palette() throws Exception {
    StringWriter out = new StringWriter();
    onEdt(() -> { itemPanel.savePanel(new PrintWriter(out, true)); return null; });
    return out.toString();
  }

  /** The room as a .furn file holds it. */
  String room() throws Exception {
    StringWriter out = new StringWriter();
    onEdt(() -> { mainPanel.savePanel(new PrintWriter(out, true)); return null; });
    return out.toString();
  }
}
