/*
 * ArrayList of Bluetooth devices that acts as its own comparator and orders itself by address
 * string. The add and addAll overrides append, then re-sort the whole list. Other insertion paths,
 * such as add(index, e) or set, are not overridden and leave the order as placed.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public class SortedDeviceList extends ArrayList<BluetoothDevice> implements Comparator<BluetoothDevice> {

    @Override
    public boolean addAll(Collection<? extends BluetoothDevice> c) {
        boolean result = super.addAll(c);

        Collections.sort(this, this);

        return result;
    }

    @Override
    public boolean add(BluetoothDevice e) {
        boolean result = super.add(e);

        Collections.sort(this, this);

        return result;
    }

    public SortedDeviceList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public int compare(BluetoothDevice o1, BluetoothDevice o2) {
        // Plain String compareTo on the address text, compared character by character; a null
        // address would throw here.
        return o1.getAddress().compareTo(o2.getAddress());
    }
}
