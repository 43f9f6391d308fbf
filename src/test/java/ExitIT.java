import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** File > Exit and closing the window end a program started in its own JVM from the run folder. */
public class ExitIT {

  /** Starts the program, then leaves it by File > Exit ("exit") or by closing its window. */
  public static void main(String[] args) throws Exception {
    SwingUtilities.invokeAndWait(() -> new MainWindow().createFrame());
    SwingUtilities.invokeLater(() -> {
      if (args[0].equals("exit"))
        Gui.find(MainWindow.frame, JMenuItem.class, m -> m.getText().equals("Exit")).doClick();
      else
        MainWindow.frame.dispatchEvent(new WindowEvent(MainWindow.frame, WindowEvent.WINDOW_CLOSING));
    });
  }

  int run(String how) throws Exception {
    Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), "ExitIT", how).inheritIO().start();
    boolean ended = program.waitFor(30, TimeUnit.SECONDS);
    program.destroyForcibly();
    assertTrue("the program is still running", ended);
    return program.exitValue();
  }

  @Test
  public void exitAndClosingTheWindowEndTheProgram() throws Exception {
    assertEquals(0, run("exit"));
    assertEquals(0, run("close"));
  }
}
