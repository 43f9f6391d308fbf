/*
 * Shows a vertical palette of furniture items, each drawn as a filled rectangle or oval scaled
 * from inches to pixels, and lets the user select one with the mouse and act on it through a popup
 * menu. Items live in an ordered list whose order also sets their vertical stacking: each new item
 * goes below the last one, and repositionItems re-stacks them after an edit or deletion. The
 * selected index is set on mouse release and read by the popup's actions, which edit the item,
 * delete it or move it to the room's main panel. savePanel and loadPanel write and read the list
 * as one tagged line per item.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

class ItemPanel extends JPanel implements MouseListener, MouseMotionListener {
  
  // constant space between items
  private static final int ITEM_VERT_SPACE = 20, ITEM_HORIZ_SPACE = 20;
  
  // each furniture item is scaled of width and height (inches) by a factor of 3 (for pixels)
  private int SCALE_FACTOR = 3;
  
  // sub panel and label on frame
  private ItemScrollPanel itemScrollPanel;
  JLabel statusBar;
  
  // list of items in panel
  private ArrayList items;
  /**
   * Built once for this panel; each action works on whatever selectedItem holds when the action is
   * chosen.
   */
  private ItemPopupMenu itemPopup;
  
  // records the selection and mouse location
  private int selectedItem, mx, my;

  /**
   * Owner of the modal properties dialogs opened by addNewItem and viewItemProperties.
   */
  Frame frame;
  
  
  // constructor; initializes variables
  public ItemPanel(JLabel statusBar, Frame frame, ItemScrollPanel itemScrollPanel) {
    this.frame = frame;
    this.itemScrollPanel = itemScrollPanel;
    // set background color to standard default value
    this.setBackground(new Color(120, 0, 120));
    this.statusBar = statusBar;
    addMouseListener(this);
    addMouseMotionListener(this);
    items = new ArrayList();
    itemPopup = new ItemPopupMenu(this);
    // -1 means no selection; paintComponent, drawSelection and the popup actions all test for it.
    selectedItem = -1;
  }
  
  // deletes all items from panel
  public void reset() {
    items = new ArrayList();
    // Selection is cleared too, since an old index would point past the end of the empty list.
    selectedItem = -1;
    this.repaint();
  }
  
  // sets scale factor
  public void setScaleFactor(int s) {
    // Zero or negative factors are ignored; a new factor changes every drawn size and hit area, so
    // the panel repaints.
    if (s > 0) {
      this.SCALE_FACTOR = s;
      this.repaint();
    }
  }
  
  // sets background color
  public void setBackColor(Color c) {
    this.setBackground(c);
  }
  
  // write out the properties of ItemPanel into a file
  public void savePanel(PrintWriter out) {
    out.println("<itemPanel>");
    out.println("<items>");
    // Each item becomes one line, <item> name color width height x y shape </item>, in the field
    // order that loadPanel reads back.
    for (int i = 0; i < items.size(); i++) {
      FurnItem n = (FurnItem)items.get(i);
      out.print("<item> " + n.getPrintableName() + " " + n.getColorStr() + " " + n.getWidth() + " " + n.getHeight() + " " + n.getLocX() + " " + 
          n.getLocY() + " " + n.getShape());
      out.println(" </item>");
    }
    out.println("</items>");
    out.println("</itemPanel>");
  }
  
  
  // load ItemPanel properties from a file
  public void loadPanel(BufferedReader in) {
    // Starts from an empty list, so loaded items replace the current ones instead of adding to
    // them.
    this.reset();
    try {
      StringTokenizer tokenizer;
      // The format is line based: only the first token of each line is checked for a tag, except
      // item lines, which carry all their fields.
      String inString = in.readLine();
      tokenizer = new StringTokenizer(inString);
      String token = tokenizer.nextToken();
      if (token.equals("<itemPanel>")) {
        inString = in.readLine();
        tokenizer = new StringTokenizer(inString);
        token = tokenizer.nextToken();
        while (!token.equals("</itemPanel>")) {    // read all the attributes of each item in panel
          // Lines that are neither <items> nor the closing tag are skipped.
          if (token.equals("<items>")) {
            inString = in.readLine();
            tokenizer = new StringTokenizer(inString);
            token = tokenizer.nextToken();
            while (!token.equals("</items>")) {
              // Other lines inside <items> are skipped.
              if (token.equals("<item>")) {
                FurnItem n = new FurnItem();
                n.setName(tokenizer.nextToken());
                n.setColor(tokenizer.nextToken());
                token = tokenizer.nextToken();
                try {
                  n.setWidth(Integer.parseInt(token));
                  n.setHeight(Integer.parseInt(tokenizer.nextToken()));
                  n.setLocX(Integer.parseInt(tokenizer.nextToken()));
                  n.setLocY(Integer.parseInt(tokenizer.nextToken()));
                  n.setShape(Integer.parseInt(tokenizer.nextToken()));
                  items.add(n);
                  // Consumes the closing </item> token; its value is not checked.
                  token = tokenizer.nextToken();
                } catch (Exception e) {
                  // A bad number or a short line still adds the item with whichever fields were
                  // set before the failure, and loading goes on with the next line.
                  System.out.println("ERROR! " + e);
                  items.add(n);
                }
              }
              inString = in.readLine();
              tokenizer = new StringTokenizer(inString);
              token = tokenizer.nextToken();
            }
          }
          inString = in.readLine();
          tokenizer = new StringTokenizer(inString);
          token = tokenizer.nextToken();
        }
      }
    } catch (Exception e) {
      // Any other failure, such as end of input giving a null line, stops loading and keeps the
      // items read so far.
      System.out.println("ERROR in ItemPanel! " + e);
    }
    this.repaint();
  }

  
  
  // draws all contents of ItemPanel
  public void paintComponent(Graphics g) {
    // Clears with the background colour first; the selection marker is drawn last so it sits on
    // top of the items.
    super.paintComponent(g);
    for (int i = 0; i < items.size(); i++) {
      this.drawItem(g, (FurnItem)items.get(i));
    }
    if (selectedItem != -1) {
      this.drawSelection(g);
    }
  }
  
  // draws an individual item to screen at a prespecified and static location and with a certain color
  private void drawItem(Graphics g, FurnItem n) {
    g.setColor(n.getColor());
    // Shape 0 is a rectangle and any other value an oval, both scaled by SCALE_FACTOR from the
    // item's inch size, while the location is already in pixels.
    if (n.getShape() == FurnItem.RECT) {
      g.fillRect(n.getLocX(), n.getLocY(), SCALE_FACTOR * n.getWidth(), SCALE_FACTOR * n.getHeight());
    } else {
      g.fillOval(n.getLocX(), n.getLocY(), SCALE_FACTOR * n.getWidth(), SCALE_FACTOR * n.getHeight());
    }
    g.setFont(new Font("SansSerif", Font.PLAIN, 12));
    // The name sits just above the top edge of the shape.
    g.drawString(n.getName(), n.getLocX(), n.getLocY() - 1);
    
    // reposition panel and scrollpane
    Dimension preferred = this.getPreferredSize();
    int panelW = Math.max(this.getWidth(), preferred.width);
    int panelH = Math.max(this.getHeight(), preferred.height);
    // Grows the preferred size, as already grown for the items drawn before, to fit this item plus
    // a margin, e.g. locX 20 and width 100 in at factor 3 end at 320, so a panel 300 pixels wide
    // asks for 340; revalidate lets the scroll pane pick up the change.
    if (n.getLocX() + n.getWidth()*SCALE_FACTOR > panelW) {
      panelW = n.getLocX() + n.getWidth() * SCALE_FACTOR + ITEM_HORIZ_SPACE;
    }
    if (n.getLocY() + n.getHeight() * SCALE_FACTOR > panelH) {
      panelH = n.getLocY() + n.getHeight() * SCALE_FACTOR + ITEM_VERT_SPACE;
    }
    this.setPreferredSize(new Dimension(panelW, panelH));
    this.revalidate();
  }
  
  // draws a white marker at the left edge beside the selected item
  private void drawSelection(Graphics g) {  
    // Guards the list lookup below when nothing is selected.
    if (selectedItem == -1) {
      return;
    }
    int square = 1, size = 18;
    FurnItem n = (FurnItem)items.get(selectedItem);
    g.setColor(Color.white);
    // A half disc 18 by 10 pixels at the left edge, level with the item's top: the arc starts at
    // -90 degrees and sweeps 180, which gives the right half.
    g.fillArc(square, n.getLocY(), size, 10, -90, 180);
  }
  
  // records where mouse was pressed
  public void mousePressed(MouseEvent e) {
    mx = e.getX();
    my = e.getY();
  }
  
  // records where mouse was released and brings up popup menu if appropriate
  public void mouseReleased(MouseEvent e) { 
    mx = e.getX();
    my = e.getY();
    // Selection is decided on release, so releasing over empty space clears it; the popup opens
    // on a right-button release (or the platform's popup trigger) over an item.
    selectedItem = this.getSelectedItem(mx, my);
    if ((e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) && selectedItem != -1) {
      itemPopup.show(e.getComponent(), e.getX(), e.getY());
    }
    this.repaint();
  }
  
  // records mouse location after drag
  public void mouseDragged(MouseEvent e) {
    mx = e.getX();
    my = e.getY();
  }
  
  // records location after click
  public void mouseClicked(MouseEvent e) {
    mx = e.getX();
    my = e.getY();
  }
  
  // methods that aren't used, but are still necessary
  public void mouseMoved(MouseEvent e) { }
  public void mouseEntered(MouseEvent e) { }
  public void mouseExited(MouseEvent e) { }
  
  
  // MISCELLANEOUS METHODS
  // adds new item to ItemPanel from scratch
  public void addNewItem() {
    FurnItem n = new FurnItem();
    // The dialog is modal, so setVisible blocks until the user applies a nonzero size, cancels or
    // closes the window.
    ItemPropertiesDialog dialog = new ItemPropertiesDialog(frame, n);
    dialog.pack();
    dialog.setVisible(true);
    if (dialog.isOK()) {
      // A new item goes at the left margin below the last item in the list, e.g. a last item at
      // locY 20 with height 24 in at factor 3 gives 20 + 72 + 20 = 112.
      int locX = ITEM_HORIZ_SPACE;
      int locY = ITEM_VERT_SPACE;
      if (items.size() != 0) {
        FurnItem m = (FurnItem)items.get(items.size() - 1);
        locY = ITEM_VERT_SPACE + m.getLocY() + m.getHeight() * SCALE_FACTOR;
      }
      n.setLocX(locX);
      n.setLocY(locY);
      items.add(n);
      this.repaint();
    }
  }
  
  // adds an existing item to the end of ItemPanel
  public void addOldItem(FurnItem n) {
    // Same placement as addNewItem, and the item's earlier location is overwritten.
    int locX = ITEM_HORIZ_SPACE;
    int locY = ITEM_VERT_SPACE;
    if (items.size() != 0) {
      FurnItem m = (FurnItem)items.get(items.size() - 1);
      locY = ITEM_VERT_SPACE + m.getLocY() + m.getHeight() * SCALE_FACTOR;
    }
    n.setLocX(locX);
    n.setLocY(locY);
    items.add(n);
    this.repaint();
  }
  
  // bring up properties dialog for selected item to view and/or edit
  public void viewItemProperties() {
    // The bounds check covers -1 and any index left stale by a change to the list.
    if (selectedItem >= 0 && selectedItem < items.size()) {
      FurnItem n = (FurnItem)items.get(selectedItem);
      ItemPropertiesDialog dialog = new ItemPropertiesDialog(frame, n);
      dialog.pack();
      dialog.setVisible(true);     
      // The dialog has blocked until closed, and size or shape may have changed, so the items are
      // re-stacked before the selection is cleared.
      this.repositionItems();
      selectedItem = -1;
      this.repaint(); 
    }
  }
  
  // delete selected item
  public FurnItem deleteItem() {
    if (selectedItem >= 0 && selectedItem < items.size()) {
      // remove shifts later items up in the list, so they are re-stacked to close the gap.
      FurnItem n = (FurnItem)items.remove(selectedItem);
      this.repositionItems();
      selectedItem = -1;
      this.repaint();
      return n;
    }
    // With no valid selection a fresh FurnItem is returned instead of null.
    return new FurnItem();
  }
  
  // removes the selected item from ItemPanel and adds it to MainPanel
  public void addItemToRoom() {
    FurnItem n = this.deleteItem();
    // With no valid selection, the fresh FurnItem from deleteItem is what reaches the main panel.
    itemScrollPanel.getMainPanel().addItem(n);
  }
  
  // returns the selected item at the given coordinates
  public int getSelectedItem(int x, int y) {
    int val = -1;
    boolean gotOne = false;
    FurnItem n;
    // Scans in list order and stops at the first hit, so an earlier item wins where shapes
    // overlap.
    for (int j = 0; j < items.size() && !gotOne; j++) {
      n = (FurnItem)items.get(j);
      // Rectangles use a half-open box: the left and top edges count as inside, the right and
      // bottom edges do not.
      if (n.getShape() == FurnItem.RECT && (x >= n.getLocX()) &&
          (x < n.getLocX()+n.getWidth() * SCALE_FACTOR) && (y >= n.getLocY()) && 
          (y < n.getLocY()+n.getHeight() * SCALE_FACTOR)) {
        gotOne = true;
        val = j;
      } else if (n.getShape() == FurnItem.OVAL) { 
        // Ovals use the ellipse equation with semi-axes a and b and centre (h, k); e.g. a 30 by 20
        // in item at factor 3 gives a = 45 and b = 30, and a point 45 pixels right of centre
        // scores exactly 1, which counts as a hit.
        int width = n.getWidth() * SCALE_FACTOR, height = n.getHeight() * SCALE_FACTOR;
        int a = width / 2, b = height / 2;
        int h = n.getLocX() + a, k = n.getLocY() + b;
        if (Math.pow(x - h, 2) / Math.pow(a, 2) + Math.pow(y - k, 2) / Math.pow(b, 2) <= 1) {
          gotOne = true;
          val = j;
        }
      }
    }
    return val;
  }
  
  // reset locations of all items in ItemPanel when one has been deleted or edited
  public void repositionItems() {
    // The first item goes back to the top margin and each later one is placed a margin below its
    // predecessor's bottom; x positions are left untouched. The preferred size is then the extent
    // of all the items plus a margin.
    if (items.size() != 0) {
      ((FurnItem)items.get(0)).setLocY(ITEM_VERT_SPACE);
    }
    int w = 0, h = 0;
    for (int i = 0; i < items.size(); i++) {
      FurnItem n = (FurnItem)items.get(i);
      if (i > 0) {
        FurnItem m = (FurnItem)items.get(i - 1);
        n.setLocY(ITEM_VERT_SPACE + m.getLocY() + m.getHeight() * SCALE_FACTOR);
      }
      
      // reposition panel and scrollpane
      if (n.getLocX() + n.getWidth()*SCALE_FACTOR > w) {
        w = n.getLocX()+n.getWidth() * SCALE_FACTOR + ITEM_HORIZ_SPACE;
      }
      if (n.getLocY() + n.getHeight() * SCALE_FACTOR > h) {
        h = n.getLocY()+n.getHeight() * SCALE_FACTOR + ITEM_VERT_SPACE;
      }
    }
    this.setPreferredSize(new Dimension(w, h));
    this.revalidate();
  }
  
  // PopupMenu with options for the selected item in the ItemPanel
  static class ItemPopupMenu extends JPopupMenu {
    /**
     * Each menu action calls back into this panel and relies on the selectedItem set by the mouse
     * release that opened the menu.
     */
    final ItemPanel itemPanel;
    public ItemPopupMenu(ItemPanel p) {
      itemPanel = p;
      JMenuItem add;
      add = new JMenuItem("Add to Room");
      add.setMnemonic('A');
      add.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          itemPanel.addItemToRoom();
        }
      });
      this.add(add);
      
      JMenuItem delete = new JMenuItem("Delete");
      delete.setMnemonic('D');
      delete.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          itemPanel.deleteItem();
        }
      });
      this.add(delete);
      
      JMenuItem item = new JMenuItem("Properties");
      item.setMnemonic('P');
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          itemPanel.viewItemProperties();
        }
      });
      this.add(item);
    }
  }
}
