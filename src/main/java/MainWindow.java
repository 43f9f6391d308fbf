/*
 * Builds the application window with a left panel on the west, a right panel in the center, a
 * status bar along the south and a menu bar above them. The two panels get references to each
 * other only after both exist, and all of them share one status label. main sets the system look
 * and feel before any component is created.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

// starting point

// creates main frame with left and right panels and a status bar

public class MainWindow
{
  static final String iconSmallLocation = "icon16.gif";
  static final String iconBigLocation   = "icon32.gif";

  static JFrame frame;
  JLabel statusBar;

// create GUI components

  public void createFrame()
  {
    frame = new JFrame("Furniture Mover");

    //set preferred size
    frame.setSize( 720, 520);

    frame.getContentPane().setLayout(new BorderLayout());

    frame.addWindowListener(new MainWindowCloseListener(this));

    statusBar = new JLabel() ;

    LeftPanel leftPanel   = new LeftPanel(frame, statusBar);
    RightPanel rightPanel = new RightPanel(frame, statusBar);

    JPanel statusPanel = new JPanel();
    statusPanel.add(statusBar);

    // Each panel needs the other, so these links can only be made after both constructors have
    // run.
    leftPanel.setRightPanel(rightPanel);
    rightPanel.setLeftPanel(leftPanel);

// create menu bar

    FurnMenuBar fmb = new FurnMenuBar(frame, statusBar, leftPanel, rightPanel);
    frame.setJMenuBar(fmb);

// add window components

    frame.getContentPane().add(leftPanel,  BorderLayout.WEST);
    frame.getContentPane().add(rightPanel, BorderLayout.CENTER);
    frame.getContentPane().add(statusPanel, BorderLayout.SOUTH);

    Border border = BorderFactory.createLoweredBevelBorder();

    leftPanel.setBorder(border);
    rightPanel.setBorder(border);
    statusPanel.setPreferredSize(new Dimension(700, 20));
    statusPanel.setLayout(new GridLayout(1,1));

// set small icon

  // read image from the jar
    JarResources jarResources = new JarResources(new File("furn.jar").getAbsolutePath());
    Image image = Toolkit.getDefaultToolkit().createImage(jarResources.getResource(iconSmallLocation));

    frame.setIconImage(image);

    frame.setVisible(true);
  }

  public static void main(String args[])  {
      try {
          // If the system look and feel cannot be set, the default one is kept and nothing is
          // reported.
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Exception ignored) { }

      MainWindow drawingWindow = new MainWindow();
    drawingWindow.createFrame();
  }
}
