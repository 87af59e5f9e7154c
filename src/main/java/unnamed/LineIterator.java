package unnamed;

import java.util.Iterator;

/**
 * Yields lines split on '\n', '\r' or "\r\n", without the separators. "a\r\nb" gives "a" and "b",
 * "a\n" gives "a" and "", and empty text gives one empty line.
 */
public final class LineIterator implements Iterator, LineSource {
    public CharSequence text;
    public int state;
    public int position;
    public int lineEnd;
    public int nextStart;

    /**
     * A state of 0 means no look-ahead yet, 1 means a line is ready, and 2 means done. nextStart
     * holds the separator length, or -1 after the last line.
     */
    @Override
    public final boolean hasNext() {
        CharSequence text = this.text;
        int state = this.state;
        if (state != 0) {
            return state == 1;
        }
        int nextStart = this.nextStart;
        int newNextStart = 2;
        if (nextStart < 0) {
            this.state = 2;
            return false;
        }
        int end = text.length();
        int i = this.position;
        int n = text.length();
        while (true) {
            if (i < n) {
                char ch = text.charAt(i);
                if (ch == '\n' || ch == '\r') {
                    // a lone '\n' or '\r' is one separator char, "\r\n" is two
                    if (ch != '\r' || i + 1 >= text.length() || text.charAt(i + 1) != '\n') {
                        newNextStart = 1;
                    }
                    end = i;
                    break;
                } else {
                    ++i;
                    continue;
                }
            } else {
                newNextStart = -1;
                break;
            }
        }
        this.state = 1;
        this.nextStart = newNextStart;
        this.lineEnd = end;
        return true;
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            this.state = 0;
            int end = this.lineEnd;
            int start = this.position;
            // Skips past the separator. After the last line nextStart is -1, so the next hasNext
            // returns false.
            this.position = end + this.nextStart;
            return this.text.subSequence(start, end).toString();
        }
        Failures.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
