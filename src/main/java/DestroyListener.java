/*
 * Popup menu action that asks the menu's owning main panel to destroy the selected item.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DestroyListener implements ActionListener {
    private final MainPanel.ItemPopupMenu menu;

    DestroyListener(MainPanel.ItemPopupMenu menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
        menu.mainPanel.destroyItem();
    }
}
