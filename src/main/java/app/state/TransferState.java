/*
 * Plain holder types with public fields: a number, a file descriptor, an integer-to-long map, an
 * empty marker class and a tree node.
 */
package app.state;

import android.os.ParcelFileDescriptor;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransferState {
    public long value;
    public ParcelFileDescriptor fileDescriptor;
    public final Map<Integer, Long> valuesByKey = new ArrayMap<>();

    public static class EmptyHolder {}
    public static class Node {
        public List<Node> children = new ArrayList<>();
    }
}
