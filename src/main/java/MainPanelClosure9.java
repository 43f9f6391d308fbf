import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Popup menu action; it makes the same unAddItem call as MainPanelClosure7.
 */
class MainPanelClosure9 implements ActionListener {
    private final MainPanel.ItemPopupMenu menu;

    MainPanelClosure9(MainPanel.ItemPopupMenu menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
        menu.mainPanel.unAddItem();
    }
}
