/*
 * Popup menu action that forwards the click to the menu's main panel so it shows the item
 * properties.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemPropertiesListener implements ActionListener {
    private final MainPanel.ItemPopupMenu menu;

    ItemPropertiesListener(MainPanel.ItemPopupMenu menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
        menu.mainPanel.viewItemProperties();
    }
}
