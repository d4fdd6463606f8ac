package common;

import app.widget.ResultHolder;

import java.util.Comparator;

/** Orders the widget's subject rows: lowest attendance first, subjects with no marks last. */
public final class RecordComparator implements Comparator<ResultHolder> {
    /** The caller's sort kind; the subject rows are its only use. */
    public final int mode;

    public RecordComparator(int mode) { this.mode = mode; }

    @Override
    public int compare(ResultHolder a, ResultHolder b) {
        double pa = a.progress.percent < 0 ? Double.MAX_VALUE : a.progress.percent;
        double pb = b.progress.percent < 0 ? Double.MAX_VALUE : b.progress.percent;
        return pa != pb ? Double.compare(pa, pb) : a.name.compareTo(b.name);
    }
}
