/*
 * Right-hand area with a zoom combo box on top and the scrolled main panel filling the rest.
 * Choosing a zoom entry parses its leading number and passes it to the main panel as the scale
 * factor. Item-panel lookups go to the left panel, which must be set with setLeftPanel before
 * getItemPanel is called.
 */
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// right panel: zoom control above the scrolled main panel

class RightPanel extends JPanel {

    private JButton button1;
    private JButton button2;
    private JButton button3;
    private JButton button4;
    private JButton button5;
    private MainScrollPanel mainScrollPanel;
    private JFrame frame;
    private LeftPanel leftPanel;
    public RightPanel(JFrame frame, JLabel statusBar)
    {
        this.frame = frame;
        mainScrollPanel = new MainScrollPanel(frame, statusBar, this);
      // zoom factor combo box
        String[] scales = {"1 px/in", "2 px/in", "3 px/in", "4 px/in",
                           "5 px/in", "6 px/in", "7 px/in", "8 px/in",
                           "9 px/in", "10 px/in", "11 px/in", "12 px/in"} ;

        JComboBox scaleCB = new JComboBox<String>(scales);
        // Index 2 shows "3 px/in"; it is set before the listener is attached, so this first
        // selection sends no scale change to the main panel.
        scaleCB.setSelectedIndex(2) ;
        scaleCB.setToolTipText("Zoom Control") ;
        scaleCB.addItemListener(
                new ItemListener() {
                    public void itemStateChanged(ItemEvent ie){
                        // A change of selection also fires a DESELECTED event for the old entry,
                        // and only the newly selected entry is acted on.
                        if (ie.getStateChange() == ItemEvent.SELECTED) {
                            StringTokenizer str = new
                                    StringTokenizer((String) ie.getItem()) ;
                            // The first space-separated token is the number, e.g. "12 px/in" gives
                            // 12.
                            int fact = Integer.parseInt(str.nextToken()) ;
                            getMainPanel().setScaleFactor(fact);
                        }
                    }
                }
        );

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints grid = new GridBagConstraints();

        grid.fill = GridBagConstraints.BOTH;
        grid.anchor = GridBagConstraints.NORTH;

        setLayout(layout);

        grid.weightx = 1.0;
        grid.anchor = GridBagConstraints.WEST;
        // REMAINDER ends the row, so the scroll panel goes below the combo box, and with weighty
        // still 0 the combo box takes no extra height.
        grid.gridwidth = GridBagConstraints.REMAINDER;
        grid.fill = GridBagConstraints.VERTICAL;
        layout.setConstraints(scaleCB, grid);
        add(scaleCB);
        // The same constraints object is reused, so the scroll panel keeps the full-width settings
        // and now also takes all spare height.
        grid.weighty = 1;
        grid.fill = GridBagConstraints.BOTH;
        layout.setConstraints(mainScrollPanel, grid);
        add(mainScrollPanel);
    } // end constructor

    public  void paintComponent (Graphics g)
    {
        super.paintComponent(g) ;
    }

    public void setLeftPanel(LeftPanel leftPanel) {
        this.leftPanel = leftPanel;
    }

    public ItemPanel getItemPanel() {
        return leftPanel.getItemPanel();
    }

    public MainPanel getMainPanel() {
        return mainScrollPanel.getMainPanel();
    }
} // end class RightPanel
