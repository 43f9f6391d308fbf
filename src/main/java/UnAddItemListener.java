import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Popup menu action; it makes the same unAddItem call as RemoveFromRoomListener.
 */
class UnAddItemListener implements ActionListener {
    private final MainPanel.ItemPopupMenu menu;

    UnAddItemListener(MainPanel.ItemPopupMenu menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
        menu.mainPanel.unAddItem();
    }
}
