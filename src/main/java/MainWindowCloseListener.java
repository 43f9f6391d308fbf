import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Listener that ends the program when the main window is closed, as File > Exit does */
class MainWindowCloseListener extends WindowAdapter {
    MainWindowCloseListener(MainWindow mainWindow) {
    }

    public void windowClosing(WindowEvent e) {
        System.exit(0);
    }
}
