/*
 * Scroll pane that builds the main panel, holds it as its scrolled view, and passes item-panel
 * requests on to the right panel.
 */
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

// scrolled version of contained main panel.

class MainScrollPanel extends JScrollPane {
    private MainPanel mainPanel;
    private JFrame frame;
    private RightPanel rightPanel;


    public MainScrollPanel(JFrame frame, JLabel statusBar, RightPanel rightPanel) {
        this.frame = frame;
        this.rightPanel = rightPanel;

        // Passes itself in so the main panel can reach the item panel through getItemPanel.
        mainPanel = new MainPanel(statusBar, frame, this);
        setViewportView(mainPanel);
    }

    public MainPanel getMainPanel() {
        return mainPanel;
    }

    public ItemPanel getItemPanel() {
        return rightPanel.getItemPanel();
    }

}
