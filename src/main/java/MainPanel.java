import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * <b>MainPanel</b> class.  This is where the house plans are drawn.
 * Also contains a right-click menu for rotating, viewing
 * properties, removing and destroying objects.
 */
public class MainPanel extends JPanel implements MouseListener, MouseMotionListener {
  Frame frame;
  /** The status bar **/
  JLabel statusBar;                // The StatusBar
  private MainScrollPanel mainScrollPanel;  // The containing scroll panel
  private WallPopupMenu wallPopup;                       // The PopupMenu to display when we right-click on the wall lines
  private ItemPopupMenu itemPopup;                        // The PopupMenu to display when we right-click on the items
  private int mx,my;                                      // x,y position of mouse
  private int xLast, yLast;                               // x,y position of last mouse position, used for efficient repainting
  private int dx, dy;                                     // x,y distance to the selected object
  private ArrayList walls, items;                          // The current objects in the room
  private boolean showNames;                              // Flag that indicates whether or not to show item names

  // Set default scale factor
  private int SCALE_FACTOR = 3;

  // Constants
  private final int NONE = -1, ITEM=0, WALL=1;
  private int typeSelected = NONE;                        // The chosen type of object (item or wall)
  private int selectedItem = NONE;                        // Index of the selected object

  /**
   * Create a new <b>MainPanel</b>.
   * @param statusBar the status bar
   * @param jframe the window used to create dialog boxes
   * @param mainScrollPanel the scroll panel containing this
   */
  public MainPanel(JLabel statusBar, Frame jframe, MainScrollPanel mainScrollPanel) {
    setBackground(new Color(0,120,120));
    this.statusBar = statusBar;
    frame = jframe;
    this.mainScrollPanel = mainScrollPanel;
    wallPopup = new WallPopupMenu(this);
    itemPopup = new ItemPopupMenu(this);
    addMouseListener(this);
    addMouseMotionListener(this);
    // create new containers for objects
    items = new ArrayList();
    walls = new ArrayList();
  }

  /** Reset the room */
  public void reset() {
    items = new ArrayList();             // No items
    walls = new ArrayList();             // No walls
    typeSelected = NONE;                 // No type selected
    selectedItem = NONE;                 // No item selected
    repaint();
  }

  /**
   * Change the scale factor
   * @param scale The new scale value
   */
  public void setScaleFactor(int scale) {
    if (scale > 0) {
      SCALE_FACTOR = scale;
      repaint();
    }
  }

  /**
   * Change the background color
   * @param c New color
   */
  public void setBackColor(Color c) { setBackground(c); }


  /**
   * Save the current room to a file
   * @param output writer that points to output file
   */
  public void savePanel(PrintWriter output) {
    // Save the panel to XML format
    output.println("<mainPanel>");
    // Iterate through walls list
    output.println("<walls>");
    // Each corner is written as whole grid units, one per line; loadPanel expects the "<corner> x
    // y </corner>" tokens to be separated by spaces and reads them back in this order.
    for (int i = 0; i < walls.size(); i++) {
      Point p = (Point) walls.get(i);
      output.print("<corner> ");
      output.print( ""+(int) p.getX()+" "+(int) p.getY() );
      output.println(" </corner>");
    }
    output.println("</walls>");
    // Iterate through items list
    output.println("<items>");
    // Fields are space-separated on one line, so a name or colour string that contains a space
    // would shift every following token when the room is loaded.
    for (int i = 0; i < items.size(); i++) {
      FurnItem item = (FurnItem) items.get(i);
      output.print("<item> ");
      output.print(
          item.getPrintableName()+" "+
          item.getColorStr()+" "+
          item.getWidth()+" "+item.getHeight()+" "+
          item.getLocX()+" "+item.getLocY()+" "+
          item.getShape()
      );
      output.println(" </item>");
    }
    output.println("</items>");
    output.println("</mainPanel>");
  }

  /**
   * Load a room from a file
   * @param input reader that points to input file
   */
  public void loadPanel(BufferedReader input) {
    reset();  // Clear current room

    // Any read or parse failure, including readLine returning null at end of file, jumps to the
    // catch below, so whatever was parsed before the failure stays in the room.
    try {
      String line = input.readLine();
      StringTokenizer tokens = new StringTokenizer(line);

      // Check for file-type header
      if ( tokens.nextToken().equals("<mainPanel>")) {
        line = input.readLine();
        tokens = new StringTokenizer(line);
        String token = tokens.nextToken();

        while (!token.equals("</mainPanel>") ) {
          if (token.equals("<walls>")) {
            line = input.readLine();
            tokens = new StringTokenizer(line);
            token = tokens.nextToken();
            while (!token.equals("</walls>")) {
              if (token.equals("<corner>")) {
                // A corner whose numbers do not parse is skipped on its own, and the rest of the
                // walls still load.
                try {
                  int x = Integer.parseInt(tokens.nextToken());
                  int y = Integer.parseInt(tokens.nextToken());
                  walls.add(new Point(x, y));
                } catch (Exception e) { }
                // This consumes the closing "</corner>" token; if it is missing, the exception
                // goes to the outer catch and loading stops there.
                tokens.nextToken();
              }
              line = input.readLine();
              tokens = new StringTokenizer(line);
              token = tokens.nextToken();
            }
          }
          // After "</walls>" the next line is read and checked for "<items>", so the items section
          // is only found when it comes right after the walls.
          line = input.readLine();
          tokens = new StringTokenizer(line);
          token = tokens.nextToken();
          if (token.equals("<items>")) {
            line = input.readLine();
            tokens = new StringTokenizer(line);
            token = tokens.nextToken();
            while (!token.equals("</items>")) {
              if (token.equals("<item>")) {
                FurnItem item = new FurnItem();
                item.setName(tokens.nextToken());
                item.setColor(tokens.nextToken());
                token = tokens.nextToken();
                try {
                  item.setWidth(Integer.parseInt(token));
                  item.setHeight(Integer.parseInt(tokens.nextToken()));
                  item.setLocX(Integer.parseInt(tokens.nextToken()));
                  item.setLocY(Integer.parseInt(tokens.nextToken()));
                  item.setShape(Integer.parseInt(tokens.nextToken()));
                  items.add(item);
                  tokens.nextToken();
                } catch (Exception e) {
                  System.out.println("ERROR! "+e);
                  items.add(item);
                }
              }
              line = input.readLine();
              tokens = new StringTokenizer(line);
              token = tokens.nextToken();
            } // end of </items>
          } // end of <items>
          // The loop ends only when a line starts with "</mainPanel>"; a file that ends before
          // that tag ends in the outer catch.
          line = input.readLine();
          tokens = new StringTokenizer(line);
          token = tokens.nextToken();
        }
      }
    }
    catch (Exception e) {
      System.out.println("ERROR in MainPanel! "+e);
    }

    repaint(); //recalculate item limits to view
  }

  /** Indicates whether the names are visible */
  public void setVisibleNames(boolean value) {
    showNames = value;
    repaint();
  }



  /** Paint the screen */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    drawGrid(g);
    drawWalls(g);

    // draw items
    for (int i = items.size()-1; i >= 0; i--)
      drawItem(g, (FurnItem) items.get(i));

    // calculate vertical scrollbar
    resizePanel();

  }

  /** Draw background grid */
  private void drawGrid(Graphics g) {
    // Set font
    if (SCALE_FACTOR == 1)
      // Use a smaller font if we are zoomed all the way out
      g.setFont(new Font("SansSerif", Font.PLAIN, 8));
    else
      g.setFont(new Font("SansSerif", Font.PLAIN, 14));

    // Draw vertical lines and numbers
    for (int i=12*SCALE_FACTOR; i<getWidth(); i += 12*SCALE_FACTOR) {
      g.setColor(new Color(100, 100, 100));
      g.drawLine(i, 12*SCALE_FACTOR, i, this.getHeight());
      g.setColor(new Color(70, 70, 70));
      if (SCALE_FACTOR != 1)
        g.drawString( "" + (i / 12 / SCALE_FACTOR -1), i - 4, 12*SCALE_FACTOR -3);
      else {
        // At scale 1 only every second label is drawn, because 12-pixel spacing leaves no room for
        // every number.
        if ( (i / 12 / SCALE_FACTOR -1) % 2 == 0)
          g.drawString( "" + (i / 12 / SCALE_FACTOR -1), i - 2, 12*SCALE_FACTOR -1);
      }
    }

    // Draw horizontal lines and numbers
    for (int i=12*SCALE_FACTOR; i<getHeight(); i += 12*SCALE_FACTOR) {
      g.setColor(new Color(100, 100, 100));
      g.drawLine(12*SCALE_FACTOR, i, getWidth(), i);
      g.setColor(new Color(70, 70, 70));
      if (SCALE_FACTOR != 1)
        g.drawString("" + (i / 12 / SCALE_FACTOR -1), 12*SCALE_FACTOR-18, i + 6);
      else {
        if ( (i / 12 / SCALE_FACTOR -1) % 2 == 0)
          g.drawString("" + (i / 12 / SCALE_FACTOR -1), 12*SCALE_FACTOR-10, i + 4);
      }
    }
  }

  /** Draw wall objects */
  private void drawWalls(Graphics g) {
    if (walls.size() == 0)
      return;

    // draw walls
    int xi = (int) ((Point) walls.get(0)).getX() * SCALE_FACTOR;
    int yi = (int) ((Point) walls.get(0)).getY() * SCALE_FACTOR;
    g.setColor(Color.black);
    for (int i=1; i<walls.size(); i++) {
      int xf = (int) ((Point) walls.get(i)).getX() * SCALE_FACTOR;
      int yf = (int) ((Point) walls.get(i)).getY() * SCALE_FACTOR;
      g.drawLine(xi, yi, xf, yf);
      xi = xf;
      yi = yf;
    }
    // This draws the closing segment from the last corner back to the first, so the walls always
    // form a closed outline.
    g.drawLine(xi, yi, (int) ((Point) walls.get(0)).getX() * SCALE_FACTOR, (int) ((Point) walls.get(0)).getY() * SCALE_FACTOR);

    // draw walls corners
    for (int i=0; i<walls.size(); i++)
      drawWallCorner(g, (int) ((Point) walls.get(i)).getX() * SCALE_FACTOR, (int) ((Point) walls.get(i)).getY() * SCALE_FACTOR);

  }

  /** Draw wall corner */
  private void drawWallCorner(Graphics g, int x, int y) {
    g.setColor(Color.red);
    // Each corner marker is a 4x4 square centred on the corner point.
    g.fillRect(x-2,y-2,4,4);
    g.setColor(Color.black);
    g.drawRect(x-2,y-2,4,4);
  }

  /**
   * Draw all items<br>
   * Checks whether or not they are square or circle
   */
  private void drawItem(Graphics g, FurnItem i) {
    g.setColor(i.getColor());

    // Draw item
    if (i.getShape() == FurnItem.RECT)
      g.fillRect(i.getLocX()*SCALE_FACTOR, i.getLocY()*SCALE_FACTOR, i.getWidth()*SCALE_FACTOR, i.getHeight()*SCALE_FACTOR);
    else
      g.fillOval(i.getLocX()*SCALE_FACTOR, i.getLocY()*SCALE_FACTOR, i.getWidth()*SCALE_FACTOR, i.getHeight()*SCALE_FACTOR);

    // Draw names, if they are enabled
    if (showNames) {
      g.setFont(new Font("SansSerif", Font.PLAIN, 12));
      g.drawString(i.getName(), i.getLocX()*SCALE_FACTOR, i.getLocY()*SCALE_FACTOR-1);
    }
  }

  /** Resizes the panel if necessary so a scrollbar will appear */
  private void resizePanel() {
    int new_width = 0, new_height = 0;

    // Calculate the size of the panel, depending on the items added to the room
    //  Basically we find the dimensions of the largest object, and resize the panel by that ammount
    for (int i=0; i<items.size(); i++) {
      FurnItem item = (FurnItem) items.get(i);
      // Sizes are in screen pixels, so at SCALE_FACTOR 3 an item at x=10 with width 20 needs a
      // width of 90.
      if ( (item.getLocX() * SCALE_FACTOR + item.getWidth() * SCALE_FACTOR) > new_width)
        new_width = (item.getLocX() * SCALE_FACTOR + item.getWidth() * SCALE_FACTOR);
      if ( (item.getLocY() * SCALE_FACTOR + item.getHeight() * SCALE_FACTOR) > new_height)
        new_height = (item.getLocY() * SCALE_FACTOR + item.getHeight() * SCALE_FACTOR);
    }
    // Check for new dimensions based on walls
    for (int i=0; i<walls.size(); i++) {
      Point p = (Point) walls.get(i);
      // Walls add 5 pixels so that the corner marker, which extends 2 pixels past the point, is
      // not clipped.
      if ( p.getX()*SCALE_FACTOR + 5.0 > new_width) new_width = (int) p.getX()*SCALE_FACTOR + 5;
      if ( p.getY()*SCALE_FACTOR + 5.0 > new_height) new_height = (int) p.getY()*SCALE_FACTOR + 5;
    }

    // Resize the panel
    // +50 gives us a little room so the scroll bars don't cover they're furniture
    setPreferredSize(new Dimension(new_width+50, new_height+50));
    revalidate();
  }

  /*************************************
   ** Mouse handling events here! */

  /**
   * When we press a mouse button in the panel, do check
   * and see what kind of object we are pressing down over.
   * If it is an item, we memorize the x,y position, so when
   * we drag, we can repaint more efficiently.<br>
   * We also capture any right-click events, to show the right
   * click menu.
   */
  public void mousePressed(MouseEvent event) {
    mx = event.getX();
    my = event.getY();
    selectedItem = getSelectedItem(mx, my);

    // On platforms where the popup trigger fires on press, this return leaves the item order
    // unchanged; the menu itself is shown from mouseReleased.
    if (event.isPopupTrigger())
      return;

    if (selectedItem == NONE)
      return;

    if ( typeSelected == ITEM) {
      // Save last click's position
      FurnItem item;
      // Moving the pressed item to index 0 keeps it topmost, because drawing goes in reverse and
      // hit testing checks index 0 first; selectedItem has to follow it to 0.
      if (selectedItem != 0) {
        // Bring item with focus to top (highest Z value)
        item = (FurnItem) items.remove(selectedItem);
        selectedItem = 0;
        items.add(selectedItem, item);
        repaint();
      }
      else
        item = (FurnItem) items.get(selectedItem);

      xLast = item.getLocX() * SCALE_FACTOR;
      yLast = item.getLocY() * SCALE_FACTOR;

      // dx and dy keep the offset from the item's corner to the cursor, so the item does not jump
      // to the cursor when dragging starts.
      dx = mx - xLast;
      dy = my - yLast;
    }
    else if ( typeSelected == WALL) {

    }
  }

  /**
   * When we let a mouse button up, do check
   * and see what kind of object we are pressing over, and
   * if we should show a right-click menu
   */
  public void mouseReleased(MouseEvent event) {
    mx = event.getX();
    my = event.getY();
    // Selection is recomputed at the release point, and this also sets typeSelected, which picks
    // the menu shown below.
    selectedItem = getSelectedItem(mx, my);

    if (event.isPopupTrigger() || SwingUtilities.isRightMouseButton(event)) {
      if (selectedItem != NONE && typeSelected == ITEM)
        itemPopup.show(event.getComponent(), event.getX(), event.getY());
      else
        wallPopup.show(event.getComponent(), event.getX(), event.getY());
      repaint();
    }
  }

  /**
   * When we have an object selected, and we are dragging,
   * we see what kind of object, and we act accordingly.
   */
  public void mouseDragged(MouseEvent event) {
    mx = event.getX();
    my = event.getY();

    if (selectedItem == NONE)
      return;

    // This only matches when button 3 alone is held, so a right-button drag does not move
    // anything.
    if (event.getModifiers() == InputEvent.BUTTON3_MASK)
      return;

    if ( typeSelected == ITEM) {  // The user selected an item, and he is dragging it
      doItemDrag();
    }
    else if ( typeSelected == WALL)  {  // The user selected a corner, and he is dragging it
      doWallDrag();
    }
  }

  /**
   * When we have an item-object selected, and we are dragging it,
   * we check what new position we should give it, and repaint
   * just that part of the screen to save time
   */
  private void doItemDrag() {
    FurnItem i = (FurnItem) items.get(selectedItem);
    int new_x = mx - dx;
    int new_y = my - dy;

    // Convert to grid coordinates
    new_x = new_x / SCALE_FACTOR;
    new_y = new_y / SCALE_FACTOR;

    if (new_x >=0)
      i.setLocX(new_x);
    else
      i.setLocX(0);
    if (new_y >=0)
      i.setLocY(new_y);
    else
      i.setLocY(0);

    // Repaint efficiently, using last x, y and current x, y
    int x1 = i.getLocX() * SCALE_FACTOR > xLast ? xLast : i.getLocX() * SCALE_FACTOR;
    int y1 = i.getLocY() * SCALE_FACTOR > yLast ? yLast : i.getLocY() * SCALE_FACTOR;
    int w1 = i.getLocX() * SCALE_FACTOR > xLast ? i.getLocX() * SCALE_FACTOR - xLast + i.getWidth() * SCALE_FACTOR : xLast - i.getLocX() * SCALE_FACTOR + i.getWidth() * SCALE_FACTOR;
    int h1 = i.getLocY() * SCALE_FACTOR > yLast ? i.getLocY() * SCALE_FACTOR - yLast + i.getHeight() * SCALE_FACTOR : yLast - i.getLocY() * SCALE_FACTOR + i.getHeight() * SCALE_FACTOR;
    // Now repaint the part of the screens that has moved
    repaint(x1,y1-10,w1+i.getName().length() * 14,h1+ 10);

    // Storing the position just drawn lets the next drag event clear only the area between the old
    // and new positions.
    xLast = i.getLocX() * SCALE_FACTOR;
    yLast = i.getLocY() * SCALE_FACTOR;
  }

  /**
   * When we have a wall-object selected, and we are dragging it,
   * we check what new position we should give it, and repaint
   */
  private void doWallDrag() {
    Point p = (Point) walls.get(selectedItem);
    int new_x = mx;
    int new_y = my;

    // Convert to grid coordinates
    new_x /= SCALE_FACTOR;
    new_y /= SCALE_FACTOR;

    if (new_x <0)
      new_x = 0;
    if (new_y <0)
      new_y = 0;

    // The Point held in walls is changed in place, so no list update is needed.
    p.setLocation(new_x, new_y);
    repaint();
  }

  public void mouseMoved(MouseEvent event) {}

  public void mouseEntered(MouseEvent event) {}

  public void mouseExited(MouseEvent event) {}

  public void mouseClicked(MouseEvent event) {}

  /*****************************************/

  /**
   * Add a new item to the room and set its position
   * to 0,0
   */
  public void addItem(FurnItem newItem) {
    newItem.setLocX(0);
    newItem.setLocY(0);

    items.add(newItem);
    repaint();
  }

  /** Remove an item from the room (remove it from the items ArrayList */
  public void unAddItem() {
    // This uses the index from the last right-click; the removed item goes back to the item panel
    // instead of being discarded.
    mainScrollPanel.getItemPanel().addOldItem((FurnItem) items.remove(selectedItem)); // Bring item back to selection panel
    selectedItem = NONE;
    repaint();
  }

  /** Returns the index of the object found at x, y and sets its type (ITEM, WALL) */
  public int getSelectedItem(int x, int y) {
    int selectedItem = NONE;
    typeSelected = NONE;

    // Check if we are selecting an item
    boolean found = false;
    for (int i=0; i<items.size() && !found; i++) {
      FurnItem item = (FurnItem) items.get(i);

      // Items are tested in list order and the first hit wins, so the topmost item (index 0) takes
      // precedence where items overlap.
      if (item.getShape() == FurnItem.RECT && x >= item.getLocX() * SCALE_FACTOR &&
          x < (item.getLocX() + item.getWidth()) * SCALE_FACTOR &&
          y >= item.getLocY() * SCALE_FACTOR &&
          y < (item.getLocY() + item.getHeight()) * SCALE_FACTOR) {
        found = true;
        selectedItem = i;
        typeSelected = ITEM;
      }
      else if (item.getShape() == FurnItem.OVAL) {
        // Use a formula to see if x,y is inside ellipse
        int this_width = item.getWidth() * SCALE_FACTOR;
        int this_height = item.getHeight() * SCALE_FACTOR;
        int this_a = this_width/2; int this_b = this_height/2;
        int this_h = item.getLocX() * SCALE_FACTOR + this_a;
        int this_k = item.getLocY() * SCALE_FACTOR + this_b;

        // This is the standard ellipse test ((x-h)/a)^2 + ((y-k)/b)^2 <= 1 around the item's
        // centre (h, k).
        if (Math.pow(x - this_h, 2)/Math.pow(this_a, 2) + Math.pow(y - this_k, 2)/Math.pow(this_b, 2) <= 1) {
          found = true;
          selectedItem = i;
          typeSelected = ITEM;
        }
      }
    }

    // Check if we are selecting a wall corner
    if (!found)
      for (int i=0; i<walls.size() && !found; i++) {
        Point p = (Point) walls.get(i);

        // The corner hit box extends SCALE_FACTOR pixels each way, so it grows with the zoom
        // level.
        if (x >= p.getX()*SCALE_FACTOR - SCALE_FACTOR && x < (p.getX()*SCALE_FACTOR + SCALE_FACTOR) &&
            y >= p.getY()*SCALE_FACTOR - SCALE_FACTOR && y < (p.getY()*SCALE_FACTOR + SCALE_FACTOR)) {
          found = true;
          selectedItem = i;
          typeSelected = WALL;
        }
      }

    return selectedItem;
  }

  /** -------------- Methods for the item popup go here -------------- */

  /** Show item's properties */
  public void viewItemProperties() {
    if (selectedItem < 0 || selectedItem >= items.size())
      return;

    FurnItem item = (FurnItem) items.get(selectedItem);
    ItemPropertiesDialog dialog = new ItemPropertiesDialog(frame, item);
    dialog.pack();
    dialog.setVisible( true );
    selectedItem = NONE;
    repaint();
  }

  /**
   * Destroy item
   * <br>
   * Should give us a confirm dialog box, the user confirms if that is really what he wants
   */
  public void destroyItem() {
    if (selectedItem < 0 || selectedItem >= items.size())
      return;
    // Do dialog box
    JOptionPane pane = new JOptionPane("Destroy this item?", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    // show() blocks until the dialog closes, so the value is read only after the user has chosen.
    JDialog dialog = pane.createDialog(this, "Double Check");
    dialog.show();
    dialog.dispose();
    // The value is not an Integer when the dialog was closed without choosing
    Object value = pane.getValue();
    // The item is removed only on an explicit Yes; No or closing the dialog keeps it.
    if ( value instanceof Integer && ( (Integer) value).intValue() == JOptionPane.YES_OPTION)
      items.remove(selectedItem);

    selectedItem = NONE;
    repaint();
  }

  /** Rotate an item */
  public void rotateItem() {
    if (selectedItem < 0 || selectedItem >= items.size())
      return;

    FurnItem item = (FurnItem) items.get(selectedItem);
    int tmp = item.getWidth();
    item.setWidth(item.getHeight());
    item.setHeight(tmp);
    selectedItem = NONE;
    repaint();
  }

  /**
   * Add a new wall-corner to the room
   * <br>
   * The slow part of this method is to determine where to
   * add this new corner in the ArrayList of corners (points)
   */
  public void addCorner() {
    int selectedCorner = getWallCornerIndex();
    // An index equal to size means no wall segment was near enough, so the corner is added at the
    // end.
    if (selectedCorner != walls.size())
      try {
        walls.add(selectedCorner, new Point(mx/SCALE_FACTOR, my/SCALE_FACTOR));
      }
      catch (Exception e) { } // just to make sure some unseen runtime error will not occur
    else
      walls.add(new Point(mx/SCALE_FACTOR, my/SCALE_FACTOR));

    repaint();
  }

  /** Decide where to add new corner in the ArrayList */
  private int getWallCornerIndex() {
    int selectedCorner = walls.size();

    if (walls.size() > 0) {
      double dist; // distance
      Point p1 = (Point) walls.get(0);
      boolean found = false;
      for (int i=1; i<walls.size() && !found; i++) {
        Point p2 = (Point) walls.get(i);

        double x0 = p1.getX();
        double y0 = p1.getY();
        double x1 = p2.getX();
        double y1 = p2.getY();
        // Integer division happens before the conversion to double, so the click is snapped to
        // grid units first.
        double x2 = mx/SCALE_FACTOR;
        double y2 = my/SCALE_FACTOR;

        // a is the length of segment p1-p2; if two neighbouring corners coincide it is 0 and dist
        // becomes NaN or infinite, so that segment never matches.
        double a = Math.sqrt(Math.pow(x1-x0,2) + Math.pow(y1-y0,2));

        // dist is the perpendicular distance from the click to the line through p1 and p2, found
        // with the cross product divided by the segment length.
        dist = Math.abs(( (x0-x2)*(y1-y0) - (y0-y2)*(x1-x0)  )/a);

        // A click counts as on a wall within 8 screen pixels of the line; d1 and d2 then limit it
        // to points near the segment, not anywhere along the infinite line.
        if (dist*SCALE_FACTOR < 8) {
          double length = Math.sqrt( Math.pow(a, 2) + Math.pow(8, 2));
          double d1 = Math.sqrt( Math.pow(x2-x0, 2) + Math.pow(y2-y0,2));
          double d2 = Math.sqrt( Math.pow(x2-x1, 2) + Math.pow(y2-y1,2));
          if (d1 <= length && d2 <= length) {
            found = true;
            // Inserting at index i places the new corner between p1 at i-1 and p2 at i. The
            // closing segment from the last corner back to the first is never tested.
            selectedCorner = i;
          }
        }

        p1 = p2;
      }

    }
    return selectedCorner;
  }

  /**
   * Delete a wall corner
   */
  public void deleteCorner() {
    // The action applies only when the last press or release landed on a corner; otherwise
    // selectedItem would be an item index.
    if (typeSelected != WALL)
      return;
    if (selectedItem != NONE && selectedItem < walls.size()) {
      walls.remove(selectedItem);
      repaint();
    }
  }

  //----------- Popup Menus handled below ------------------------//

  /** Popup menu for walls */
  static class WallPopupMenu
    extends JPopupMenu {

    // the panel this menu belongs to
    final MainPanel mainPanel;

    public WallPopupMenu(MainPanel parentComponent) {
      mainPanel = parentComponent;

      // Add 'New corner' popup menu item
      JMenuItem menuItemNewCorner = new JMenuItem("New corner");
      menuItemNewCorner.setMnemonic('N');
      menuItemNewCorner.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          mainPanel.addCorner();
        }
      });
      add(menuItemNewCorner);

      // A menu item for deleting corner
      JMenuItem menuItemDeleteCorner = new JMenuItem("Delete corner");
      menuItemDeleteCorner.setMnemonic('D');
      menuItemDeleteCorner.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          mainPanel.deleteCorner();
        }
      });
      add(menuItemDeleteCorner);

      addSeparator();

      // A menu item for adding door (disabled)
      JMenuItem menuItemAddDoor = new JMenuItem("Add Door");
      menuItemAddDoor.setMnemonic('R');
      menuItemAddDoor.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // TODO: write actions
        }
      });
      menuItemAddDoor.setEnabled(false);
      add(menuItemAddDoor);

      // A menu item for adding window (disabled)
      JMenuItem menuItemAddWindow = new JMenuItem("Add Window");
      menuItemAddWindow.setMnemonic('W');
      menuItemAddWindow.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // TODO: write actions
        }
      });
      menuItemAddWindow.setEnabled(false);
      add(menuItemAddWindow);

    }
  }

  /** Popup menu for items */
  static class ItemPopupMenu
    extends JPopupMenu {

    // the panel this menu belongs to
    final MainPanel mainPanel;

    public ItemPopupMenu(MainPanel parentComponent) {
      mainPanel = parentComponent;

      // Add 'Rotate' popup menu item
      JMenuItem menuItemRotate = new JMenuItem("Rotate");
      menuItemRotate.setMnemonic('O');
      menuItemRotate.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          mainPanel.rotateItem();
        }
      });
      add(menuItemRotate);

      // Add 'Properties' popup menu item
      JMenuItem menuItemProperties = new JMenuItem("Properties");
      menuItemProperties.setMnemonic('P');
      menuItemProperties.addActionListener(new ItemPropertiesListener(this));
      add(menuItemProperties);

      // Add separator
      addSeparator();

      // Add 'Remove from Room' popup menu item
      JMenuItem menuItemRemove = new JMenuItem("Remove from Room");
      menuItemRemove.setMnemonic('R');
      menuItemRemove.addActionListener(new RemoveFromRoomListener(this));
      add(menuItemRemove);

      // Add 'Destroy' popup menu item
      JMenuItem menuItemDestroy = new JMenuItem("Destroy");
      menuItemDestroy.setMnemonic('D');
      menuItemDestroy.addActionListener(new DestroyListener(this));
      add(menuItemDestroy);

    }
  }


}
