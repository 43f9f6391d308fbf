/*
 * Text field that accepts only digit characters and converts between its text and an int. Its
 * document drops each non-digit on insertion, and getValue parses the text with a US integer-only
 * format.
 */
import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

// text field that only takes digits

public class WholeNumberField extends JTextField {
    private Toolkit toolkit = Toolkit.getDefaultToolkit();
    private NumberFormat integerFormatter;

    public WholeNumberField(int value, int columns) {
        super(columns);

        integerFormatter = NumberFormat.getNumberInstance(Locale.US);
        integerFormatter.setParseIntegerOnly(true);
        setValue(value);
    }

    public WholeNumberField(int columns) {
        super(columns);

        integerFormatter = NumberFormat.getNumberInstance(Locale.US);
        integerFormatter.setParseIntegerOnly(true);
    }

    public int getValue() {
        int retVal = 0;

        try {
            // Integer-only parsing stops at the first character that is not a digit, e.g. "0042"
            // gives 42.
            retVal = integerFormatter.parse(getText()).intValue();
        }
        catch (ParseException e) {
            // unparsable text, e.g. an empty field
            toolkit.beep();
        } catch (Exception e) {
        }

        // Empty text makes parse fail, so the field beeps and 0 is returned; any other exception
        // also yields 0, with no beep.
        return retVal;
    }

    public void setValue(int value) {
        // US formatting groups thousands, e.g. 1234 becomes "1,234", but the document strips the
        // comma on insert, so the field shows "1234".
        setText(integerFormatter.format(value));
    }

    protected Document createDefaultModel() {
        return new WholeNumberDocument(this);
    }

// WholeNumberDocument (nested class)

    protected static class WholeNumberDocument extends PlainDocument {
        private final WholeNumberField owner;

        protected WholeNumberDocument(WholeNumberField owner) {
            this.owner = owner;
        }

        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException
        {
            char[] source = str.toCharArray();
            char[] result = new char[source.length];
            int j = 0;

            // Copies digits forward in order, e.g. "1a2b" leaves "12" with j = 2; a string with no
            // digits inserts nothing.
            for (int i = 0; i < result.length; i++) {
                if (Character.isDigit(source[i]))
                    result[j++] = source[i];
            }

            super.insertString(offs, new String(result, 0, j), a);
        }
    }

}
