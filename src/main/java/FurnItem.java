import java.awt.Color;

// ========================================================================
// CLASS FurnItem =========================================================
// ========================================================================
//
///This class represents a single piece of furniture.
class FurnItem
{
	///The width in mm.
	private int width;
	///The height in mm.
	private int height;
	///The display location on the screen.
	private int locX, locY;
	///The color with which to draw.
	private Color color;
	///The item's name.
	private String name;
	///The item's shape.
	private int shape;
	///The default color.
	private static final Color DEFAULT_COLOR = Color.red;
	///The default color string.
	private static final String DEFAULT_COLOR_STR = "red";
	///Rectangular shape.
	public static final int RECT = 0;
	///Oval shape.
	public static final int OVAL = 1;
	

	///Constructor.
	public FurnItem()
	{
		width = 0;
		height = 0;
		color = DEFAULT_COLOR;
		name = "";
		shape = RECT;
		locX = 0;
		locY = 0;
	}

	///Constructor.
	public FurnItem(int width, int height, Color color, String name, int shape)
	{
		this.width = width;
		this.height = height;
		this.color = color;
		this.name = name;
		// Underscores in the given name become spaces here, so an item never holds '_' after
		// construction and the printable name round-trips; a null name makes indexOf throw before
		// the try block.
		de_Name(); //Might not have any effect
		this.locX = 0;
		this.locY = 0;
		this.shape = shape;
	}


	///Sets the width.
	///@param width The new width, in mm.
	public void setWidth(int width) { this.width = width; }
	///@return the width.
	public int getWidth() { return this.width; }

	///Sets the height.
	///@param height The new height, in mm.
	public void setHeight(int height) { this.height = height; }
	///@return the height.
	public int getHeight() { return this.height; }

	///Sets the color.
	///@param color The new color.
	public void setColor(Color color) { this.color = color; }
	///Sets the color.
	///@param color The new color, as a string (can be "red", "orange", "yellow",
	///"green", "cyan", "blue", "magenta", "pink", "white").
	public void setColor(String color)
	{
		// Matching is exact and case sensitive: "Red", "red " or any unknown word falls back to
		// DEFAULT_COLOR, and a null string throws.
		if(color.equals("red"))
			this.color = Color.red;
		else if(color.equals("orange"))
			this.color = Color.orange;
		else if(color.equals("yellow"))
			this.color = Color.yellow;
		else if(color.equals("green"))
			this.color = Color.green;
		else if(color.equals("cyan"))
			this.color = Color.cyan;
		else if(color.equals("blue"))
			this.color = Color.blue;
		else if(color.equals("magenta"))
			this.color = Color.magenta;
		else if(color.equals("pink"))
			this.color = Color.pink;
		else if(color.equals("white"))
			this.color = Color.white;
		else
			this.color = DEFAULT_COLOR;
	}
	///@return the color.
	public Color getColor() { return this.color; }
	///@return the color as a string.
	public String getColorStr()
	{
		String str;
		// Colors outside the nine named ones, such as any custom RGB value, come back as "red", so
		// a save and reload turns them red.
		if(this.color.equals(Color.red)) str = "red";
		else if(this.color.equals(Color.orange)) str = "orange";
		else if(this.color.equals(Color.yellow)) str = "yellow";
		else if(this.color.equals(Color.green)) str = "green";
		else if(this.color.equals(Color.cyan)) str = "cyan";
		else if(this.color.equals(Color.blue)) str = "blue";
		else if(this.color.equals(Color.magenta)) str = "magenta";
		else if(this.color.equals(Color.pink)) str = "pink";
		else if(this.color.equals(Color.white)) str = "white";
		else str = "red";
		return str;
	}

	///Sets the name.
	///@param name The new name.
	public void setName(String name) { this.name = name; de_Name(); }
	///@return the name.
	public String getName() { return this.name; }
	///@return the name in a printable format (i.e. with spaces and tabs replaced 
	///with '_').
	public String getPrintableName()
	{
		int index;
		String tmpName;
		StringBuffer tmp;

		// Spaces and tabs become '_' so the name stays one tab-separated token; de_Name reverses
		// this when the name is set again, e.g. "big sofa" -> "big_sofa" -> "big sofa".
		tmpName = this.name;
		index = tmpName.indexOf(' ');
		try
		{
			while (index != -1)
			{
				tmp = new StringBuffer(tmpName);
				tmp.setCharAt(index, '_');
				tmpName = tmp.toString();
				index = tmpName.indexOf(' ');
			}
			index = tmpName.indexOf('\t');
			while (index != -1)
			{
				tmp = new StringBuffer(tmpName);
				tmp.setCharAt(index, '_');
				tmpName = tmp.toString();
				index = tmpName.indexOf('\t');
			}
		}
		catch(Exception e) {}

		return tmpName;
	}

	///Replaces all '_' with a space.
	private void de_Name()
	{
		int index;
		String tmpName;
		StringBuffer tmp;

		// A null name throws here, outside the try block; an empty name has no '_' and is kept as
		// is.
		tmpName = this.name;
		index = tmpName.indexOf('_');
		try
		{
			while (index != -1)
			{
				tmp = new StringBuffer(tmpName);
				tmp.setCharAt(index, ' ');
				tmpName = tmp.toString();
				// The field is updated on every pass, so the name is only ever assigned a fully or
				// partly converted copy of the original.
				this.name = tmpName;
				index = tmpName.indexOf('_');
			}
		}
		catch(Exception e) {}
	}

	///Sets the shape.
	///@param shape The new shape.
	public void setShape(int shape) { this.shape = shape; }
	///@return the shape.
	public int getShape() { return this.shape; }

	///Sets the display location x coord.
	///@param locX The new location.
	public void setLocX(int locX) { this.locX = locX; }
	///@return the display location x coord.
	public int getLocX() { return this.locX; }

	///Sets the display location y coord.
	///@param locY The new location.
	public void setLocY(int locY) { this.locY = locY; }
	///@return the display location y coord.
	public int getLocY() { return this.locY; }
}
