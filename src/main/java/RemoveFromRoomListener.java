/*
 * Popup menu action that forwards the click to the unAddItem call on the menu's main panel.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveFromRoomListener implements ActionListener {
    private final MainPanel.ItemPopupMenu menu;

    RemoveFromRoomListener(MainPanel.ItemPopupMenu menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
        menu.mainPanel.unAddItem();
    }
}
