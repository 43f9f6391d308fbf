/*
 * Wraps an ItemPanel in a scroll pane and hands it this object, so the panel can reach the room's
 * MainPanel, which getMainPanel fetches from the LeftPanel on each call.
 */
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

class ItemScrollPanel extends JScrollPane {
  
  // fields: ItemPanel and main frame
  private ItemPanel itemPanel;
  private JFrame frame;
  private LeftPanel leftPanel;
  
  // constructor: initializes ItemPanel and frame
  public ItemScrollPanel(final JFrame frame, JLabel label, LeftPanel leftPanel) {
    this.frame = frame;
    this.leftPanel = leftPanel;
    itemPanel = new ItemPanel(label, frame, this);
    this.setViewportView(itemPanel);
  }
  
  // returns ItemPanel
  public ItemPanel getItemPanel() {
    return itemPanel;
  }
  
  // returns MainPanel
  public MainPanel getMainPanel() {
    return leftPanel.getMainPanel();
  }
}
