/*
 * Builds the application's File and Help menus and connects them to the left item panel and the
 * right main panel. The constructor first restores saved preferences from a tab-separated options
 * file, then wires the menu actions. New resets both panels. Open and Save pass one file through
 * the left panel and then the right panel, in that order. Options writes the preferences back once
 * the dialog is accepted. One JFileChooser is shared: it stays in directory mode between uses, and
 * openFile and saveToFile switch it to file mode only while their dialog is up.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;

// ========================================================================
// CLASS FurnMenuBar ======================================================
// ========================================================================
//
///This class controls the standard menubar used by the application.
class FurnMenuBar extends JMenuBar
{
	///The parent frame.
	private JFrame frame;
	///The listpanel on the left side.
	private LeftPanel leftPanel;
	///The panel on the right side.
	private RightPanel rightPanel;
	///The file chooser used to open files.
	private JFileChooser fileChooser;
	///The instruction page for this application.
	static final String instrPage = "instructions.html";
	///The options file for this application.
	static final String optionFileName = "options.dat";
	///The about message for this application.
	static final String aboutMessage = "Furniture Mover 0.3" +
		"\nby Ola Hansen\nNovember 2001";
	///The background color for the left panel.
	protected Color leftBackColor;
	///The background color for the right panel.
	protected Color rightBackColor;
	///Whether or not the names of the furniture pieces are shown on the right.
	protected boolean showNames = true;


	///Constructor.
	///@param frame         the parent frame.
	///@param instructions  JLabel with the instructions.
	///@param leftPanel     LeftPanel.
	///@param rightPanel    RightPanel.
	public FurnMenuBar(JFrame frame, final JLabel instructions, LeftPanel leftPanel,
		RightPanel rightPanel)
	{
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.frame = frame;
		String str;

		// A single filter instance is installed here; saveToFile builds its own only to reuse the
		// extension check.
		this.fileChooser = new JFileChooser();
		final FurnFileFilter furnFilter = new FurnFileFilter(this);
		fileChooser.setFileFilter(furnFilter);
		// Directory mode is the resting state because the chooser's directory is what gets
		// persisted in the options file.
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		// The options file holds one line of tab-separated fields: the show-names flag, the
		// chooser directory, then left and right background colors as three red, green and blue
		// integers each. Any missing file, short line or bad number drops into the empty catch.
		// Fields already applied before the failure stay in effect, and the later ones keep their
		// defaults.
		try(FileInputStream in = new FileInputStream(optionFileName))
		{
			InputStreamReader i = new InputStreamReader(in);
			BufferedReader reader = new BufferedReader(i);
			str = reader.readLine();
			StringTokenizer tokens = new StringTokenizer(str, "\t");
			// Boolean.valueOf gives true only for "true" in any letter case, so any other token
			// turns names off.
			this.showNames = (Boolean.valueOf(tokens.nextToken())).booleanValue();
			this.rightPanel.getMainPanel().setVisibleNames(this.showNames);
			this.fileChooser.setCurrentDirectory(new File(tokens.nextToken()));
			int red = Integer.parseInt(tokens.nextToken());
			int green = Integer.parseInt(tokens.nextToken());
			int blue = Integer.parseInt(tokens.nextToken());
			this.leftBackColor = new Color(red, green, blue);
			// Each color is pushed to its panel as soon as it is parsed, which is why a partial
			// read can still change the left panel alone.
			this.leftPanel.getItemPanel().setBackColor(this.leftBackColor);

			red = Integer.parseInt(tokens.nextToken());
			green = Integer.parseInt(tokens.nextToken());
			blue = Integer.parseInt(tokens.nextToken());
			this.rightBackColor = new Color(red, green, blue);
			this.rightPanel.getMainPanel().setBackColor(this.rightBackColor);
		}
		catch(Exception e) {} //Didn't work - nevermind

		JMenu mainMenu = new JMenu("File");
		mainMenu.setMnemonic(KeyEvent.VK_F);
		JMenuItem item;

		item = new JMenuItem("New");
		item.setMnemonic(KeyEvent.VK_N);
		item.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Both panels are cleared together so the item list and the room layout never
					// come from different files.
					FurnMenuBar.this.leftPanel.getItemPanel().reset();
					FurnMenuBar.this.rightPanel.getMainPanel().reset();
				}
			});
		mainMenu.add(item);

		item = new JMenuItem("Open");
		item.setMnemonic(KeyEvent.VK_O);
		item.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					FurnMenuBar.this.openFile();
				}
			});
		mainMenu.add(item);

		item = new JMenuItem("Save");
		item.setMnemonic(KeyEvent.VK_S);
		item.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					FurnMenuBar.this.saveToFile();
				}
			});
		mainMenu.add(item);

		mainMenu.addSeparator();

		item = new JMenuItem("Options");
		item.setMnemonic(KeyEvent.VK_P);
		// The dialog is built once and receives this menu bar, so the same instance is reshown on
		// each click. The protected fields below are read back from this object after it closes.
		final OptionDialog optionDialog = new OptionDialog(frame, this);
		item.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					optionDialog.pack();
					optionDialog.setVisible(true);
					// Nothing is saved or applied unless the dialog reports OK; a cancel leaves
					// both the file and the panels as they were.
					if(optionDialog.isOK())
					{
						try(PrintWriter out = new PrintWriter(new FileWriter(optionFileName)))
						{
							out.print(FurnMenuBar.this.showNames);
							// The chooser's last selection, normally a directory in its resting
							// mode, becomes the current directory so the next start reopens there.
							if(FurnMenuBar.this.fileChooser.getSelectedFile() != null)
								FurnMenuBar.this.fileChooser.setCurrentDirectory(
									new File(FurnMenuBar.this.fileChooser.
									getSelectedFile().getCanonicalPath()));
							out.print("\t" + FurnMenuBar.this.fileChooser.
								getCurrentDirectory().getCanonicalPath());
							// The fields are written in the same order the constructor reads them.
							// Changing either side alone would shift every later token.
							out.println("\t" + FurnMenuBar.this.leftBackColor.getRed() +
								"\t" + FurnMenuBar.this.leftBackColor.getGreen() +
								"\t" + FurnMenuBar.this.leftBackColor.getBlue() +
								"\t" + FurnMenuBar.this.rightBackColor.getRed() +
								"\t" + FurnMenuBar.this.rightBackColor.getGreen() +
								"\t" + FurnMenuBar.this.rightBackColor.getBlue());
						}
						catch(Exception ex) {}
						// The new settings are applied to the panels even when writing the file
						// failed, so they last for this session at least.
						FurnMenuBar.this.rightPanel.getMainPanel().
							setVisibleNames(FurnMenuBar.this.showNames);
						FurnMenuBar.this.leftPanel.getItemPanel().
							setBackColor(FurnMenuBar.this.leftBackColor);
						FurnMenuBar.this.rightPanel.getMainPanel().
							setBackColor(FurnMenuBar.this.rightBackColor);
					}
				}
			});
		mainMenu.add(item);

		mainMenu.addSeparator();

		item = new JMenuItem("Exit");
		item.setMnemonic(KeyEvent.VK_X);
		item.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Exit ends the JVM at once; the panels are not saved first.
					System.exit(0);
				}
			});
		mainMenu.add(item);

		add(mainMenu);

		mainMenu = new JMenu("Help");
		mainMenu.setMnemonic(KeyEvent.VK_H);

		item = new JMenuItem("Instructions");
		item.setMnemonic(KeyEvent.VK_I);
		item.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					JEditorPane editorPane = new JEditorPane();
					editorPane.setEditable(false);
					try
					{
						// The instructions page is resolved against the working directory. If
						// loading fails, the pane is simply shown empty.
						editorPane.setPage((new File(instrPage)).toURL());
					}
					catch(Exception ex) {}
					editorPane.setFont(new Font("Arial", Font.PLAIN, 12));
					editorPane.setBorder(BorderFactory.
						createCompoundBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder("Huh?"), BorderFactory.
						createEmptyBorder(5, 5, 5, 5)), editorPane.getBorder()));
					JScrollPane scroller = new JScrollPane(editorPane);
					scroller.setPreferredSize(new Dimension(500, 300));
					// The icon comes through JarResources from a jar path resolved against the
					// working directory, as the About item also does.
					JarResources jar = new JarResources((new File("furn.jar")).
						getAbsolutePath());
					ImageIcon icon = new ImageIcon(jar.getResource("icon32.gif"));
					JOptionPane.showMessageDialog(frame, scroller,
						"Instructions for Furniture Mover",
						JOptionPane.PLAIN_MESSAGE, icon);
				}
			});
		mainMenu.add(item);

		item = new JMenuItem("About");
		item.setMnemonic(KeyEvent.VK_A);
		item.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					JarResources jar = new JarResources((new File("furn.jar")).
						getAbsolutePath());
					ImageIcon icon = new ImageIcon(jar.getResource("icon32.gif"));
					JOptionPane.showMessageDialog(frame, aboutMessage,
						"About Furniture Mover",
						JOptionPane.PLAIN_MESSAGE, icon);
				}
			});
		mainMenu.add(item);

		add(mainMenu);
	}


	///Opens a furn file into the apps left and right panels.
	public void openFile()
	{
		File file;
		FileInputStream in;
		InputStreamReader i;
		BufferedReader reader;

		// File mode is switched on just for this dialog; the line at the end of the method
		// restores directory mode whether or not a file was chosen.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setDialogTitle("Open File");
		if(fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
		{
			file = fileChooser.getSelectedFile();
			// The file must already exist. A typed name that matches no file is ignored without a
			// message.
			if(file.exists())
			{
				try
				{
					in = new FileInputStream(file);
					i = new InputStreamReader(in);
					reader = new BufferedReader(i);
					// Both panels read from one reader, in sequence. The left panel must consume
					// exactly its own section so the right panel starts at the correct line, which
					// mirrors the write order in saveToFile.
					leftPanel.getItemPanel().loadPanel(reader);
					rightPanel.getMainPanel().loadPanel(reader);
					in.close();
				}
				catch(Exception e) { System.out.println("ERROR: " + e); }
			}
		}
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	///Saves the apps left and right panels to a furn file.
	public void saveToFile()
	{
		boolean ok;
		File file;
		JOptionPane pane;
		PrintWriter out;
	
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setDialogTitle("Save File");
		if(fileChooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION)
		{
			ok = true;
			file = fileChooser.getSelectedFile();

			// A name with no extension gets ".furn" appended, so "room" becomes "room.furn".
			// "room.txt" keeps its own extension. "room." counts as having none and becomes
			// "room..furn".
			FurnFileFilter filter = new FurnFileFilter(this);
			String ext = filter.getExtension(file);
			if(ext == null)
				file = new File(file.getAbsolutePath() + "." + FurnFileFilter.extension);
			// The existence check runs on the name after the extension is added, so the prompt
			// names the file that would really be replaced.
			if(file.exists())
			{
				pane = new JOptionPane("Overwrite " + file.getName() + "?",
					JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
				JDialog dialog = pane.createDialog(this, "I Have a Question");
				// The dialog is modal, so getValue below is read only after the user has answered
				// or closed it.
				dialog.show();
				//A closed dialog leaves no Integer value; treat it as "no"
				Object value = pane.getValue();
				// Any answer other than Yes stops the save.
				ok = (value instanceof Integer &&
					((Integer)value).intValue() == JOptionPane.YES_OPTION);
			}
			if(ok)
			{
				try
				{
					// The left panel is written before the right panel, in the order openFile
					// reads them back.
					out = new PrintWriter(new FileWriter(file));
					leftPanel.getItemPanel().savePanel(out);
					rightPanel.getMainPanel().savePanel(out);
					out.close();
					// PrintWriter keeps its write errors to itself until asked.
					if(out.checkError())
						throw new IOException("could not write " + file.getName());
				}
				catch(Exception e)
				{
					JOptionPane.showMessageDialog(frame, "ERROR: " + e, "Save File",
						JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		// Directory mode is restored after any outcome, whether the save was cancelled, declined
		// or failed.
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}


	// ========================================================================
	// CLASS FurnFileFilter ===================================================
	// ========================================================================
	//
	///Used to filter files in the JFileChooser.
	static class FurnFileFilter extends FileFilter
	{
		///Valid extension.
		private static final String extension = "furn";
		///The parent menu bar.
		private final FurnMenuBar menuBar;


		///Constructor.
		///@param menuBar the menubar.
		public FurnFileFilter(FurnMenuBar menuBar)
		{
			this.menuBar = menuBar;
		}

		///@return true if the file is accepted by the filter.
		public boolean accept(File f)
		{
			// Directories always pass so the user can still browse into folders while only .furn
			// files are listed.
			if(f.isDirectory())
				return true;

			String ext = getExtension(f);
			if(ext != null && ext.equals(extension))
				return true;

			return false;
		}

		///@return the filter's description.
		public String getDescription()
		{
			return "FurnMover Room File (*." + extension + ")";
		}

		///Gets the file extension.
		private String getExtension(File f)
		{
			String ext = null;
			String s = f.getName();
			int i = s.lastIndexOf('.');

			// The dot must be neither first nor last: ".furn" and "room." both yield null.
			// "Room.FURN" yields "furn" through toLowerCase, so extension matching ignores letter
			// case.
			if(i > 0 && i < s.length() - 1)
				ext = s.substring(i+1).toLowerCase();
			return ext;
		}
	}


	///@return the file chooser.
	public JFileChooser getFileChooser() { return this.fileChooser; }
}
