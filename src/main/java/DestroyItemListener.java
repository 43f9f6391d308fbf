/*
 * Passes a menu action on to the popup's panel, which asks the user to confirm and then deletes
 * the selected item.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener that destroys item if called */
class DestroyItemListener
    implements ActionListener {

  private final MainPanel.ItemPopupMenu itemPopup;

  DestroyItemListener(MainPanel.ItemPopupMenu itemPopup) {
    this.itemPopup = itemPopup;
  }

  public void actionPerformed(ActionEvent e) {
    // Does nothing when the panel's selected index is outside its item list.
    itemPopup.mainPanel.destroyItem();
  }

}
