import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener that destroys item if called */
class MainPanelClosure10
    implements ActionListener {

  private final MainPanel.ItemPopupMenu itemPopup;

  MainPanelClosure10(MainPanel.ItemPopupMenu itemPopup) {
    this.itemPopup = itemPopup;
  }

  /**
   * This uses the panel's current selection, which the last right-click set.
   */
  public void actionPerformed(ActionEvent e) {
    itemPopup.mainPanel.destroyItem();
  }

}
